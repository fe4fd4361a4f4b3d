/*
 * Immutable run of indices from first through first+count-1. The default is empty, and since
 * getLast is then one below first, contains matches nothing.
 */
package com.talritia.lottery.view;

public final class ItemRange {
    private final int first;
    private final int count;

    public ItemRange() {
        this(0, 0);
    }

    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public final int getFirst() {
        return first;
    }

    public final int getLast() {
        return (first + count) - 1;
    }

    public final int getCount() {
        return count;
    }

    public final boolean contains(int index) {
        return index >= first && index <= getLast();
    }
}
