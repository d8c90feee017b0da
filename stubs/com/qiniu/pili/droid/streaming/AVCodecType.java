// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType { SW_VIDEO_CODEC, SW_VIDEO_WITH_SW_AUDIO_CODEC }
