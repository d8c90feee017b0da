// Replacement for PhotoView's tap listener (com.github.chrisbanes.photoview, not served by Maven
// Central): told of a tap on the image, as fractions of its width and height from 0 to 1.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
