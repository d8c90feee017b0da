// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    /** Recording audio failed; true if the listener dealt with it. */
    boolean onRecordAudioFailedHandled(int err);

    /** The stream broke off; true if the listener restarted it. */
    boolean onRestartStreamingHandled(int err);

    /** Chooses the camera's preview size from those it supports; null leaves the camera's own. */
    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);

    /** Chooses an index into the supported fps ranges; -1 leaves the camera's own. */
    int onPreviewFpsSelected(List<int[]> fpsList);
}
