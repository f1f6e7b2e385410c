// Stand-in for Tiny's BitmapCallback: result of compressing one image into a bitmap.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    /** bitmap is null on failure (then t says why). */
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
