package ucux.live.share.base.option

import com.qiniu.pili.droid.streaming.StreamingProfile

import ucux.live.share.base.BaseLivePushView
import ucux.share.base.setAVType

/** A push quality: applied to the view's profile, which then reaches the stream. */
abstract class LivePushOption(val avType: BaseLivePushView.AVType) {

    fun applyTo(view: BaseLivePushView) {
        view.streamingProfile = view.streamingProfile.setAVType(avType)
    }
}

class SDOption : LivePushOption(BaseLivePushView.AVType.SD)

class HDOption : LivePushOption(BaseLivePushView.AVType.HD)

class HDPlusOption : LivePushOption(BaseLivePushView.AVType.HD_PLUS)

class FHDPlusOption : LivePushOption(BaseLivePushView.AVType.FHD)
