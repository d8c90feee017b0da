/*
 * Hosts the post editor. It builds one button per tab, binds the voice button to a
 * VoiceRecordHelper, and passes the content adapter, tab clicks and activity results to an
 * EditorSupportImpl. As the EditorContext it offers no fragment and itself as the activity, so
 * editors start their activities from here. A finished recording becomes a VoiceContent added to
 * the support's adapter.
 */
package ucux.app.sns.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import java.io.File

import ucux.app.R
import ucux.app.media.audio.VoiceRecordHelper
import ucux.app.sns.editor.adapter.EditorContentAdapter
import ucux.app.sns.editor.support.EditorSupportImpl
import ucux.app.sns.editor.tab.PluginTab
import ucux.app.sns.editor.tab.Tab
import ucux.core.friendlyMessage
import ucux.entity.content.VoiceContent
import ucux.frame.app.TryUI
import ucux.frame.app.toast

/**
 * The post editor screen: a row of tabs over the content list. Plugin tabs come from the
 * "plugin_urls" extra (their addresses). The voice tab shows a hold-to-talk button.
 */
class EditorActivity : AppCompatActivity(), EditorContext {

    override val ctx: Context get() = this

    override val editorFragmentManager: FragmentManager get() = supportFragmentManager

    /**
     * Null makes editors that choose between a fragment and an activity, such as the puzzle
     * camera, use this activity.
     */
    override val fragmentContext: Fragment? get() = null

    override val fragmentActivityContext: FragmentActivity? get() = this

    val adapter = EditorContentAdapter()

    val support: EditorSupportImpl = object : EditorSupportImpl(this) {
        // The voice tab only switches the hold-to-talk button between visible and gone.
        override fun execVoiceClick(view: View?) {
            val btn = findViewById<View>(R.id.btnVoice)
            btn.visibility = if (btn.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private val voiceCallback = object : VoiceRecordHelper.VoiceRecordStateCallback {
        // This start time is set when the helper reports the start, and it gives the length of the
        // voice.
        private var startTime = 0L

        override fun onRecordStart() {
            startTime = SystemClock.elapsedRealtime()
        }

        override fun onRecordFinish(audioDirPath: String, fileName: String?) {
            // Integer division drops the part second, so 2900 ms gives 2.
            val seconds = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            val voice = VoiceContent(File(audioDirPath, fileName.orEmpty()).absolutePath, null, seconds)
            voice.FileName = fileName
            // addVoiceContent gives the new item's position, and the list scrolls there after the
            // support's delay. With no adapter attached, the voice is dropped.
            support.adapter?.run { scrollToPosition(addVoiceContent(voice), support.SCROLL_TO_NEW_POSITION_DELAY) }
        }

        override fun onRecordFail(e: Exception) = toast(e.friendlyMessage ?: "录音失败")

        override fun onRecordCancel(message: String?) {
            message?.let { toast(it) }
        }

        // This screen shows no volume, countdown or cancel hints.
        override fun notifyVolumeLevel(level: Int) {}

        override fun notifyMillisUntilFinished(millisUntilFinished: Long, maxMilliseconds: Long) {}

        override fun onReleaseToCancelHint() {}

        override fun onMoveUpToCancelHint() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sns_editor)
        // The built-in tabs come first in this order, then one plugin tab per address in the
        // extra's order. A missing extra adds none.
        val tabs = listOf(Tab(1, "图片"), Tab(2, "拼图"), Tab(4, "语音"), Tab(5, "语音图片"), Tab(6, "视频"),
                Tab(7, "文件"), Tab(1000, "更多")) +
                intent.getStringArrayListExtra("plugin_urls").orEmpty().map { PluginTab("插件", it) }
        val tabBar = findViewById<LinearLayout>(R.id.tabs)
        tabs.forEach { tab ->
            tabBar.addView(Button(this).apply {
                text = tab.title
                setOnClickListener { TryUI { support.onEditorTabClick(it, tab) } }
            })
        }
        VoiceRecordHelper(this).bindRecordView(findViewById(R.id.btnVoice), voiceCallback)
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@EditorActivity)
            adapter = this@EditorActivity.adapter
        }
        // Attached after the list is set up; onDestroy detaches it before the activity is
        // destroyed.
        support.attachContentAdapter(adapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of activities started through this context are passed to the support.
        support.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        support.detachContentAdapter()
        super.onDestroy()
    }
}
