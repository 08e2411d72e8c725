package com.sw.basiclib.event.anim;

/**
 * Posted with false when an ad starts loading (animations should pause) and with true when it is
 * closed or failed (animations may run again).
 */
public class AnimStatusEvent {

    /**
     * Final, so a posted event reads the same in every subscriber.
     */
    private final boolean open;

    public AnimStatusEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
