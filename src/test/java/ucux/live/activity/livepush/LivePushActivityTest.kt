package ucux.live.activity.livepush

import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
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
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LivePushActivityTest {

    private var server: StubServer? = null
    private val publishHost = ServerSocket(0).apply { soTimeout = 3000 }
    private lateinit var frontParams: Camera.Parameters

    @Before
    fun cameras() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        frontParams = Camera.open(1).parameters.apply {
            set("preview-size-values", "320x240,1280x720,640x480")
            set("zoom-supported", "true")
            set("max-zoom", "40")
        }
        AppDataCache.instance().UID = 7
    }

    @After
    fun tearDown() {
        server?.stop()
        publishHost.close()
    }

    private fun waitFor(cond: () -> Boolean) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }

    private fun live(): JsonObject = synchronized(server!!) { server!!.section("live") }

    private fun start(pushUrl: String): LivePushActivity {
        server = startServer("""{"live":{"Interval":15,"Push":{"p1":{"Url":"rtmp://localhost/live/p1","PushUrl":"$pushUrl"}}}}""")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ucux://player/livepush?sid=p1"))
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(LivePushActivity::class.java.name, resolved!!.activityInfo.name)
        return Robolectric.buildActivity(LivePushActivity::class.java, intent).setup().get()
    }

    @Test
    fun sidPushesToTheServersUrlWithControlsAndExit() {
        val activity = start("rtmp://localhost:${publishHost.localPort}/live/p1")
        val push = activity.findViewById<SoftLivePushView>(R.id.live_push_view)
        waitFor { push.isStreaming() }
        publishHost.accept().close()
        // The front camera, at the first preview size at least 480 high.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertEquals(720, frontParams.previewSize.height)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.v_state).visibility)
        waitFor { activity.findViewById<View>(R.id.tv_play_cnt).shownTexts() == listOf("参与人数:1 ") }

        // Zoom is a share of the camera's maximum, kept within 0..max.
        push.onCameraPreviewFrameZoomValueChanged(1.3f)
        waitFor { frontParams.zoom == 40 }
        push.onCameraPreviewFrameZoomValueChanged(-0.5f)
        waitFor { frontParams.zoom == 0 }

        // The orientation switch stops the stream and starts it once again.
        activity.window.decorView.findText("横竖屏")!!.performClick()
        waitFor { !push.isStreaming() }
        waitFor { push.isStreaming() }
        publishHost.accept().close()
        push.stopStreaming()
        waitFor { !push.isStreaming() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(push.isStreaming())
        try {
            publishHost.accept()
            throw AssertionError("restarted twice")
        } catch (expected: SocketTimeoutException) {
        }

        activity.findViewById<View>(R.id.mc_live_av_sd).performClick()
        waitFor { activity.mPresenter.onPushOptionChanged.value is SDOption }
        activity.onBackPressed()
        waitFor { live().getAsJsonObject("Push").getAsJsonObject("p1").has("Ended") }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun urlThatIsNotRtmpShowsInvalidAndOneNotAUriFails() {
        val activity = start("http://localhost/live/p1")
        waitFor { activity.findViewById<View>(R.id.v_state).shownTexts().any { it.startsWith("不可用的资源") } }
        server?.stop()

        val bad = start("rtmp://bad host/p1")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shownTexts().any { "Illegal character" in it })
        assertFalse(bad.findViewById<SoftLivePushView>(R.id.live_push_view).isStreaming())
    }

    @Test
    fun qualityMenusKeptPerUserAndNoFHDInSceneOne() {
        Configs.saveUserAVType(7, AVType.FHD)
        val uri = Uri.parse("ucux://player/livepush?sid=p1&scene=1")
        val view = Robolectric.buildActivity(LivePushActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).get()
        val p = LivePushPlayerPresenter(uri, view)
        assertEquals(listOf(R.id.mc_live_av_sd, R.id.mc_live_av_hd, R.id.mc_live_av_hd_plus),
                p.createAvSettingMenus().map { it.id })
        // A stored FHD comes back as HD here, without being saved.
        assertEquals(AVType.HD, p.avType)
        assertEquals(AVType.FHD, Configs.getUserLiveAVType(7))

        val first = p.onPushOptionChanged.value
        p.setAVType(AVType.HD)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(first, p.onPushOptionChanged.value)
        assertEquals(AVType.FHD, Configs.getUserLiveAVType(7))

        p.setAVType(AVType.SD)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AVType.SD, p.onPushOptionChanged.value!!.avType)
        assertEquals(AVType.SD, Configs.getUserLiveAVType(7))
        assertEquals(4, LivePushPlayerPresenter(Uri.parse("ucux://player/livepush?sid=p1"), view)
                .createAvSettingMenus().size)
    }
}
