// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    boolean bluetoothSCOEnabled;

    public void setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSCOEnabled = enabled;
    }
}
