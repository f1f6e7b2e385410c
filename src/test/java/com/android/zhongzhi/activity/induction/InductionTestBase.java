package com.android.zhongzhi.activity.induction;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.R;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the onboarding tests: screens opened after a reply, form rows, texts. */
abstract class InductionTestBase extends AppTestBase {

    /** The screen the given one opens once a server reply has arrived. */
    <T extends Activity> T nextWhenStarted(Activity from, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** One row of a form list as the list builds it, laid out at phone width. */
    static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** A tile of a photo item's grid (the last one adds photos). */
    static View photoTile(View row, int index) {
        return ((RecyclerView) row.findViewById(R.id.rv_image)).getChildAt(index).findViewById(R.id.img_view);
    }

}
