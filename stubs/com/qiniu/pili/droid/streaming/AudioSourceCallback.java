// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(java.nio.ByteBuffer buffer, int size, long timestampNs, boolean eof);
}
