/*
 * Checks the SweetAlertDialog helpers by showing each dialog and reading the texts its window
 * displays, in view order.
 */
package ucux.core.mgr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.findText
import ucux.shownTexts

@RunWith(RobolectricTestRunner::class)
class AlertBuilderTest {

    private fun dialog() = SweetAlertDialog(RuntimeEnvironment.getApplication())

    private fun SweetAlertDialog.texts() = apply { show() }.window!!.decorView.shownTexts()

    @Test
    fun errorWithoutMessageShowsDefaultText() {
        // An exception with no message falls back to a default message shown next to the confirm
        // button.
        assertEquals(listOf("未知信息", "确定"), dialog().toError(RuntimeException()).texts())
    }

    @Test
    fun successShowsCancelButtonOnlyWithCancelPair() {
        // A cancel pair adds its button before the confirm button. Calling toSuccess again on the
        // same dialog without that pair removes the cancel button.
        val d = dialog().toSuccess("ok", true, "确定" to null, "算了" to null)
        assertEquals(listOf("ok", "算了", "确定"), d.texts())
        assertEquals(listOf("ok", "确定"), d.toSuccess("ok").texts())
    }

    @Test
    fun buildAlertShowsAndRunsOkHandler() {
        var clicked = false
        val d = AlertBuilder.buildAlert(RuntimeEnvironment.getApplication(), "删除?", null,
                "确定" to { _: SweetAlertDialog -> clicked = true }, null, false, false, true)
        // The confirm handler runs only when its button is clicked. The dialog also shows a cancel
        // button before it.
        assertEquals(listOf("删除?", "取消", "确定"), d.texts())
        d.window!!.decorView.findText("确定")!!.performClick()
        assertTrue(clicked)
    }
}
