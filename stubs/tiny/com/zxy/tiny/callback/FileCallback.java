// Stand-in for Tiny's FileCallback: result of compressing one image into a file.
package com.zxy.tiny.callback;

public interface FileCallback {
    /** outfile is the path of the compressed JPEG, null on failure (then t says why). */
    void callback(boolean isSuccess, String outfile, Throwable t);
}
