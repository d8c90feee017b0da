/*
 * Opens the info header screen for group 7 against a stub server whose sessions list that one
 * group, and checks the texts shown as comment push messages or drafts build up. Each open()
 * builds a fresh activity and returns every visible text, so each assertion compares the whole
 * screen. The server is started per test instance and stopped after each test.
 */
package ucux.app.info.header

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.app.biz.DraftBoxBiz
import ucux.entity.session.sd.Info
import ucux.frame.biz.PushMsgBiz
import ucux.frame.db.DaoMaster
import ucux.shownTexts
import ucux.startServer
import ucux.waitFor

@RunWith(RobolectricTestRunner::class)
class LiteInfoHeaderActivityTest {

    private val server = startServer("""{"sessions": {"GroupSDs": [{"Group": {"GID": 7, "Name": "G"}}]}}""")

    @After
    fun tearDown() = server.stop()

    private fun open() = Robolectric.buildActivity(LiteInfoHeaderActivity::class.java, Intent().putExtra("gid", 7L))
            .setup().get().findViewById<android.view.View>(android.R.id.content).shownTexts()

    private fun cmt(name: String) = PushMsgBiz.addInfoSendingCommentPushMsg(7, PushMsgBiz.CommentPushMsg(name))

    @Test
    fun commentRow() {
        assertEquals(listOf<String>(), open())
        cmt("A")
        // One comment shows a row naming its sender with a count of 1. After B and C, the row
        // still names A, the first sender, with 等 added, and the count becomes 3.
        assertEquals(listOf("A 给你留言了。", "1"), open())
        cmt("B"); cmt("C")
        assertEquals(listOf("A 等给你留言了。", "3"), open())
    }

    @Test
    fun draftRow() {
        DraftBoxBiz.save(Info().apply { gid = 7 }, false, DraftBoxBiz.TYPE_INFO)
        assertEquals(listOf("您有未发送成功的信息（点击可查看）"), open())
    }

    @Test
    fun initStoresServerGroup() {
        open()
        // The group is stored some time after the screen opens, so the test polls for the row
        // before reading its name.
        waitFor { DaoMaster.groupDao.queryByGid(7) != null }
        assertEquals("G", DaoMaster.groupDao.queryByGid(7)!!.name)
    }
}
