// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

/** Kept as set: the stand-in encodes no video, so no mark is drawn. */
public class WatermarkSetting {
    public enum WATERMARK_LOCATION { NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST }

    public enum WATERMARK_SIZE { SMALL, MEDIUM, LARGE }

    final Context context;
    WATERMARK_LOCATION location = WATERMARK_LOCATION.NORTH_EAST;
    WATERMARK_SIZE size = WATERMARK_SIZE.MEDIUM;
    int resourceId;
    int alpha = 255;
    boolean inJustDecodeBounds = true;

    public WatermarkSetting(Context context) {
        this.context = context;
    }

    public WatermarkSetting setLocation(WATERMARK_LOCATION location) {
        this.location = location;
        return this;
    }

    public WatermarkSetting setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public WatermarkSetting setSize(WATERMARK_SIZE size) {
        this.size = size;
        return this;
    }

    public WatermarkSetting setInJustDecodeBoundsEnabled(boolean enabled) {
        inJustDecodeBounds = enabled;
        return this;
    }

    public WatermarkSetting setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }
}
