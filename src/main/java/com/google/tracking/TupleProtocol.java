/*
 * Adds bit-set encoding on top of the writeI32 and readI32 that a subclass supplies, so tuple
 * schemes can carry field presence flags.
 */
package com.google.tracking;

import java.util.BitSet;

/**
 * Protocol for the compact tuple form, which also carries bit sets of field presence flags.
 */
public abstract class TupleProtocol extends Protocol {
    /**
     * Writes the first width bits of bits as 32-bit words, lowest bits first; width 7 gives one
     * word.
     */
    public void writeBitSet(BitSet bits, int width) throws SerializationException {
        // Width 40 writes two words: bits 0 to 31 go in the first, and bits 32 to 39 go in the low
        // end of the second. Width 0 writes nothing.
        for (int base = 0; base < width; base += 32) {
            int word = 0;
            for (int i = 0; i < 32 && base + i < width; i++) {
                if (bits.get(base + i)) {
                    word |= 1 << i;
                }
            }
            writeI32(word);
        }
    }

    /**
     * Reads a bit set of width bits written by writeBitSet.
     */
    public BitSet readBitSet(int width) throws SerializationException {
        // The width must match the one used for writing, since the width alone decides how many
        // words are read.
        BitSet bits = new BitSet(width);
        for (int base = 0; base < width; base += 32) {
            int word = readI32();
            for (int i = 0; i < 32 && base + i < width; i++) {
                if ((word & (1 << i)) != 0) {
                    bits.set(base + i);
                }
            }
        }
        return bits;
    }
}
