// Stand-in for Tiny's BitmapBatchCallback: result of compressing several images into bitmaps.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapBatchCallback {
    /** bitmaps follow the order of the sources; null on failure (then t says why). */
    void callback(boolean isSuccess, Bitmap[] bitmaps, Throwable t);
}
