// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int size, long timestampNs, boolean eof);
}
