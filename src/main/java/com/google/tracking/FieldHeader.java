/*
 * Holds a field's value type and id, written ahead of each value; the type bytes are the tags that
 * readers such as ProtocolUtil.skip switch on.
 */
package com.google.tracking;

/**
 * Starts one field in serialized form: its value type and its id. A header of type STOP ends
 * the struct.
 */
public final class FieldHeader {
    public static final byte STOP = 0;
    public static final byte I32 = 8;
    public static final byte STRING = 11;
    public static final byte STRUCT = 12;

    public final byte type;
    public final short id;

    public FieldHeader(byte type, short id) {
        this.type = type;
        this.id = id;
    }
}
