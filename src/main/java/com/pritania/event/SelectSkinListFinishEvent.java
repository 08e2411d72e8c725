package com.pritania.event;

import com.pritania.entity.Product;

/**
 * The skin chosen on the select-skin screens.
 */
public class SelectSkinListFinishEvent {
    /**
     * Holds the same Product the sender passed, so later changes to it are seen on both sides.
     */
    private final Product selectItem;

    public SelectSkinListFinishEvent(Product selectItem) {
        this.selectItem = selectItem;
    }

    public Product getSelectItem() {
        return selectItem;
    }
}
