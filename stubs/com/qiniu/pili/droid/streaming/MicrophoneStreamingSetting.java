// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

/** Taken and not kept: the stand-in records no sound. */
public class MicrophoneStreamingSetting {
    public void setBluetoothSCOEnabled(boolean enabled) { }
}
