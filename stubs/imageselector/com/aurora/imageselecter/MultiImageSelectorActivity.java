// Stand-in for the aurora image selector's picker screen. Instead of its own image grid it hands
// the choice to Android: ACTION_GET_CONTENT for images, offered together with the camera
// (ACTION_IMAGE_CAPTURE into a new MediaStore image) when asked. Picked images are copied to
// files in the app's cache and their paths returned under "select_result".
package com.aurora.imageselecter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no views of its own; it finishes as soon as the system picker answers. Cancelling returns
 * RESULT_CANCELED; when origin already holds count images they are returned at once.
 */
public class MultiImageSelectorActivity extends Activity {
    /**
     * onCreate starts the system chooser only on a fresh launch. After recreation it just restores
     * cameraUri, which onSaveInstanceState saved, so that onActivityResult can still find the
     * camera photo. onActivityResult collects the returned Uris and deletes the MediaStore entry
     * made for the camera unless that entry was picked. finishWith then appends copies of the
     * picked images after the origin paths, stopping at count.
     */
    static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "select_multi";
    static final String EXTRA_ORIGIN = "default_list";
    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final int REQUEST_PICK = 1;

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        int left = getIntent().getIntExtra(EXTRA_COUNT, Integer.MAX_VALUE) - origin().size();
        if (left <= 0) {
            finishWith(new ArrayList<Uri>());
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI, false) && left > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            try {
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("MultiImageSelector", "no place for a camera photo", e);
            }
            if (cameraUri != null) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                picked.add(data.getData());
            } else if (cameraUri != null) {
                // The camera answers without data; the photo is in cameraUri.
                picked.add(cameraUri);
            }
        }
        if (cameraUri != null && !picked.contains(cameraUri)) {
            getContentResolver().delete(cameraUri, null, null);
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        finishWith(picked);
    }

    private ArrayList<String> origin() {
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
        return origin == null ? new ArrayList<String>() : origin;
    }

    /** Returns origin followed by the copies of picked, count paths at most. */
    private void finishWith(List<Uri> picked) {
        ArrayList<String> result = origin();
        int count = getIntent().getIntExtra(EXTRA_COUNT, Integer.MAX_VALUE);
        for (Uri uri : picked) {
            if (result.size() >= count) {
                break;
            }
            // The result holds the path of a cache copy, unlike the library, which returns the
            // paths of the images already on the device.
            String path = copyToCache(uri);
            if (path != null) {
                result.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private String copyToCache(Uri uri) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w("MultiImageSelector", "cannot read " + uri, e);
            file.delete();
            return null;
        }
    }
}
