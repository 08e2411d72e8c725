/*
 * Load-more footer for the adapter library's lists. It inflates view_dark_load_more and gives the
 * base class the child view for each state (loading, complete, end and fail), which the base class
 * switches between as loading proceeds.
 */
package com.pritania.widget.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

/**
 * 深色背景的加载更多底栏
 */
public class DarkLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // attachToRoot is false because the adapter adds the footer to the list itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dark_load_more, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        // The four ids used by these getters must all exist in view_dark_load_more, since each
        // getter has to return a non-null view for its state.
        return holder.getView(R.id.ll_load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_fail);
    }
}
