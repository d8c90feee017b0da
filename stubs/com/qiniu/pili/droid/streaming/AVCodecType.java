// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_CODEC,
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
