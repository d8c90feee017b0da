// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
