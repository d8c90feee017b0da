/*
 * Tests how one multi-state view, built per test instance, switches between hidden, loading and
 * text states.
 */
package ucux.core.ui.base

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UXMultiStateViewTest {

    private val view = UXMultiStateView(RuntimeEnvironment.getApplication())

    @Test
    fun textHidesProgressAndShowsView() {
        view.hideMultiState()
        view.showMultiStateLoading()
        view.showMultiStateText("空")
        assertEquals(View.VISIBLE, view.visibility)
        // Showing text after loading hides the progress bar and makes the view visible, even
        // though it was hidden first.
        assertEquals(View.GONE, view.mProgressBar.visibility)
        assertEquals("空", view.mStateText.text.toString())
        view.hideMultiState()
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun nullClickClearsListener() {
        view.showMultiStateText("重试", {})
        // A null click handler must remove the listener set by the call before it.
        view.showMultiStateText("重试", null)
        assertFalse(view.mStateText.hasOnClickListeners())
    }
}
