// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

/** Taken and not kept: the stand-in encodes no video, so no mark is drawn. */
public class WatermarkSetting {
    public enum WATERMARK_LOCATION { NORTH_EAST }
    public enum WATERMARK_SIZE { SMALL }

    public WatermarkSetting(Context context) { }
    public WatermarkSetting setLocation(WATERMARK_LOCATION location) { return this; }
    public WatermarkSetting setResourceId(int resourceId) { return this; }
    public WatermarkSetting setSize(WATERMARK_SIZE size) { return this; }
    public WatermarkSetting setInJustDecodeBoundsEnabled(boolean enabled) { return this; }
    public void setAlpha(int alpha) { }
}
