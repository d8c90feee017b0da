package ucux.live.share.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import chatroom.ChatRoomServer
import ucux.core.UxException
import ucux.frame.util.AppUtil
import ucux.live.R
import ucux.mgr.cache.AppDataCache

/**
 * The controls over a live stream: play count, cast and close at the top; the bullet messages of
 * the stream's chat room; the listener's menus and its right button at the bottom, with a message
 * input the message menu opens.
 */
class LiveController(private val context: Context, isPusher: Boolean, private val listener: ILiveController) {

    val mRootView: View = LayoutInflater.from(context).inflate(R.layout.live_controller_view, null)
    val btnRightMenu: ImageButton = mRootView.findViewById(R.id.btn_live_right)
    private val tvPlayCnt: TextView = mRootView.findViewById(R.id.tv_live_play_cnt)
    private val lvTm: ListView = mRootView.findViewById(R.id.lv_live_tm)
    private val grpMidMenus: LinearLayout = mRootView.findViewById(R.id.grp_live_mid_menus)
    private val grpInput: View = mRootView.findViewById(R.id.grp_live_input)
    private val etMsg: EditText = mRootView.findViewById(R.id.et_live_msg)
    private val tmAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)

    private var mTmEnabled = false
    private var mAllowSpeak = false
    private var mRoomId: String? = null

    private val mMainHandler = Handler(Looper.getMainLooper())

    /** Messages of the joined room, delivered by the chat room (the sender's own included). */
    private val mRoomListener = ChatRoomServer.Listener { _, _, text ->
        mMainHandler.post {
            tmAdapter.add(text)
            if (mTmEnabled) lvTm.visibility = View.VISIBLE
        }
    }

    init {
        lvTm.adapter = tmAdapter
        mRootView.findViewById<View>(R.id.btn_live_screencast).setOnClickListener { listener.onScreenCastClick(it) }
        mRootView.findViewById<View>(R.id.btn_live_close).setOnClickListener { listener.onCloseButtonClick() }
        btnRightMenu.setOnClickListener { listener.onRightButtonClick(it) }
        listener.getMidControllerMenus().forEach { grpMidMenus.addView(it) }
        mRootView.findViewById<View>(R.id.btn_live_send).setOnClickListener {
            try {
                sendDmMessage(etMsg.text.toString())
                etMsg.setText("")
                hideInput()
            } catch (e: Exception) {
                AppUtil.showToast(context, e)
            }
        }
    }

    fun setPlayCntText(text: String) {
        tvPlayCnt.text = text
    }

    /** Bullet messages shown or hidden. */
    fun setTmEnabled(enabled: Boolean) {
        mTmEnabled = enabled
        lvTm.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun hideTmListViewAndClear() {
        lvTm.visibility = View.GONE
        tmAdapter.clear()
    }

    /** Whether this viewer may send; the sending menus show only when allowed. */
    fun setAllowSpeakMsg(allow: Boolean) {
        mAllowSpeak = allow
        grpMidMenus.visibility = if (allow) View.VISIBLE else View.GONE
        if (!allow) hideInput()
    }

    /** Joins the chat room to receive its messages (leaving any room joined before). */
    fun initDmManager(roomId: String?, allowSpeak: Boolean) {
        exitDm()
        if (roomId.isNullOrEmpty()) throw UxException("聊天室不存在")
        ChatRoomServer.join(roomId, mRoomListener)
        mRoomId = roomId
        setAllowSpeakMsg(allowSpeak)
    }

    fun sendDmMessage(text: String) {
        val roomId = mRoomId ?: throw UxException("弹幕未开启")
        if (!mAllowSpeak) throw UxException("当前不允许发言")
        if (text.isBlank()) throw UxException("请输入弹幕内容")
        ChatRoomServer.send(roomId, AppDataCache.instance().uid.toString(), text)
    }

    /** Opens the message input. */
    fun onMsgButtonClick() {
        if (mRoomId == null) throw UxException("弹幕未开启")
        if (!mAllowSpeak) throw UxException("当前不允许发言")
        grpInput.visibility = View.VISIBLE
        etMsg.requestFocus()
    }

    /** A tap on the stream: closes the message input when open (then the tap is used up). */
    fun onSpaceClick(): Boolean {
        if (grpInput.visibility != View.VISIBLE) return false
        hideInput()
        return true
    }

    fun exitDm() {
        mRoomId?.let { ChatRoomServer.leave(it, mRoomListener) }
        mRoomId = null
    }

    private fun hideInput() {
        grpInput.visibility = View.GONE
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(etMsg.windowToken, 0)
    }

    companion object {
        /** A bottom-bar menu button with that id and image. */
        @JvmStatic
        fun createControllerMenu(ctx: Context, id: Int, drawable: Int): ImageButton {
            val size = (ctx.resources.displayMetrics.density * 40).toInt()
            return ImageButton(ctx).apply {
                this.id = id
                setImageResource(drawable)
                setBackgroundColor(0)
                layoutParams = ViewGroup.MarginLayoutParams(size, size)
            }
        }
    }
}
