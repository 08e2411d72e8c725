package com.pritania.core.card_compose.event;

/**
 * Asks the card album to switch to the category page at cardPage (0-based).
 */
public class CardComposeGetCardChoiceEvent {
    private final int cardPage;

    /**
     * Pages post their position plus one, so the last page posts the page count.
     */
    public CardComposeGetCardChoiceEvent(int cardPage) {
        this.cardPage = cardPage;
    }

    public int getCardPage() {
        return cardPage;
    }
}
