/*
 * Starts HomeworkViewActivity under Robolectric with its content JSON as an intent extra, keyed by
 * the same id passed to newIntent. Each test then waits on the main looper for either the content
 * list or the state view. The tests cover a text-and-image list shown in order, unparsable JSON
 * giving an error whose text serves as the retry target, and a missing extra showing the not-found
 * text.
 */
package ucux.app.info.detail.edit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ucux.app.R
import ucux.app.dns.base.topic.ListContentView
import ucux.entity.content.BaseContent
import ucux.entity.content.ImageContent
import ucux.entity.content.ListContent
import ucux.entity.content.TextContent
import ucux.findText
import ucux.waitFor

@RunWith(RobolectricTestRunner::class)
class HomeworkViewActivityTest {

    private fun start(contentJson: String?): HomeworkViewActivity {
        val intent = HomeworkViewActivity.newIntent(RuntimeEnvironment.getApplication(), "暂无", "hw1", null)
        contentJson?.let { intent.putExtra("hw1", it) }
        return Robolectric.buildActivity(HomeworkViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTextAndImagePartsInOrder() {
        val list = ListContent()
        list.Cont.add(com.halo.integration.converter.toJson(TextContent().also { it.desc = "第一题" }))
        list.Cont.add(com.halo.integration.converter.toJson(ImageContent().also { it.lUrl = "/nowhere.jpg" }))
        val activity = start(com.halo.integration.converter.toJson(list))
        val parts = activity.findViewById<ListContentView>(R.id.contentView)
        // Parts are added only after loading finishes, so the test waits rather than checking
        // right after setup.
        waitFor { parts.childCount == 2 }
        assertEquals("第一题", (parts.getChildAt(0) as TextView).text.toString())
        assertTrue(parts.getChildAt(1) is ImageView)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.multiStateView).visibility)
    }

    @Test
    fun failedLoadShowsErrorAndRetryLoadsAgain() {
        val activity = start("not json")
        val state = activity.findViewById<View>(R.id.multiStateView)
        // The expected error is the message the same parser gives for the same input, so the test
        // holds whatever that text is.
        val error = runCatching { BaseContent.fromJson("not json") }.exceptionOrNull()!!.localizedMessage
        waitFor { state.findText(error) != null }
        val retry = state.findText(error)!!
        // The extra is replaced before the retry, so the second load reads a single text part and
        // yields one child.
        activity.intent.putExtra("hw1", com.halo.integration.converter.toJson(TextContent().also { it.desc = "改好了" }))
        retry.performClick()
        waitFor { state.visibility == View.GONE }
        assertEquals(1, activity.findViewById<ListContentView>(R.id.contentView).childCount)
    }

    @Test
    fun missingContentShowsNoHomeworkFound() {
        val activity = start(null)
        waitFor { activity.findViewById<View>(R.id.multiStateView).findText("没有查找到作业") != null }
    }
}
