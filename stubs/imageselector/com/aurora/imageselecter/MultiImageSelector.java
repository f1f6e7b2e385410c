// Stand-in for the aurora image selector's MultiImageSelector: the builder the app uses to let
// the user pick images. It opens MultiImageSelectorActivity, which returns the picked files'
// paths under "select_result".
package com.aurora.imageselecter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * create().showCamera(true).count(n).multi().origin(list).start(activityOrFragment, code): the
 * result Intent of request code carries an ArrayList of local file paths under "select_result":
 * the origin paths followed by the new picks, n at most in all.
 */
public class MultiImageSelector {
    private boolean showCamera;
    private int count = Integer.MAX_VALUE;
    private boolean multi;
    private ArrayList<String> origin = new ArrayList<>();

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Offers taking a photo with the camera next to picking from the gallery. */
    public MultiImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Most images in the result, origin included. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** Images already chosen; they lead the result. */
    public MultiImageSelector origin(ArrayList<String> origin) {
        if (origin != null) {
            this.origin = origin;
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity()), requestCode);
    }

    private Intent intent(Context context) {
        return new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_COUNT, count)
                .putExtra(MultiImageSelectorActivity.EXTRA_MULTI, multi)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, origin);
    }
}
