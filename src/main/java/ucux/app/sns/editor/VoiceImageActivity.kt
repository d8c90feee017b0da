/*
 * Shows an AudioPicFragment built from the launching intent's extras. The done button returns the
 * fragment's content as JSON with RESULT_OK.
 */
package ucux.app.sns.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.halo.integration.converter.toJson

import ucux.app.R
import ucux.app.dns.editor.AudioPicExtConfig
import ucux.app.dns.editor.AudioPicFragment

/**
 * Hosts AudioPicFragment (its config as JSON in "extra_data"); 完成 answers the voice picture as
 * JSON in "extra_data" once the fragment has one.
 */
class VoiceImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sns_voice_image)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, AudioPicFragment.newInstance(intent.extras)).commit()
        }
        findViewById<View>(R.id.btnDone).setOnClickListener {
            // The cast assumes the container holds the AudioPicFragment added above.
            val fragment = supportFragmentManager.findFragmentById(R.id.container) as AudioPicFragment
            // Until the fragment has content, the button leaves the screen open.
            val content = fragment.getAudioContent() ?: return@setOnClickListener
            setResult(RESULT_OK, Intent().putExtra("extra_data", content.toJson()))
            finish()
        }
    }

    companion object {
        /**
         * A null config puts a null extra.
         */
        fun newIntent(ctx: Context, config: AudioPicExtConfig?): Intent =
                Intent(ctx, VoiceImageActivity::class.java).putExtra("extra_data", config?.toJson())
    }
}
