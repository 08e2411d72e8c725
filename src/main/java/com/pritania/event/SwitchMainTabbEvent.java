package com.pritania.event;

/**
 * Asks the main screen to show the tab at the position.
 */
public class SwitchMainTabbEvent {
    /**
     * A tab index, which must be within the main screen's tab count.
     */
    private final int position;

    public SwitchMainTabbEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
