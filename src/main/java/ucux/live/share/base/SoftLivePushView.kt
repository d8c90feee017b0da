/*
 * Push view that encodes both video and audio in software, overriding only the codec choice of
 * BaseLivePushView.
 */
package ucux.live.share.base

import android.content.Context
import android.util.AttributeSet

import com.qiniu.pili.droid.streaming.AVCodecType

class SoftLivePushView:BaseLivePushView {
    /**
     * The shorter constructors pass null attrs and style 0.
     */
    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr)
    override fun getDefaultAVCodecType(): AVCodecType {
        return AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC
    }
}
