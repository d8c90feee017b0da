// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    UNKNOWN,
    PREPARING,
    READY,
    CONNECTING,
    STREAMING,
    SHUTDOWN,
    IOERROR,
    SENDING_BUFFER_EMPTY,
    SENDING_BUFFER_FULL,
    AUDIO_RECORDING_FAIL,
    OPEN_CAMERA_FAIL,
    DISCONNECTED,
    INVALID_STREAMING_URL,
    UNAUTHORIZED_STREAMING_URL,
    CAMERA_SWITCHED,
    TORCH_INFO
}
