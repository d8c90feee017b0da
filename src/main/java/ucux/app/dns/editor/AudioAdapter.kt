/*
 * Serves the views that ImgVoiceScalableView lays over a picture. insert and remove change data
 * and notify the observers, which rebuild every item view. getView picks a speaker or a tag mark
 * by voiceType and sets a square size.
 */
package ucux.app.dns.editor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import ucux.app.R
import ucux.app.media.audio.AudioPlayerHelper
import ucux.entity.content.ImgVoiceContent

/**
 * The items put on a voice picture: a voice shows a speaker that plays it when tapped, a tag its
 * mark at its size. ImgVoiceScalableView places the views at the items' spots.
 */
class AudioAdapter(private val ctx: Context) : BaseAdapter() {

    /**
     * Public and mutable: edits made straight to this list reach the views only after
     * notifyDataSetChanged.
     */
    val data: MutableList<ImgVoiceContent.ImageVoice> = mutableListOf()

    override fun getCount() = data.size

    /**
     * Gives null outside the range instead of throwing.
     */
    override fun getItem(position: Int): ImgVoiceContent.ImageVoice? = data.getOrNull(position)

    override fun getItemId(position: Int) = position.toLong()

    fun insert(item: ImgVoiceContent.ImageVoice) {
        data.add(item)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        data.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Ignores convertView and builds a fresh view on each call, matching its caller, which passes
     * null.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = data[position]
        val density = ctx.resources.displayMetrics.density
        val iv = ImageView(ctx)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        val size: Int
        if (item.voiceType == AudioPicManager.TYPE_VOICE) {
            size = (28 * density).toInt()
            iv.setImageResource(R.drawable.voice_play_idle)
            iv.contentDescription = "语音"
            iv.setOnClickListener {
                val voice = item.voice
                // A local recording is played before the uploaded URL. With neither, a tap does
                // nothing.
                val source = if (voice.LocalPath.isNullOrEmpty()) voice.Url else voice.LocalPath
                if (!source.isNullOrEmpty()) AudioPlayerHelper.play(source, AudioPicFragment.MyVoicePlayStateCallback(
                        iv, R.drawable.voice_play_animation, R.drawable.voice_play_idle))
            }
        } else {
            // Tags scale with multiple: at density 2 and multiple 1.5, the side is 16 × 2 × 1.5 =
            // 48 px.
            size = (16 * density * item.multiple).toInt()
            iv.setImageResource(when (item.voiceType) {
                AudioPicManager.TYPE_TAG_RIGHT -> R.drawable.tag_right
                AudioPicManager.TYPE_TAG_WRONG -> R.drawable.tag_wrong
                else -> R.drawable.tag_mid_right_wrong
            })
        }
        // One value sets both sides, so every item is square.
        iv.layoutParams = ViewGroup.LayoutParams(size, size)
        return iv
    }
}
