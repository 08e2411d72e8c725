/*
 * Spaces a two-column grid: each item gets 5dp at left and right, 10dp below and nothing above,
 * converted to pixels on each layout pass.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * 两列商品格子的间距：左右各5dp（与列表自身5dp的内边距合起来，两边和中间都是10dp），下方10dp
 */
public class WelfareDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int horizontal = DpAndPx.dip2px(parent.getContext(), 5);
        // The 5dp offsets of two adjacent items add up to the 10dp gap between the columns.
        outRect.set(horizontal, 0, horizontal, DpAndPx.dip2px(parent.getContext(), 10));
    }
}
