// Stand-in for PhotoView's OnPhotoTapListener: told about single taps on the shown photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap position as fractions (0..1) of the photo's shown width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
