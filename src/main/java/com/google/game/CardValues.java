/*
 * Fills the rank table once when the class loads; index it by card number.
 */
package com.google.game;

/**
 * Static card tables.
 */
public final class CardValues {
    /**
     * Rank of each card number: 1..4 are 2s, 5..8 are 3s, ... 49..52 are aces (14); the joker 54
     * has type 16, the wild type of the joker table. 0 and 53 are no cards.
     */
    public static final int[] typeOf = new int[55];

    static {
        for (int tile = 1; tile <= 52; tile++) {
            // Four cards per rank, starting at 2: tile 13 gives 12 / 4 + 2 = 5.
            typeOf[tile] = (tile - 1) / 4 + 2;
        }
        typeOf[54] = 16;
    }

    private CardValues() {
    }
}
