// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int err);
    boolean onRestartStreamingHandled(int err);
    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);
    int onPreviewFpsSelected(List<int[]> fpsList);
}
