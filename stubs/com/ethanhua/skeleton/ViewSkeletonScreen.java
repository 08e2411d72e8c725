// Stand-in for Skeleton (com.ethanhua.skeleton), which is not served: the skeleton of a single view.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * show() puts the inflated skeleton layout in the place of the view in its parent (same index,
 * layout params and id); hide() puts the view back. Nothing happens for a view without parent.
 * No shimmer is drawn (the app always asks for none).
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mSkeletonResID;
    private ViewGroup mParent;
    private int mIndexInParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
    }

    @Override
    public void show() {
        if (mSkeletonView != null || !(mActualView.getParent() instanceof ViewGroup)) {
            return;
        }
        mParent = (ViewGroup) mActualView.getParent();
        mIndexInParent = mParent.indexOfChild(mActualView);
        mLayoutParams = mActualView.getLayoutParams();
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, mParent, false);
        mSkeletonView.setId(mActualView.getId());
        mParent.removeView(mActualView);
        mParent.addView(mSkeletonView, mIndexInParent, mLayoutParams);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        mParent.removeView(mSkeletonView);
        mParent.addView(mActualView, mIndexInParent, mLayoutParams);
        mSkeletonView = null;
    }

    public static class Builder {

        private final View mView;
        private int mSkeletonLayoutResID;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen skeletonScreen = new ViewSkeletonScreen(this);
            skeletonScreen.show();
            return skeletonScreen;
        }
    }
}
