/*
 * Checks MediaPlayerActivity in two modes. With a plain URL from newIntent it plays directly and
 * never talks to the server. With a sid deep link it fetches play info from a StubServer, resumes
 * at the stored position, polls statistics at the server's interval, and reports exit on back.
 * Other tests cover an unknown sid, the cleanup of a poll still in flight at destroy, and
 * PlayCntSubscriber's interval rules. The server's "live" section records Reports and Exits, so
 * tests read it under the server's lock.
 */
package ucux.share.mediaplayer

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.VideoView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.util.ReflectionHelpers.getField
import server.StubServer
import ucux.live.R
import ucux.live.bean.temp.PlayerStatisModel
import ucux.share.base.PlayCntSubscriber
import ucux.startServer
import ucux.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaPlayerActivityTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Returns the controller rather than the activity, so a test can later destroy it.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup()

    /**
     * The server updates this JSON on its own threads, so the read locks on the server.
     */
    private fun live(): JsonObject = synchronized(server!!) { server!!.section("live") }

    private fun fragment(a: MediaPlayerActivity) =
        a.supportFragmentManager.findFragmentById(R.id.grp_content) as? MediaPlayerFragment

    private fun videoOf(f: MediaPlayerFragment): ShadowVideoView {
        val root = f.view as android.view.ViewGroup
        return shadowOf(root.getChildAt(0) as VideoView)
    }

    @Test
    fun newIntentPlaysTheUrlAndLeavesWithoutReport() {
        server = startServer()
        val url = "http://media.test/v.mp4?a=1&b=2"
        // The URL's & and the title's &, # and space must survive the intent round trip unchanged.
        val intent = MediaPlayerActivity.newIntent(url, "课程 A&B#1")
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(MediaPlayerActivity::class.java.name, resolved!!.activityInfo.name)

        val activity = start(intent).get()
        shadowOf(Looper.getMainLooper()).idle()
        val f = fragment(activity)!!
        assertEquals(url, f.dataUrl)
        assertEquals("课程 A&B#1", activity.mPresenter.mPlayModel!!.title)
        assertEquals(url, videoOf(f).videoURIString)
        // Playback has started, and the cast button is visible because no callback config applies.
        assertEquals(ShadowVideoView.START, videoOf(f).currentVideoState)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.screencast).visibility)

        // No sid: neither statistics nor an exit report reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The real-time sleeps give any background request a chance to arrive before the test
        // checks that none did.
        Thread.sleep(300)
        activity.onBackPressed()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(live().has("Reports"))
        assertFalse(live().has("Exits"))
    }

    @Test
    fun sidFetchesPlayInfoPollsAndReportsExit() {
        server = startServer("""{"live":{"Interval":15,"Media":{"s1":{"Url":"http://media.test/s1.mp4",
            "Position":5000,"AppCallBackConfig":[{"CondType":3,"Repeat":false,"State":0}]}}}}""")
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse("ucux://player/videoplay?sid=s1&unforward=1")))
        val activity = controller.get()
        waitFor { fragment(activity) != null }
        val f = fragment(activity)!!
        assertEquals("http://media.test/s1.mp4", videoOf(f).videoURIString)
        assertEquals(5000L, f.getCurrentPlayPosition())
        // A pending type-3 callback hides the cast button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.screencast).visibility)

        // The first poll goes out at once and takes the server's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The server's Interval of 15 seconds becomes 15000 ms.
        waitFor { activity.mPresenter.mPreviousInterval == 15000L }
        // Exactly one report for s1 has arrived at this point.
        assertTrue(live().getAsJsonObject("Reports").getAsJsonObject("s1").size() == 1)

        activity.onBackPressed()
        waitFor { live().has("Exits") }
        assertEquals("s1", live().getAsJsonArray("Exits")[0].asJsonObject["Sid"].asString)
        assertTrue(activity.isFinishing)

        // A poll still in flight when the screen is destroyed schedules no further poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        controller.destroy()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the private poll runnable by reflection; after destroy it must not be queued on
        // the presenter's handler.
        val poll = getField<Runnable>(activity.mPresenter, "mPlayCntRunnable")
        assertFalse(activity.mPresenter.mHandler.hasCallbacks(poll))
    }

    @Test
    fun unknownSidShowsErrorAndCloses() {
        server = startServer()
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("ucux://player/videoplay?sid=none"))).get()
        waitFor { activity.isFinishing }
        assertEquals("视频不存在：none", ShadowToast.getTextOfLatestToast())
        // No fragment is ever added for an unknown sid.
        assertEquals(null, fragment(activity))
    }

    @Test
    fun playCountIntervalRules() {
        val activity = start(MediaPlayerActivity.newIntent("http://media.test/v.mp4")).get()
        // A second presenter with sid s2 is built against the running activity, only to feed its
        // subscriber by hand.
        val presenter = MediaPlayerPresenter(Uri.parse("ucux://player/videoplay?sid=s2"), activity)
        val sub = PlayCntSubscriber(presenter)
        // Interval 15 sets 15000 ms; an error keeps the previous value; interval 0 sets 30000 ms.
        sub.onNext(PlayerStatisModel().apply { interval = 15 })
        assertEquals(15000L, presenter.mPreviousInterval)
        sub.onError(RuntimeException("offline"))
        assertEquals(15000L, presenter.mPreviousInterval)
        sub.onNext(PlayerStatisModel().apply { interval = 0 })
        assertEquals(30000L, presenter.mPreviousInterval)
        // Stops the presenter's timer so its polls do not outlive the test.
        presenter.stopStatisTimer()
    }
}
