package ucux.app.info.send

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObject
import ucux.app.R
import ucux.entity.content.ImageContent
import ucux.entity.content.InfoContent
import ucux.entity.session.sd.Info
import ucux.frame.bean.ImageItem
import ucux.frame.util.AppUtil

/**
 * The screen that writes a notice: the title bar (back, title, send), the text field, the picked
 * pictures, the forwarded content ("extra_forword", an Info) and four ViewStubs (receivers,
 * subject, send settings, alert level) that the scene's subclass inflates. Its scene is the
 * scene of the Info in "extra_data". Leaving with something written keeps a draft.
 */
open class InfoSendBaseActivity : Activity(), View.OnClickListener {

    protected val mActivity: Activity
        get() = this

    /** 1: a notice, 11: a homework. */
    protected var mSendScene = Info.SCENE_NOTICE

    protected lateinit var appTitle: TextView
    protected lateinit var voiceBtn: View
    protected lateinit var sendEdit: EditText
    protected lateinit var adapter: InfoSendImageAdapter
    protected lateinit var forwordLayout: ViewGroup
    protected var forwordContent: Info? = null

    /** The most pictures a notice may have. */
    protected var maxImgCnt = 9

    /** The text written, trimmed. */
    protected val inputContent: String
        get() = sendEdit.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            beforeInitView()
        } catch (e: Exception) {
            AppUtil.onActivityLoadError(this, e)
            return
        }
        mSendScene = (intent.getParcelableExtra<Parcelable>(EXTRA_DATA) as? Info)?.scene ?: Info.SCENE_NOTICE
        setContentView(R.layout.activity_info_send)

        appTitle = findViewById(R.id.app_title)
        findViewById<View>(R.id.navi_back).setOnClickListener(this)
        findViewById<View>(R.id.navi_send).setOnClickListener(this)
        findViewById<View>(R.id.albums_btn).setOnClickListener(this)
        voiceBtn = findViewById(R.id.voice_btn)
        sendEdit = findViewById(R.id.send_edit)
        sendEdit.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) onEditTextTapped()
            false
        }
        adapter = InfoSendImageAdapter(this)
        val images = findViewById<RecyclerView>(R.id.image_list)
        images.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        images.adapter = adapter
        forwordLayout = findViewById(R.id.forword_layout)
        intent.getParcelableExtra<Parcelable>(EXTRA_FORWORD)?.let { showForwordContent(it as Info) }

        initSceneView()
    }

    /** Reads what the screen is started with; an exception ends the screen with its message. */
    protected open fun beforeInitView() {}

    /** Sets up the scene's views. */
    protected open fun initSceneView() {}

    protected open fun saveDraftBox() {}

    protected open fun onSendClick() {}

    protected open fun onAlbumsClick() {}

    /** The text field was touched. */
    protected open fun onEditTextTapped() {}

    /** A bottom menu button was clicked. */
    protected open fun onBottomMenuClickHook() {}

    /**
     * A touch began outside the text field: hides the keyboard. True consumes the touch.
     */
    protected open fun onEditTextOutRectTouch(ev: MotionEvent): Boolean {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(sendEdit.windowToken, 0)
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && ::sendEdit.isInitialized) {
            val rect = Rect()
            if (!sendEdit.getGlobalVisibleRect(rect) || !rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                if (onEditTextOutRectTouch(ev)) return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.navi_back -> onBackPressed()
            R.id.navi_send -> onSendClick()
            R.id.albums_btn -> {
                onBottomMenuClickHook()
                onAlbumsClick()
            }
        }
    }

    /** Leaving with text or pictures keeps them as a draft. */
    override fun onBackPressed() {
        if (::sendEdit.isInitialized && (inputContent.isNotEmpty() || adapter.imageDatas.isNotEmpty())) {
            saveDraftBox()
        }
        super.onBackPressed()
    }

    private fun showForwordContent(info: Info) {
        forwordContent = info
        forwordLayout.removeAllViews()
        val text = TextView(this)
        text.text = info.infoContent?.desc ?: info.desc
        forwordLayout.addView(text)
    }

    /** Shows a stored content again: its text, pictures and forwarded content. */
    protected fun reversInfoContent(content: InfoContent?) {
        if (content == null) return
        sendEdit.setText(content.desc)
        adapter.changeDatas(content.imageList?.map { ImageItem(it.localPath ?: it.lUrl, it.schemaPath) })
        adapter.notifyDataSetChanged()
        content.forwordContentJson?.let { showForwordContent(it.toObject(Info::class.java)) }
    }

    /** The content of this text, the picked pictures and the forwarded content. */
    protected fun genInfoContent(content: String?): InfoContent {
        val result = InfoContent()
        result.desc = content
        result.imageList = adapter.imageDatas.map {
            ImageContent().apply {
                localPath = it.localPath
                schemaPath = it.schemaPath
            }
        }
        if (forwordContent != null && forwordLayout.childCount > 0) result.forwordContentJson = forwordContent.toJson()
        return result
    }

    companion object {
        const val EXTRA_DATA = "extra_data"
        const val EXTRA_FORWORD = "extra_forword"
    }
}
