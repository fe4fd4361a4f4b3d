/*
 * Plain holder for a card's values, filled and read by HandUtils and TileAnalyzer. HandUtils.copy
 * copies all six fields, so a new field must be added there too.
 */
package com.google.game;

/**
 * One card of a hand. The tile is the card number 1..52 (rank groups of four: 1..4 are the 2s,
 * 49..52 the aces; 54 is the joker) and also the index of its face image; the type is its rank
 * (CardValues.typeOf). A wild card that TileAnalyzer substituted keeps its own tile and type in
 * origTile/origType and is marked fixed.
 */
public final class CardSlot {
    private int tile;
    private int type;
    private int index;
    private int origTile;
    private int origType;
    private boolean fixed;

    /**
     * Boxes the int into an Integer; the shown callers unbox it by subtracting or by comparing
     * with an int.
     */
    public Integer getTile() {
        return tile;
    }

    public void setTile(int tile) {
        this.tile = tile;
    }

    /**
     * HandUtils.sortedByCount indexes its counts by this value, so it must lie in 0..16.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Position of the card in the dealt hand (0..2). */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Tile the card had before it was substituted (the wild card itself). */
    public Integer getOrigTile() {
        return origTile;
    }

    public void setOrigTile(int origTile) {
        this.origTile = origTile;
    }

    public int getOrigType() {
        return origType;
    }

    public void setOrigType(int origType) {
        this.origType = origType;
    }

    /** True once a wild card has been given a substitute tile. */
    public boolean isWild() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
