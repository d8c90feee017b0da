/*
 * Shows a full-width dialog at the bottom of the screen that lists screen-cast devices found by a
 * browse run through the interaction passed to newInstance. The content view is inflated once;
 * then the tips are bound, the first state is chosen from Wi-Fi connectivity, and the browse
 * starts along with a 60-second timeout and a network receiver on the application context. Browse
 * callbacks cancel the timer, then either fill the adapter or show an empty or error state, while
 * network broadcasts only rebind the network tip. Tapping a row hands that service to the
 * interaction, and onDetach stops the browse, the timer and the receiver.
 */
package ucux.mdl.media.post.screencast.ui

import andmy.core.content.Intents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import halo.android.pig.util.Device
import halo.common.android.adapter.QuickRecycleAdapter
import halo.common.android.util.isWifiConnected

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ucux.core.app.CoreApp
import ucux.core.app.colorPrimary
import ucux.live.R
import ucux.mdl.common.CommonSupport
import ucux.mdl.common.Contents
import ucux.mdl.media.post.screencast.OnScreenCastBrowseListener
import ucux.mdl.media.post.screencast.ScreenCastServiceInfo

class ScreenCastBrowserDialog : DialogFragment() {
    /**
     * Set only by newInstance. While null, the safe calls skip browsing and selection. It is
     * cleared in onDetach, so a fragment rebuilt through the no-arg constructor has none.
     */
    private var mInteraction: OnScreenCastBrowserInteraction? = null
    private lateinit var mAdapter: ScreenCastBrowserDialog.MyServiceInfoAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mStateText: TextView
    private lateinit var mLoadingView: View
    /**
     * Holds the pending timeout and is null when none is pending. stopTimeoutTimer disposes and
     * clears it.
     */
    private var mTimerDisposable: Disposable? = null
    /**
     * Registered on the application context rather than the fragment, so it outlives the view and
     * must be unregistered explicitly, which onDetach does.
     */
    private var mNetworkReceiver: BroadcastReceiver? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Must run before super.onActivityCreated, because DialogFragment sets the dialog's
        // content view there, and window features must be requested before content is added.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        val window = dialog.window
        // Clearing the decor padding and background, together with the MATCH_PARENT width and
        // bottom gravity below, lets the layout span the screen edge to edge at the bottom.
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        val wlp = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setGravity(Gravity.BOTTOM)
        // The edited attributes are assigned back so the window applies the new width and height.
        window.attributes = wlp
        window.setWindowAnimations(R.style.PushDownAnim)
    }

    private lateinit var mContentView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The guard builds the view once per fragment instance, so the receiver registration and
        // browse start in initContentView are not repeated when onCreateView runs again.
        if (!this::mContentView.isInitialized) {
            initContentView(context!!, inflater, container)
        }
        return mContentView
    }

    /**
     * mStateText, mLoadingView and mAdapter must be assigned before initViewState, because the
     * state setters and browse callbacks it triggers write to them.
     */
    private fun initContentView(ctx: Context, inflater: LayoutInflater, container: ViewGroup?) {
        mContentView = inflater.inflate(R.layout.mdl_media_screencast_browser_dialog, container, false)
        mStateText = mContentView.findViewById(R.id.stateText)
        mContentView.findViewById<View>(R.id.closeBtn).setOnClickListener { this.dismiss() }

        mLoadingView = mContentView.findViewById(R.id.loadingView)
        mRecyclerView = mContentView.findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(ctx)
        mAdapter = MyServiceInfoAdapter(ctx)
        mRecyclerView.adapter = mAdapter
        val helpBtn = mContentView.findViewById<View>(R.id.helpBtn)

        val helpUrl = CommonSupport.getBiz().getLBHelpLink()
        // The help button appears only when the link is non-empty, and the click resolves that
        // same link.
        if (helpUrl.isNullOrEmpty())
            helpBtn.visibility = View.GONE
        else {
            helpBtn.visibility = View.VISIBLE
            helpBtn.setOnClickListener {
                CoreApp.instance().getFuncDelegate().resolveUrl(it.context, helpUrl)
            }
        }
        bindTips()
        initViewState()
        registerNetReceiver()
    }

    // Shows source in the TextView and makes the last occurrence of tag, which callers append,
    // clickable
    private fun transformToTagContent(
        parent: TextView,
        source: String,
        tag: String,
        onTagClick: () -> Unit
    ) {
        val sb = SpannableStringBuilder(source)
        // The tag must occur in source: lastIndexOf gives -1 otherwise, and setSpan rejects a
        // negative start. Every caller builds source with the tag inside it.
        val start = source.lastIndexOf(tag)
        // Example: for source "(3) 客服电话:123" and tag "123", start is the source length minus 3, so
        // the span covers the last three characters.
        sb.setSpan(
            MyClickTag(onTagClick),
            start, start + tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        parent.text = sb
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        parent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindNetworkTip() {
        val tipView = mContentView.findViewById<TextView>(R.id.netTip)
        // The SSID is read again on every call, and this runs from each state change and each
        // network broadcast, so the tip follows the current network. With no SSID the tip is plain
        // text; otherwise the SSID in parentheses links to Wi-Fi settings.
        val ssid = Device.getWIFISSID(context!!)
        if (ssid.isNullOrEmpty()) {
            tipView.text = "(2) 请您检查电视和手机是否在同一热点网络（或WIFI）中"
        } else {
            transformToTagContent(
                tipView,
                "(2) 请您检查电视和手机是否在同一热点网络（或WIFI）中($ssid)",
                ssid,
                {
                    val ctx = requireContext()
                    // A failed start, such as no activity handling the intent, is shown through
                    // alertException instead of escaping the click handler.
                    try {
                        startActivity(Intents.Setting.createWifiSettingIntent())
                    } catch (e: Exception) {
                        CoreApp.instance().getFuncDelegate().alertException(ctx, e)
                    }
                })
        }
    }

    private fun bindTips() {
        val tipView = mContentView.findViewById<TextView>(R.id.tvTip)
        val telTipView = mContentView.findViewById<TextView>(R.id.telTip)
        val tvHelpLink = Contents.Configs.getLBTVHelpLink()

        if (!tvHelpLink.isNullOrEmpty()) {
            // The tag is appended at the end of the source, so lastIndexOf finds this occurrence.
            val tag = "(什么是互联网电视?)"
            transformToTagContent(
                tipView,
                "(1) 请您检查电视是否是互联网电视 $tag",
                tag,
                {
                    val ctx = requireContext()
                    try {
                        CoreApp.instance().getFuncDelegate().resolveUrl(context!!, tvHelpLink)
                    } catch (e: Exception) {
                        CoreApp.instance().getFuncDelegate().alertException(ctx, e)
                    }
                })
        } else
            tipView.text = "(1) 请您检查电视是否是互联网电视"

        bindNetworkTip()
        // The phone tip is hidden when no service number is configured; otherwise the number
        // becomes a dial link.
        val tel = CoreApp.instance().getPfConfigs().getAppServiceTel()
        if (tel.isNullOrEmpty())
            telTipView.visibility = View.GONE
        else {
            telTipView.visibility = View.VISIBLE
            transformToTagContent(
                telTipView,
                "(3) 客服电话:" + tel,
                tel,
                {
                    val ctx = requireContext()
                    try {
                        startActivity(Intents.createDialIntent(tel))
                    } catch (e: Exception) {
                        CoreApp.instance().getFuncDelegate().alertException(ctx, e)
                    }
                })
        }
    }

    private fun unregisterNetReceiver() {
        // The null check and reset make this callable repeatedly, from registerNetReceiver and
        // from onDetach, without unregistering the same receiver twice.
        if (mNetworkReceiver != null) {
            CoreApp.instance().getApplicationContext().unregisterReceiver(mNetworkReceiver)
            mNetworkReceiver = null
        }
    }

    private fun registerNetReceiver() {
        // Dropping any earlier receiver first keeps at most one registered.
        unregisterNetReceiver()
        mNetworkReceiver = NetworkReceiver()
        val intentfilter = IntentFilter()
        // Hotspot state changes and connectivity changes both matter, since the tip covers a
        // shared hotspot or Wi-Fi.
        intentfilter.addAction(WIFI_AP_STATE_CHANGED_ACTION)
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        CoreApp.instance().getApplicationContext().registerReceiver(mNetworkReceiver, intentfilter)

    }

    private inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            val action = intent?.action
            // Matching is case-insensitive, and a match only rebinds the network tip. It neither
            // restarts the browse nor changes the state text.
            if (!action.isNullOrEmpty() &&
                (ConnectivityManager.CONNECTIVITY_ACTION.equals(action, true) ||
                        WIFI_AP_STATE_CHANGED_ACTION.equals(action, true))
            ) {
                updateStateAndAlertText()
            }
        }
    }

    override fun onDetach() {
        // Each cleanup step has its own try, so a failure in stopping the browse still lets the
        // timer and the receiver be released.
        try {
            mInteraction?.stopBrowse()
            mInteraction = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            stopTimeoutTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            unregisterNetReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetach()
    }

    private fun updateStateAndAlertText() {
        bindNetworkTip()
    }

    private fun initViewState() {

        // With Wi-Fi connected the searching state with the spinner shows; otherwise the no-device
        // state shows. The browse starts in both cases.
        if (isWifiConnected(context!!)) {
            setBrowseScreenCastState()
        } else {
            setDisableScreenCastState()
        }
        startBrowserDevice()
    }

    private fun stopTimeoutTimer() {
        // This is a no-op when no timer is pending, so it can be called freely before starting or
        // on each result.
        if (mTimerDisposable != null && mTimerDisposable?.isDisposed == false) {
            mTimerDisposable?.dispose()
        }
        mTimerDisposable = null
    }

    // Gives up the search after 60 seconds
    private fun startTimeoutTimer() {
        // Restarting replaces any pending timer, so only one timeout is active at a time.
        stopTimeoutTimer()
        // timer emits once after 60 s. It is observed on the main thread because its handler
        // writes to views, and it switches to the no-device state unless a browse callback
        // disposes it first.
        mTimerDisposable = Observable.timer(
            60L,
            TimeUnit.SECONDS
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                setDisableScreenCastState()
            }, Consumer<Throwable> { it.printStackTrace() })

    }

    private fun startBrowserDevice() {
        // With no interaction nothing is browsed, yet the timer still runs, so the no-device state
        // appears after 60 s.
        mInteraction?.startBrowse(browserListener)
        startTimeoutTimer()
    }

    private val browserListener = object : OnScreenCastBrowseListener {
        override fun onBrowseResult(services: List<ScreenCastServiceInfo>?) {
            // Cancelling the timer first keeps the 60-second timeout from overwriting a result
            // that already arrived.
            stopTimeoutTimer()
            // A null or empty list is treated as "nothing found" and clears the adapter.
            if (services.isNullOrEmpty()) {
                setUnavailableServiceInfoState()
            } else {
                setAvailableServiceInfoState(services)
            }
        }

        override fun onBrowseError(errMsg: String?) {
            stopTimeoutTimer()
            // A blank message falls back to the default text; otherwise it is shown after the
            // fixed prefix.
            if (errMsg.isNullOrBlank())
                setUnavailableServiceInfoState()
            else
                setUnavailableServiceInfoState("未发现可投屏设备:" + errMsg)
        }
    }

    private fun setDisableScreenCastState() {
        mStateText.setText("当前网络没有任何可投屏设备")
        mLoadingView.visibility = View.GONE
        bindNetworkTip()
    }

    private fun setBrowseScreenCastState() {
        mStateText.setText("正在搜索可投屏设备")
        mLoadingView.visibility = View.VISIBLE
        bindNetworkTip()
    }

    /**
     * Only this setter and setAvailableServiceInfoState change the list. The other two setters
     * leave the adapter as it is and rebind the network tip.
     */
    private fun setUnavailableServiceInfoState(text: String = "未发现可投屏设备") {
        mStateText.setText(text)
        mLoadingView.visibility = View.GONE
        mAdapter.clear()
    }

    private fun setAvailableServiceInfoState(services: List<ScreenCastServiceInfo>?) {
        mStateText.setText("选择要投屏的设备")
        mLoadingView.visibility = View.GONE
        mAdapter.replaceAll(services)
    }

    /**
     * The holder's view is the bare TextView built in onCreateViewHolder, so bindValue only sets
     * its text.
     */
    class MyServiceInfoVH(val mView: TextView) : RecyclerView.ViewHolder(mView) {
        fun bindValue(data: ScreenCastServiceInfo) {
            mView.setText(data.name)
        }
    }

    /**
     * Declared inner so onCreateViewHolder can bind the dialog's onItemViewClick.
     */
    internal inner class MyServiceInfoAdapter : QuickRecycleAdapter<ScreenCastServiceInfo, ScreenCastBrowserDialog.MyServiceInfoVH> {
        constructor(ctx: Context) : super(ctx)
        constructor(ctx: Context, datas: List<ScreenCastServiceInfo>) : super(ctx, datas)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenCastBrowserDialog.MyServiceInfoVH {

            val view = TextView(mCtx)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // All rows share one listener. The row's position is looked up only at click time, so
            // recycled views still map to the right item.
            view.setOnClickListener(this@ScreenCastBrowserDialog::onItemViewClick)
            // setPadding takes raw pixels, so this spacing is not scaled by screen density.
            view.setPadding(0, 12, 0, 12)
            view.setTextColor(mCtx.resources.getColor(R.color.gray_text))
            return MyServiceInfoVH(view)
        }

        override fun onBindViewHolder(holder: ScreenCastBrowserDialog.MyServiceInfoVH, position: Int) {
            holder.bindValue(getItem(position))
        }

    }

    internal fun onItemViewClick(v: View) {
        // getChildAdapterPosition gives the adapter position of the tapped row, and that item is
        // passed to the interaction when one is set.
        val pos = mRecyclerView.getChildAdapterPosition(v)
        val sc = mAdapter.getItem(pos)
        mInteraction?.onConnectServiceInfoSelect(sc)
    }

    private class MyClickTag(val onTagClick: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            onTagClick()
        }

        /**
         * Replaces the ClickableSpan default look with the app's primary color and no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = colorPrimary
            ds.isUnderlineText = false
        }

    }

    companion object {
        private const val WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED"

        @JvmStatic
        fun newInstance(interaction: OnScreenCastBrowserInteraction): ScreenCastBrowserDialog {
            val instance = ScreenCastBrowserDialog()
            instance.mInteraction = interaction
            return instance
        }

    }

}
