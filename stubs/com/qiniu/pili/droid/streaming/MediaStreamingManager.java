// Stand-in for the Qiniu streaming SDK's manager, a device no registry serves: it reports a
// session's states, but opens no camera and sends nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.net.URI;

/**
 * States reach the listener on the main thread: PREPARING on prepare, READY once also resumed,
 * CONNECTING and STREAMING on start (INVALID_STREAMING_URL for a URL that is not rtmp), SHUTDOWN
 * on stop. Nothing is captured, so no frame, sound or status callback comes; zoom is only recorded.
 */
public class MediaStreamingManager {
    /** The stand-in camera's zoom runs from 0 to this. */
    private static final int MAX_ZOOM = 100;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener mStateListener;
    private StreamingProfile mProfile;
    private boolean mPrepared, mResumed, mReady, mStarted;
    int mZoom;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) { }
    public void setNativeLoggingEnabled(boolean enabled) { }
    public void setStreamingSessionListener(StreamingSessionListener listener) { }
    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) { }
    public void setStreamStatusCallback(StreamStatusCallback callback) { }
    public void setAudioSourceCallback(AudioSourceCallback callback) { }
    public void setFocusAreaIndicator(ViewGroup layout, View indicator) { }
    public void updateEncodingType(AVCodecType type) { }
    public void notifyActivityOrientationChanged() { }
    public void doSingleTapUp(int x, int y) { }
    public void mute(boolean mute) { }
    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE filter) { }

    public void setStreamingStateListener(StreamingStateChangedListener l) { mStateListener = l; }
    public synchronized void setStreamingProfile(StreamingProfile profile) { mProfile = profile; }

    public synchronized boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting mic,
                                        WatermarkSetting watermark, StreamingProfile profile) {
        mProfile = profile;
        mPrepared = true;
        report(StreamingState.PREPARING, null);
        if (mResumed) resume();
        return true;
    }

    public synchronized boolean resume() {
        mResumed = true;
        if (mPrepared && !mReady) {
            mReady = true;
            report(StreamingState.READY, null);
        }
        return true;
    }

    public synchronized void pause() {
        mResumed = false;
        stopStreaming();
        mReady = false;
    }

    public synchronized void destroy() {
        pause();
        mPrepared = false;
        mStateListener = null;
    }

    /** False when not ready, already started or the publish URL is not rtmp. */
    public synchronized boolean startStreaming() {
        if (!mReady || mStarted) return false;
        URI url = mProfile == null ? null : mProfile.publishUrl;
        if (url == null || !"rtmp".equalsIgnoreCase(url.getScheme())) {
            report(StreamingState.INVALID_STREAMING_URL, url);
            return false;
        }
        mStarted = true;
        report(StreamingState.CONNECTING, null);
        report(StreamingState.STREAMING, null);
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!mStarted) return false;
        mStarted = false;
        report(StreamingState.SHUTDOWN, null);
        return true;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        report(StreamingState.CAMERA_SWITCHED, null);
        return true;
    }

    public boolean isZoomSupported() { return true; }
    public int getMaxZoom() { return MAX_ZOOM; }

    public void setZoomValue(int zoom) { mZoom = Math.max(0, Math.min(zoom, MAX_ZOOM)); }

    public boolean turnLightOn() { return false; }
    public boolean turnLightOff() { return false; }

    private void report(StreamingState state, Object extra) {
        mMain.post(() -> {
            StreamingStateChangedListener l = mStateListener;
            if (l != null) l.onStateChanged(state, extra);
        });
    }
}
