package ucux.live.activity.livepush

import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers.getField
import server.StubServer
import ucux.findText
import ucux.live.R
import ucux.live.share.base.BaseLivePushView.AVType
import ucux.live.share.base.Configs
import ucux.live.share.base.SoftLivePushView
import ucux.live.share.base.option.SDOption
import ucux.mgr.cache.AppDataCache
import ucux.share.presenter.LivePushPlayerPresenter
import ucux.shownTexts
import ucux.startServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LivePushActivityTest {

    /**
     * Null until start() runs, and the third test never calls it, so tearDown uses a safe call.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due; with the default 0
     * only tasks already due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each round moves the looper 100 ms, checks the condition, then sleeps 50 ms of real time so
     * server threads can answer. After 60 rounds (6 s of looper time, about 3 s of wall time) it
     * fails.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(60) {
            idle(100)
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }

    private fun start(pushUrl: String): LivePushActivity {
        // Stops any earlier server so a test that calls start() twice leaves only the newest one
        // running.
        server?.stop()
        server = startServer("""{"live":{"Interval":15,"Push":{"p1":{"PushUrl":"$pushUrl"}}}}""")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ucux://player/livepush?sid=p1"))
        val app = RuntimeEnvironment.getApplication()
        // Fails early if the manifest stops routing this deep link to LivePushActivity.
        assertEquals(LivePushActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(LivePushActivity::class.java, intent).setup().get()
    }

    @Test
    fun sidPushesToTheServersUrlWithControlsAndExit() {
        val activity = start("rtmp://localhost/live/p1")
        val push = activity.findViewById<SoftLivePushView>(R.id.live_push_view)
        // Streaming begins only after the push info comes back from the server, so the test polls
        // instead of asserting at once.
        waitFor { push.isStreaming() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.v_state).visibility)
        // The list must match exactly, trailing space included, so the label holds the count from
        // the first statistics poll and nothing else.
        waitFor { activity.findViewById<View>(R.id.tv_play_cnt).shownTexts() == listOf("参与人数:1 ") }

        // Camera.Size is an inner class and needs a Camera instance; Shadow.newInstanceOf makes
        // one without calling a real constructor.
        val camera = Shadow.newInstanceOf(Camera::class.java)
        val sizes = listOf(camera.Size(320, 240), camera.Size(1280, 720), camera.Size(640, 480))
        // The sizes are passed in mixed order, and the callback must return the 1280x720 entry,
        // which is neither first nor last.
        assertEquals(720, push.onPreviewSizeSelected(sizes)!!.height)
        // Reads the private zoom through two levels of reflection on every call, so each waitFor
        // sees the current value.
        val zoom = { getField<Int>(getField<Any>(push, "mMediaStreamingManager"), "mZoom") }
        // A factor of 1.3 ends at zoom 100 and a factor of -0.5 at 0, so values on both sides of
        // the range are checked.
        push.onCameraPreviewFrameZoomValueChanged(1.3f)
        waitFor { zoom() == 100 }
        push.onCameraPreviewFrameZoomValueChanged(-0.5f)
        waitFor { zoom() == 0 }

        // Two orientation switches stop the stream and start it once again, not twice.
        val orientation = activity.window.decorView.findText("横竖屏")!!
        orientation.performClick()
        idle()
        orientation.performClick()
        // Right after the second switch the stream must be down; waitFor then expects it back up.
        idle(60)
        assertFalse(push.isStreaming())
        waitFor { push.isStreaming() }
        // After a manual stop, 500 ms more looper time must not bring the stream back, so the two
        // switches queued only one restart.
        push.stopStreaming()
        waitFor { !push.isStreaming() }
        idle(500)
        assertFalse(push.isStreaming())

        activity.findViewById<View>(R.id.mc_live_av_sd).performClick()
        // Clicking the SD menu item must push an SDOption through the presenter's observable.
        waitFor { activity.mPresenter.onPushOptionChanged.value is SDOption }
        activity.onBackPressed()
        // The server writes the JSON on its own threads, so reads lock on it; back must mark push
        // p1 as Ended before the activity finishes.
        waitFor { synchronized(server!!) { server!!.section("live")["Push"].asJsonObject["p1"].asJsonObject.has("Ended") } }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun urlThatIsNotRtmpShowsInvalidAndOneNotAUriFails() {
        val activity = start("http://localhost/live/p1")
        val state = activity.findViewById<View>(R.id.v_state)
        // The state view shows the invalid-resource text and the error message with the URL, which
        // ends in a quote character as the message is built.
        waitFor { "不可用的资源\nInvalid streaming remoteUrl:http://localhost/live/p1\"" in state.shownTexts() }

        // The space in the host makes URI parsing fail; that error appears in a dialog and
        // streaming never starts.
        val bad = start("rtmp://bad host/p1")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shownTexts().any { "Illegal character" in it })
        assertFalse(bad.findViewById<SoftLivePushView>(R.id.live_push_view).isStreaming())
    }

    @Test
    fun qualityMenusKeptPerUserAndNoFHDInSceneOne() {
        // With UID 7 the stored quality is read and written under user 7's key.
        AppDataCache.instance().UID = 7
        Configs.saveUserAVType(7, AVType.FHD)
        val uri = Uri.parse("ucux://player/livepush?sid=p1&scene=1")
        // Built but not set up: no lifecycle runs, and the activity serves only as the presenter's
        // view.
        val view = Robolectric.buildActivity(LivePushActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).get()
        val p = LivePushPlayerPresenter(uri, view)
        // With scene=1 only SD, HD and HD plus are offered, and FHD is not.
        assertEquals(listOf(R.id.mc_live_av_sd, R.id.mc_live_av_hd, R.id.mc_live_av_hd_plus),
                p.createAvSettingMenus().map { it.id })
        // A stored FHD comes back as HD here, without being saved.
        assertEquals(AVType.HD, p.avType)
        assertEquals(AVType.FHD, Configs.getUserLiveAVType(7))

        val first = p.onPushOptionChanged.value
        p.setAVType(AVType.HD)
        idle()
        // Choosing HD, which is already current, emits no new option object and leaves the stored
        // FHD in place.
        assertSame(first, p.onPushOptionChanged.value)
        assertEquals(AVType.FHD, Configs.getUserLiveAVType(7))

        // A real change emits a new option with SD and saves SD for user 7.
        p.setAVType(AVType.SD)
        idle()
        assertEquals(AVType.SD, p.onPushOptionChanged.value!!.avType)
        assertEquals(AVType.SD, Configs.getUserLiveAVType(7))
        // Without a scene parameter, four menus are built.
        assertEquals(4, LivePushPlayerPresenter(Uri.parse("ucux://player/livepush?sid=p1"), view)
                .createAvSettingMenus().size)
    }
}
