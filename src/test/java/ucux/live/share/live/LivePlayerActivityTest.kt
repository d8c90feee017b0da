/*
 * Checks LivePlayerActivity against a StubServer holding three live sids that differ only in
 * chat-room setup: l1 has a room that allows speaking, l2 has no room, and l3 has a room that
 * forbids it. Tests open the player by deep link or by newIntent, then check the played URL, the
 * count label, bullet messages and exit reporting. Bullet messages travel through ChatRoomServer,
 * which delivers each message to every listener joined to the room, including the sender's own, so
 * sent text comes back into the player's list.
 */
package ucux.live.share.live

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.VideoView
import chatroom.ChatRoomServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import ucux.findText
import ucux.live.R
import ucux.live.bean.temp.CourseSectionPublish
import ucux.startServer
import ucux.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LivePlayerActivityTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Interval is 15 seconds; only l1 and l3 name a chat room.
     */
    private val data = """{"live":{"Interval":15,"Live":{
        "l1":{"Url":"http://live.test/l1.m3u8","ChatRoomID":"r1","ChatRoomAllowSpeak":true},
        "l2":{"Url":"http://live.test/l2.m3u8"},
        "l3":{"Url":"http://live.test/l3.m3u8","ChatRoomID":"r3","ChatRoomAllowSpeak":false}}}}"""

    /**
     * Returns only once btn_live_right can be found, so tests never touch views that do not exist
     * yet.
     */
    private fun start(intent: Intent): LivePlayerActivity {
        val a = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().get()
        waitFor { a.findViewById<View>(R.id.btn_live_right) != null }
        return a
    }

    private fun bySid(sid: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse("ucux://player/liveplay?sid=$sid")))

    /**
     * The player's VideoView is the first child of mPlayView; its shadow reports the path that was
     * set on it.
     */
    private fun LivePlayerActivity.url() = shadowOf(mPlayView.getChildAt(0) as VideoView).videoPath

    private fun LivePlayerActivity.tm() = findViewById<ListView>(R.id.lv_live_tm)

    /**
     * Collects the bullet list's adapter items in display order.
     */
    private fun LivePlayerActivity.tmTexts() = tm().adapter.let { a -> (0 until a.count).map { a.getItem(it) } }

    @Test
    fun sidPlaysTheServersUrlWithCountAndBulletMessages() {
        server = startServer(data)
        val a = bySid("l1")
        assertEquals("http://live.test/l1.m3u8", a.url())
        // The first statistics poll goes out at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitFor { a.window.decorView.findText("参与人数:1 ") != null }

        assertEquals(View.VISIBLE, a.tm().visibility)
        a.findViewById<View>(R.id.mc_live_msg).performClick()
        a.findViewById<EditText>(R.id.et_live_msg).setText("老师好")
        // The typed text and then the flower are sent. Both come back through the room in the
        // order sent and appear in the list in that order.
        a.findViewById<View>(R.id.btn_live_send).performClick()
        a.findViewById<View>(R.id.mc_live_flower).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("老师好", "\uD83C\uDF39"), a.tmTexts())
        // The input group closes after sending.
        assertEquals(View.GONE, a.findViewById<View>(R.id.grp_live_input).visibility)

        a.findViewById<View>(R.id.btn_live_close).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun noRoomTurnsBulletMessagesOffAndRightButtonRotates() {
        server = startServer(data)
        val a = bySid("l2")
        // Without a ChatRoomID, the bullet list and the middle menus are hidden, and the flower
        // only shows a toast.
        assertEquals(View.GONE, a.tm().visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.grp_live_mid_menus).visibility)
        a.findViewById<View>(R.id.mc_live_flower).performClick()
        assertEquals("弹幕未开启", ShadowToast.getTextOfLatestToast())

        val right = a.findViewById<View>(R.id.btn_live_right)
        // The right button toggles the orientation: the first click goes to landscape, the second
        // back to portrait.
        right.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        right.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
    }

    @Test
    fun roomWithoutSpeakShowsOthersMessagesButRefusesSending() {
        server = startServer(data)
        val a = bySid("l3")
        // Messages go to r3 and to r1, but only r3's shows up, so the player joined only the room
        // of its own sid.
        ChatRoomServer.send("r3", "2", "大家好")
        ChatRoomServer.send("r1", "2", "别的房间")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("大家好"), a.tmTexts())
        a.findViewById<View>(R.id.mc_live_msg).performClick()
        // In a room with ChatRoomAllowSpeak false, opening the message input is refused with a
        // toast.
        assertEquals("当前不允许发言", ShadowToast.getTextOfLatestToast())

        // Back reports leaving the sid.
        a.onBackPressed()
        // The server writes LiveExits on its own threads, so the check locks on it.
        waitFor { synchronized(server!!) { server!!.section("live").has("LiveExits") } }
        assertEquals("l3", server!!.section("live").getAsJsonArray("LiveExits")[0].asJsonObject["Sid"].asString)
        assertTrue(a.isFinishing)
    }

    @Test
    fun newIntentReachesTheSamePlayInfo() {
        server = startServer(data)
        val publish = CourseSectionPublish().apply { sid = "l1" }
        // The intent from newIntent must lead to the same sid and URL as the l1 deep link.
        val a = start(LivePlayerActivity.newIntent(RuntimeEnvironment.getApplication(), publish, 1))
        assertEquals("l1", a.mPresenter.sid)
        assertEquals("http://live.test/l1.m3u8", a.url())
    }

    @Test
    fun unknownSidShowsErrorAndCloses() {
        server = startServer(data)
        // Built directly instead of through start(), because the player finishes before
        // btn_live_right would be awaited.
        val a = Robolectric.buildActivity(LivePlayerActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("ucux://player/liveplay?sid=none"))).setup().get()
        waitFor { a.isFinishing }
        // The toast names the missing sid.
        assertEquals("直播不存在：none", ShadowToast.getTextOfLatestToast())
    }
}
