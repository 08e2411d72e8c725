package com.pritania.event;

import com.pritania.entity.Product;

/**
 * A skin row was checked (cancelCheck false) or unchecked (true) in the list of the outer tab.
 */
public class SelectSkinListCheckEvent {
    /**
     * An index of the outer tab, valid only while the tab order is unchanged.
     */
    private final int outSideTabPos;
    private final Product selectItem;
    /**
     * Note the inverted sense: true means the row was unchecked.
     */
    private final boolean cancelCheck;
    /**
     * Marks events sent from the search list rather than the tab list.
     */
    private final boolean fromSearch;

    public SelectSkinListCheckEvent(int outSideTabPos, Product selectItem, boolean cancelCheck, boolean fromSearch) {
        this.outSideTabPos = outSideTabPos;
        this.selectItem = selectItem;
        this.cancelCheck = cancelCheck;
        this.fromSearch = fromSearch;
    }

    public int getOutSideTabPos() {
        return outSideTabPos;
    }

    public Product getSelectItem() {
        return selectItem;
    }

    public boolean isCancelCheck() {
        return cancelCheck;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }
}
