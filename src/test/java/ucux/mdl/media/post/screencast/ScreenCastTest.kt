/*
 * Tests the screen-cast flow from MediaPlayerActivity. The cast button opens
 * ScreenCastBrowserDialog, which searches through TvCastSdk, whose TV list comes from a system
 * property. Picking a TV sends the SDK a play order, pauses local playback and shows a cast
 * control bar. The dialog's state text covers empty results, a missing network and a 60-second
 * search timeout. One test swaps RxJava's computation scheduler for a TestScheduler to drive that
 * timeout. tearDown clears the property and the RxJava hooks, because both are process-wide and
 * would leak into later tests.
 */
package ucux.mdl.media.post.screencast

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.ShadowWifiInfo
import tvcast.TvCastSdk
import ucux.findText
import ucux.live.R
import ucux.mdl.media.post.screencast.ui.ScreenCastBrowserDialog
import ucux.mdl.media.post.screencast.ui.OnScreenCastBrowserInteraction
import ucux.share.mediaplayer.MediaPlayerActivity
import ucux.share.mediaplayer.MediaPlayerFragment
import ucux.waitFor
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenCastTest {

    private val url = "http://media.test/cast.mp4"

    @After
    fun tearDown() {
        System.clearProperty(TvCastSdk.SETTING_TVS)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the player for the fixed URL and drains the looper so its startup work finishes.
     */
    private fun player() = Robolectric.buildActivity(MediaPlayerActivity::class.java,
            MediaPlayerActivity.newIntent(url)).setup().get().also { idle() }

    /**
     * Clicks the cast button and returns the decor view of the dialog it opened.
     */
    private fun openDialog(a: MediaPlayerActivity): View {
        a.findViewById<View>(R.id.screencast).performClick()
        idle()
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun stateOf(dialog: View) = dialog.findViewById<TextView>(R.id.stateText).text.toString()

    @Test
    fun choosingATvPausesAndCastsTheUrl() {
        // The TV names are comma-separated with a space after the comma; both names must appear as
        // rows.
        System.setProperty(TvCastSdk.SETTING_TVS, "客厅电视, 卧室电视")
        val a = player()
        val dialog = openDialog(a)
        // The search answers asynchronously, so the test waits for the second name.
        waitFor { dialog.findText("卧室电视") != null }
        assertEquals("选择要投屏的设备", stateOf(dialog))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.loadingView).visibility)
        // No help link or service number configured: those rows are hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.helpBtn).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.telTip).visibility)

        dialog.findText("客厅电视")!!.performClick()
        idle()
        // The SDK keeps every order it receives; the last one must be a non-live play of this URL
        // on the chosen TV.
        val order = TvCastSdk.getInstance().orders.last()
        assertEquals(listOf("play", "客厅电视", url), listOf(order.action, order.tv, order.url))
        assertFalse(order.live)
        val f = a.supportFragmentManager.findFragmentById(R.id.grp_content) as MediaPlayerFragment
        // Casting pauses the local VideoView, which is the first child of the fragment's root.
        assertEquals(ShadowVideoView.PAUSE, shadowOf((f.view as ViewGroup).getChildAt(0) as VideoView).currentVideoState)
        // Choosing a TV also closes the dialog and shows the control bar with the TV's name.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val control = a.findViewById<View>(R.id.screenCastView)
        assertEquals(View.VISIBLE, control.visibility)
        assertNotNull(control.findText("正在投屏：客厅电视"))

        // The exit button sends a stop order and hides the control bar.
        control.findText("退出投屏")!!.performClick()
        assertEquals("stop", TvCastSdk.getInstance().orders.last().action)
        assertEquals(View.GONE, control.visibility)
    }

    @Test
    fun emptyResultAndNoNetwork() {
        val a = player()
        var dialog = openDialog(a)
        // With the TV property unset, the search ends with the no-devices text.
        waitFor { stateOf(dialog) == "未发现可投屏设备" }
        ShadowDialog.getLatestDialog().dismiss()

        val cm = a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the same text gains a suffix about the missing network.
        shadowOf(cm).setActiveNetworkInfo(null)
        dialog = openDialog(a)
        waitFor { stateOf(dialog) == "未发现可投屏设备:未连接网络" }
    }

    @Test
    fun wifiSearchTimesOut() {
        val scheduler = TestScheduler()
        // Computation work now runs on the TestScheduler, so time moves only when the test
        // advances it; io work runs inline on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val a = player()
        val cm = a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A connected Wi-Fi network with SSID "home" makes the network tip end in "(home)".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = a.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID("home") })

        // An owner that never answers the search: only the timeout ends it.
        val silent = object : OnScreenCastBrowserInteraction {
            override fun startBrowse(listener: OnScreenCastBrowseListener) {}
            override fun stopBrowse() {}
            override fun onConnectServiceInfoSelect(info: ScreenCastServiceInfo) {}
        }
        ScreenCastBrowserDialog.newInstance(silent).show(a.supportFragmentManager, "t")
        idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("正在搜索可投屏设备", stateOf(dialog))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.loadingView).visibility)
        assertTrue(dialog.findViewById<TextView>(R.id.netTip).text.endsWith("(home)"))

        // At 59 s the dialog is still searching; one more second reaches 60 s, the timeout fires,
        // the no-devices text appears and the spinner hides.
        scheduler.advanceTimeBy(59, TimeUnit.SECONDS)
        idle()
        assertEquals("正在搜索可投屏设备", stateOf(dialog))
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals("当前网络没有任何可投屏设备", stateOf(dialog))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun castButtonHighlightedOnce() {
        val a = player()
        // The highlight flag starts true, so showing the controller brings up the tip within a
        // second.
        assertTrue(ScreenCastManager.showScreenCast)
        a.onMediaControllerShown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tip = a.window.decorView.findText("点这里把视频投到电视上看")!!
        (tip.parent as View).performClick()
        assertFalse(ScreenCastManager.showScreenCast)
        assertEquals(null, a.window.decorView.findText("点这里把视频投到电视上看"))
    }
}
