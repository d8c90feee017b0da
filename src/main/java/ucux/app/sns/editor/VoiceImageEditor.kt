/*
 * Starts the voice-picture screen for a result and turns its JSON answer back into an
 * ImgVoiceContent for the base editor's result callback. For its config to reach the screen,
 * setExtConfigs must be called before start. The request code links start to onActivityResult.
 */
package ucux.app.sns.editor

import android.app.Activity
import android.content.Intent

import com.halo.integration.converter.toObject

import ucux.app.dns.editor.AudioPicExtConfig
import ucux.entity.content.ImgVoiceContent

/**
 * The voice picture: opens [VoiceImageActivity] (AudioPicFragment) with the config last given to
 * [setExtConfigs] and hands back the content it returns.
 */
class VoiceImageEditor(editorCtx: EditorContext) : BaseEditor<ImgVoiceContent>(editorCtx) {

    private var config: AudioPicExtConfig? = null

    fun setExtConfigs(config: AudioPicExtConfig?) {
        this.config = config
    }

    override fun start() {
        editorCtx.startActivityForResult(VoiceImageActivity.newIntent(ctx, config), REQUEST_CODE_GENERATE_AUDIO_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_GENERATE_AUDIO_IMAGE || resultCode != Activity.RESULT_OK) return
        // A missing intent or missing "extra_data" string returns here quietly, so the callback
        // only ever receives parsed content.
        val content = data?.getStringExtra("extra_data")?.toObject(ImgVoiceContent::class.java) ?: return
        resultCallback?.invoke(content)
    }
}
