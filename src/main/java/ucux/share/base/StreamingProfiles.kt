package ucux.share.base

import com.qiniu.pili.droid.streaming.StreamingProfile

import ucux.live.share.base.BaseLivePushView
import ucux.live.share.base.PlayerHelper

/** Sets the audio and video encoding of this quality. */
fun StreamingProfile.setAVType(avType: BaseLivePushView.AVType): StreamingProfile =
        setAVProfile(PlayerHelper.createAVProfileByAVType(avType))
