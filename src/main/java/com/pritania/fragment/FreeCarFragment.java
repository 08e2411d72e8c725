package com.pritania.fragment;

/**
 * 活跃度 page of the select-skin "car" pager (SelectSkinVerticalCarMainAdapter): the activity-ball
 * page itself.
 */
public class FreeCarFragment extends FreeFragment {

    /**
     * Adds nothing to FreeFragment, so the page behaves exactly like it.
     */
    public static FreeCarFragment newInstance() {
        return new FreeCarFragment();
    }
}
