/*
 * Pairs a seat number with that seat's mutable card list, which callers replace or append to
 * directly.
 */
package com.google.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one seat. GameState.setHand and TileAnalyzer.arrangeHand replace the list,
 * CardDealer adds to it.
 */
public final class Hand {
    final int seat;
    public List<CardSlot> cards = new ArrayList<CardSlot>();

    public Hand(int seat) {
        this.seat = seat;
    }
}
