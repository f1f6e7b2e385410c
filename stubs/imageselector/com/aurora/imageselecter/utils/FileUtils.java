// Stand-in for the aurora image selector's FileUtils: makes the file a camera photo is saved to.
package com.aurora.imageselecter.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates a new empty JPEG file in the app's external pictures folder (its cache folder when
     * there is no external storage).
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return File.createTempFile("IMG_", ".jpg", dir);
    }
}
