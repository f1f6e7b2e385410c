// Stand-in for Tiny's FileBatchCallback: result of compressing several images into files.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    /** outfiles follow the order of the sources; null on failure (then t says why). */
    void callback(boolean isSuccess, String[] outfiles, Throwable t);
}
