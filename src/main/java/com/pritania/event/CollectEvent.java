package com.pritania.event;

/**
 * A product's collect state changed: the welfare page (pager position) and the item in its list.
 */
public class CollectEvent {
    /**
     * Both are indexes, valid only while the pager and the list keep the same order.
     */
    private final int pagerPosition;
    private final int position;
    private final boolean collect;

    public CollectEvent(int pagerPosition, int position, boolean collect) {
        this.pagerPosition = pagerPosition;
        this.position = position;
        this.collect = collect;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCollect() {
        return collect;
    }
}
