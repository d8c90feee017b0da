// Replaces the Qiniu streaming SDK's manager (com.qiniu.pili.droid.streaming), a device SDK no
// registry serves: a stand-in with only the members the app calls. It opens the chosen camera
// through android.hardware.Camera (preview size and fps from the session listener, zoom, torch, tap
// focus) and reports states to the listener as a streaming session does: PREPARING and READY once
// prepared and resumed, CONNECTING and STREAMING on start, SHUTDOWN on stop, IOERROR when the publish
// host cannot be reached, INVALID_STREAMING_URL for a publish URL that is not rtmp. It draws and
// encodes nothing, records no audio and sends no video: "streaming" means the publish host accepted
// a TCP connection, held open until the stream stops. States reach the listener on the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class MediaStreamingManager {
    private static final String TAG = "MediaStreamingManager";
    private static final int RTMP_PORT = 1935;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Context mContext;
    private final GLSurfaceView mPreview;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AVCodecType mCodecType;
    private boolean mLogging;

    private StreamingStateChangedListener mStateListener;
    private StreamingSessionListener mSessionListener;
    private SurfaceTextureCallback mSurfaceCallback;
    private StreamStatusCallback mStatusCallback;
    private AudioSourceCallback mAudioCallback;

    private CameraStreamingSetting mCameraSetting;
    private MicrophoneStreamingSetting mMicSetting;
    private WatermarkSetting mWatermark;
    private volatile StreamingProfile mProfile;
    private boolean mMuted;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE mFilter = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private ViewGroup mFocusLayout;
    private View mFocusIndicator;

    private boolean mPrepared;
    private boolean mResumed;
    private Camera mCamera;
    private volatile boolean mReady;
    /** Counts starts and stops, so a connect that finishes after a stop is dropped. */
    private int mSession;
    private boolean mStarted;
    private Socket mSocket;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        mContext = context;
        mPreview = preview;
        mCodecType = codecType;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        mLogging = enabled;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        mStateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        mSessionListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        mSurfaceCallback = callback;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        mStatusCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        mAudioCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        mProfile = profile;
    }

    public void updateEncodingType(AVCodecType type) {
        mCodecType = type;
    }

    public void mute(boolean mute) {
        mMuted = mute;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE filter) {
        mFilter = filter;
    }

    public void setFocusAreaIndicator(ViewGroup layout, View indicator) {
        mFocusLayout = layout;
        mFocusIndicator = indicator;
    }

    /** Keeps the settings; the camera opens (and READY follows) once the manager is also resumed. */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting mic,
                           WatermarkSetting watermark, StreamingProfile profile) {
        mCameraSetting = camera;
        mMicSetting = mic;
        mWatermark = watermark;
        mProfile = profile;
        mPrepared = true;
        report(StreamingState.PREPARING, null);
        if (mResumed) mMain.post(this::openCamera);
        return true;
    }

    public boolean resume() {
        mResumed = true;
        if (mPrepared && mCamera == null) mMain.post(this::openCamera);
        return true;
    }

    public void pause() {
        mResumed = false;
        stopStreaming();
        mReady = false;
        releaseCamera();
    }

    public void destroy() {
        pause();
        mMain.removeCallbacksAndMessages(null);
        mPrepared = false;
        mStateListener = null;
        mSessionListener = null;
    }

    /** Starts connecting to the publish host; false when not ready, already started or the URL is not rtmp. */
    public boolean startStreaming() {
        final URI url;
        final int session;
        synchronized (this) {
            if (!mReady || mStarted) return false;
            url = mProfile == null ? null : mProfile.publishUrl;
            if (url == null || !"rtmp".equalsIgnoreCase(url.getScheme()) || url.getHost() == null) {
                report(StreamingState.INVALID_STREAMING_URL, url);
                return false;
            }
            mStarted = true;
            session = ++mSession;
        }
        report(StreamingState.CONNECTING, null);
        new Thread(() -> connect(url, session), "stream-connect").start();
        return true;
    }

    private void connect(URI url, int session) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort() > 0 ? url.getPort() : RTMP_PORT),
                    CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            closeQuietly(socket);
            synchronized (this) {
                if (session != mSession) return;
                mStarted = false;
            }
            if (mLogging) Log.w(TAG, "connect " + url + ": " + e);
            report(StreamingState.IOERROR, e.getMessage());
            return;
        }
        synchronized (this) {
            if (session != mSession) {
                closeQuietly(socket);
                return;
            }
            mSocket = socket;
        }
        report(StreamingState.STREAMING, null);
    }

    /** Closes the connection; false when no stream was started. */
    public boolean stopStreaming() {
        synchronized (this) {
            if (!mStarted) return false;
            mStarted = false;
            mSession++;
            closeQuietly(mSocket);
            mSocket = null;
        }
        report(StreamingState.SHUTDOWN, null);
        return true;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        if (mCamera == null || mCameraSetting == null) return false;
        releaseCamera();
        mCameraSetting.setCameraFacingId(facing);
        int id = cameraIdOf(facing);
        if (!open(id)) return false;
        report(StreamingState.CAMERA_SWITCHED, id);
        return true;
    }

    public boolean isZoomSupported() {
        return mCamera != null && mCamera.getParameters().isZoomSupported();
    }

    public int getMaxZoom() {
        return isZoomSupported() ? mCamera.getParameters().getMaxZoom() : 0;
    }

    public void setZoomValue(int zoom) {
        if (!isZoomSupported()) return;
        Camera.Parameters p = mCamera.getParameters();
        p.setZoom(Math.max(0, Math.min(zoom, p.getMaxZoom())));
        mCamera.setParameters(p);
    }

    public boolean turnLightOn() {
        return setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public boolean turnLightOff() {
        return setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** Focuses on the tapped point (view coordinates) and shows the indicator there for a while. */
    public void doSingleTapUp(int x, int y) {
        if (mCamera == null) return;
        Camera.Parameters p = mCamera.getParameters();
        if (p.getMaxNumFocusAreas() > 0 && mPreview != null && mPreview.getWidth() > 0 && mPreview.getHeight() > 0) {
            int cx = x * 2000 / mPreview.getWidth() - 1000;
            int cy = y * 2000 / mPreview.getHeight() - 1000;
            Rect r = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100),
                    Math.min(1000, cx + 100), Math.min(1000, cy + 100));
            p.setFocusAreas(Collections.singletonList(new Camera.Area(r, 1000)));
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(p);
            mCamera.autoFocus((success, camera) -> { });
        }
        if (mFocusIndicator != null) {
            mFocusIndicator.setX(x - mFocusIndicator.getWidth() / 2f);
            mFocusIndicator.setY(y - mFocusIndicator.getHeight() / 2f);
            mFocusIndicator.setVisibility(View.VISIBLE);
            int delay = mCameraSetting == null ? 0 : mCameraSetting.resetTouchFocusDelayMs;
            mMain.postDelayed(() -> mFocusIndicator.setVisibility(View.INVISIBLE), Math.max(delay, 1000));
        }
    }

    /** Nothing to lay out again: the stand-in draws no preview; the profile's orientation is kept. */
    public void notifyActivityOrientationChanged() {
    }

    private void openCamera() {
        if (!mPrepared || !mResumed || mCamera != null) return;
        if (!open(cameraIdOf(mCameraSetting.facingId))) return;
        mReady = true;
        report(StreamingState.READY, null);
        List<String> flash = mCamera.getParameters().getSupportedFlashModes();
        report(StreamingState.TORCH_INFO, flash != null && flash.contains(Camera.Parameters.FLASH_MODE_TORCH));
    }

    private boolean open(int id) {
        try {
            if (id < 0) throw new RuntimeException("no camera facing " + mCameraSetting.facingId);
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            if (mLogging) Log.w(TAG, "open camera " + id + ": " + e);
            report(StreamingState.OPEN_CAMERA_FAIL, id);
            return false;
        }
        Camera.Parameters p = mCamera.getParameters();
        StreamingSessionListener l = mSessionListener;
        if (l != null) {
            Camera.Size size = l.onPreviewSizeSelected(p.getSupportedPreviewSizes());
            if (size != null) p.setPreviewSize(size.width, size.height);
            List<int[]> fps = p.getSupportedPreviewFpsRange();
            int i = l.onPreviewFpsSelected(fps);
            if (fps != null && i >= 0 && i < fps.size()) p.setPreviewFpsRange(fps.get(i)[0], fps.get(i)[1]);
        }
        List<String> modes = p.getSupportedFocusModes();
        if (mCameraSetting.focusMode != null && modes != null && modes.contains(mCameraSetting.focusMode)) {
            p.setFocusMode(mCameraSetting.focusMode);
        }
        mCamera.setParameters(p);
        return true;
    }

    private int cameraIdOf(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        int want = facing == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want) return i;
        }
        return -1;
    }

    private boolean setFlash(String mode) {
        if (mCamera == null) return false;
        Camera.Parameters p = mCamera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) return false;
        p.setFlashMode(mode);
        mCamera.setParameters(p);
        return true;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /** Delivered on the main thread, to the listener set at that time. */
    private void report(StreamingState state, Object extra) {
        mMain.post(() -> {
            StreamingStateChangedListener l = mStateListener;
            if (l != null) l.onStateChanged(state, extra);
        });
    }

    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
