package ucux.core.mgr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.findText

@RunWith(RobolectricTestRunner::class)
class AlertBuilderTest {

    private fun dialog() = SweetAlertDialog(RuntimeEnvironment.getApplication())

    @Test
    fun errorWithoutMessageShowsDefaultText() {
        val d = dialog().toError(RuntimeException())
        assertEquals("未知信息", d.contentText)
        assertEquals(SweetAlertDialog.ERROR_TYPE, d.alertType)
        assertFalse(d.isShowCancelButton)
    }

    @Test
    fun successShowsCancelButtonOnlyWithCancelPair() {
        val d = dialog().toSuccess("ok", true, "确定" to null, "算了" to null)
        assertTrue(d.isShowCancelButton)
        assertEquals("算了", d.cancelText)
        assertFalse(d.toSuccess("ok").isShowCancelButton)
    }

    @Test
    fun buildAlertShowsAndRunsOkHandler() {
        var clicked = false
        val d = AlertBuilder.buildAlert(RuntimeEnvironment.getApplication(), "删除?", null,
                "确定" to { _: SweetAlertDialog -> clicked = true }, null, false, false, true)
        assertTrue(d.isShowing)
        assertTrue(d.isShowCancelButton)
        d.window!!.decorView.findText("确定")!!.performClick()
        assertTrue(clicked)
    }
}
