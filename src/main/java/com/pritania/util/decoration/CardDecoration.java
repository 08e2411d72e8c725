/*
 * Gives every card cell a 4dp margin on all four sides, converted to pixels on each layout pass,
 * so two neighbouring cards end up 8dp apart.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * 集卡格子的间距：每张卡四周4dp
 */
public class CardDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = DpAndPx.dip2px(parent.getContext(), 4);
        outRect.set(space, space, space, space);
    }
}
