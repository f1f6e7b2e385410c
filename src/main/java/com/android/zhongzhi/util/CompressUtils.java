/*
 * Thin wrappers that compress images with the Tiny library using default FileCompressOptions,
 * producing either files or Bitmaps, from one path or a list. Empty input returns at once without
 * calling the callback, so the caller gets no result at all in that case. Results arrive only
 * through the given callback.
 */
package com.android.zhongzhi.util;

import android.support.annotation.NonNull;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapBatchCallback;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.util.List;

/**
 * <pre>
 *     desc   : 图片压缩
 * </pre>
 */

public class CompressUtils {

    //压缩file 文件 file fileCompressOptions 可以自己设置详细参数 这里默认
    public static void compressAsFile(String file, @NonNull FileCallback fileCallback) {
        // When StringUtils.isEmpty reports the path empty, the method returns and fileCallback is
        // never called.
        if (StringUtils.isEmpty(file)) {
            return;
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

        Tiny.getInstance().source(file).asFile().withOptions(options).compress(fileCallback);
    }

    //压缩files 文件  files fileCompressOptions 可以自己设置详细参数  这里默认
    public static void compressAsFiles(List<String> files, @NonNull FileBatchCallback fileBatchCallback) {
        if (files == null || files.size() <= 0) {
            return;
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // The list is copied into an array in list order for Tiny's batch source.
        String[] strings = new String[files.size()];
        files.toArray(strings);
        Tiny.getInstance().source(strings).batchAsFile().withOptions(options).batchCompress(fileBatchCallback);
    }


    //绝对路径 压缩成Bitmap图像
    public static void compressAsBitmap(String file, @NonNull BitmapCallback bitmapCallback) {
        if (StringUtils.isEmpty(file)) {
            return;
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(file).asBitmap().withOptions(options).compress(bitmapCallback);

    }

    //绝对路径 集合压缩成Bitmap图像s集合
    public static void compressAsBitmaps(List<String> files, @NonNull BitmapBatchCallback bitmapBatchCallback) {
        // A null or empty list returns without calling bitmapBatchCallback.
        if (files == null || files.size() <= 0) {
            return;
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        String[] strings = new String[files.size()];
        files.toArray(strings);
        Tiny.getInstance().source(strings).batchAsBitmap().withOptions(options).batchCompress(bitmapBatchCallback);

    }

}
