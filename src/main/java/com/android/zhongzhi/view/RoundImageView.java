/*
 * Draws an ImageView's content clipped to a rounded rectangle the size of the view.
 */
package com.android.zhongzhi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.zhongzhi.util.DisplayUtil;

/**
 * 圆角图片：内容裁剪为8dp圆角矩形。
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DisplayUtil.dip2px(getContext(), 8);
        rect.set(0, 0, getWidth(), getHeight());
        // The path and rect fields are reused across draws, so reset clears the previous shape
        // before the current size is added.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the image drawing, leaving later drawing on the
        // canvas unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
