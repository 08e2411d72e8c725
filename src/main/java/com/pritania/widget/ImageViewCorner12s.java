/*
 * An image view that clips its drawing to a rounded rectangle with 12dp corners. onDraw builds the
 * path from the current size on each draw and clips the canvas before the superclass draws the
 * image.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pritania.util.DpAndPx;

public class ImageViewCorner12s extends AppCompatImageView{

    public ImageViewCorner12s(Context context) {
        super(context);
    }

    public ImageViewCorner12s(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCorner12s(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Eight values form four x,y radius pairs, top-left, top-right, bottom-right, bottom-left,
     * each 12dp converted to pixels when the view is created.
     */
    private float rids[] = {DpAndPx.dip2px(12), DpAndPx.dip2px(12),
            DpAndPx.dip2px(12), DpAndPx.dip2px(12),
            DpAndPx.dip2px(12), DpAndPx.dip2px(12),
            DpAndPx.dip2px(12), DpAndPx.dip2px(12)};

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image content is cut at the corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
