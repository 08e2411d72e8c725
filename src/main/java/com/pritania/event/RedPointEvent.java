/*
 * Carries one flag, fixed at construction and read back through isRedPoint.
 */
package com.pritania.event;

public class RedPointEvent {
    private final boolean redPoint;

    public RedPointEvent(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }
}
