/*
 * Counts, copies, sorts and trims lists of CardSlot for hand evaluation. The card comparators
 * decide by type or tile and break ties by tile, so cards of equal type always land in the same
 * order. The entry sorts order string-keyed map entries by their numeric keys. copyOf and
 * sortedByCount return new lists, while the sort methods reorder the list they are given.
 */
package com.google.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Helpers on card lists for TileAnalyzer. The sort methods sort in place.
 */
public final class HandUtils {

    private HandUtils() {
    }

    /** Number of cards of each type (rank), indexed by type 0..16. */
    public static int[] toCounts(List<CardSlot> cards) {
        // Seventeen slots cover types 0..16. A type outside that range is skipped instead of
        // indexed, so the joker (16) counts and a stray value doesn't throw.
        int[] counts = new int[17];
        for (CardSlot card : cards) {
            int type = card.getType();
            if (type >= 0 && type < counts.length) {
                counts[type]++;
            }
        }
        return counts;
    }

    /** "tile/type" of each card, comma-separated, for the log. */
    public static String describe(List<CardSlot> cards) {
        StringBuilder text = new StringBuilder();
        for (CardSlot card : cards) {
            if (text.length() > 0) {
                text.append(',');
            }
            // A 2 of tile 1 and the joker give "1/2,54/16".
            text.append(card.getTile()).append('/').append(card.getType());
        }
        return text.toString();
    }

    /** Hand categories ("1" trio .. "6" high card): the best (lowest number) first. */
    public static void sortEntries(List<Map.Entry<String, String>> entries) {
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
                // Keys must be decimal integers; any other key makes parseInt throw
                // NumberFormatException during the sort.
                return Integer.parseInt(a.getKey()) - Integer.parseInt(b.getKey());
            }
        });
    }

    /** Tile keys: the highest tile (the winning card) first. */
    public static void sortTileEntries(List<Map.Entry<String, String>> entries) {
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
                // Reversed subtraction puts higher keys first: keys "13" and "52" sort as 52, then
                // 13.
                return Integer.parseInt(b.getKey()) - Integer.parseInt(a.getKey());
            }
        });
    }

    /**
     * All six fields are copied, so TileAnalyzer can change the copies without touching the dealt
     * cards.
     */
    public static CardSlot copy(CardSlot card) {
        CardSlot copy = new CardSlot();
        copy.setTile(card.getTile());
        copy.setType(card.getType());
        copy.setIndex(card.getIndex());
        copy.setOrigTile(card.getOrigTile());
        copy.setOrigType(card.getOrigType());
        copy.setFixed(card.isWild());
        return copy;
    }

    /** A new list of copies of the cards. */
    public static List<CardSlot> copyOf(List<CardSlot> cards) {
        List<CardSlot> copies = new ArrayList<CardSlot>(cards.size());
        for (CardSlot card : cards) {
            copies.add(copy(card));
        }
        return copies;
    }

    /** Lowest tile first. */
    public static void sortByTile(List<CardSlot> cards) {
        Collections.sort(cards, new Comparator<CardSlot>() {
            @Override
            public int compare(CardSlot a, CardSlot b) {
                // Tiles are small positive numbers, so the subtraction can't overflow.
                return a.getTile() - b.getTile();
            }
        });
    }

    /** Lowest type first, equal types by tile. */
    public static void sortByType(List<CardSlot> cards) {
        Collections.sort(cards, new Comparator<CardSlot>() {
            @Override
            public int compare(CardSlot a, CardSlot b) {
                if (a.getType() != b.getType()) {
                    return a.getType() - b.getType();
                }
                return a.getTile() - b.getTile();
            }
        });
    }

    /** Order in which a hand is shown and compared: highest type first, equal types by tile. */
    public static void sortSequence(List<CardSlot> cards) {
        Collections.sort(cards, new Comparator<CardSlot>() {
            @Override
            public int compare(CardSlot a, CardSlot b) {
                if (a.getType() != b.getType()) {
                    // Tiles 5 (type 3), 50 (type 14) and 6 (type 3) come out as 50, 6, 5.
                    return b.getType() - a.getType();
                }
                return b.getTile() - a.getTile();
            }
        });
    }

    /** A new list with the cards of the most frequent type first (a pair before its kicker). */
    public static List<CardSlot> sortedByCount(List<CardSlot> cards) {
        // Tiles 13 and 14 (type 5) and 33 (type 10) give counts of 2 for type 5 and 1 for type 10,
        // so the result is 14, 13, 33.
        final int[] counts = toCounts(cards);
        // The sort works on a copy of the list, so the caller's order is kept.
        List<CardSlot> sorted = new ArrayList<CardSlot>(cards);
        Collections.sort(sorted, new Comparator<CardSlot>() {
            @Override
            public int compare(CardSlot a, CardSlot b) {
                // counts is indexed directly, so every type must lie in 0..16 here.
                int countA = counts[a.getType()];
                int countB = counts[b.getType()];
                if (countA != countB) {
                    return countB - countA;
                }
                return b.getTile() - a.getTile();
            }
        });
        return sorted;
    }

    /** Removes the first card with this tile, if any. */
    public static void removeTile(List<CardSlot> cards, int tile) {
        for (int i = 0; i < cards.size(); i++) {
            // Only the first match is removed, so a duplicate tile stays in the list.
            if (cards.get(i).getTile() == tile) {
                cards.remove(i);
                return;
            }
        }
    }
}
