// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

/** Taken and not kept: the stand-in opens no camera. */
public class CameraStreamingSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT }
    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY }
    /**
     * Only SMALL is declared in this stub, while the SDK's preview size level also offers MEDIUM
     * and LARGE.
     */
    public enum PREVIEW_SIZE_LEVEL { SMALL }
    public enum PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public CameraStreamingSetting setCameraFacingId(CAMERA_FACING_ID id) { return this; }
    public CameraStreamingSetting setRecordingHint(boolean hint) { return this; }
    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) { return this; }
    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delayMs) { return this; }
    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) { return this; }
    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) { return this; }
    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) { return this; }
    public CameraStreamingSetting setFocusMode(String mode) { return this; }
    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE filter) { return this; }
}
