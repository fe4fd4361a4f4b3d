/*
 * Enum of two id kinds, each carrying a short field code, returned by getFieldId, and a lowercase
 * name.
 */
package com.google.tracking;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IdType implements FieldIdEnum {
    PROVIDER((short) 1, "provider"),
    PUID((short) 2, "puid");

    private static final Map<String, IdType> BY_NAME = new HashMap<>();
    private final short code;
    private final String name;

    static {
        // BY_NAME is keyed by the lowercase name field, such as "puid", not by the constant name
        // PUID.
        for (IdType type : EnumSet.allOf(IdType.class)) {
            IdType.BY_NAME.put(type.name, type);
        }
    }

    private IdType(short code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public final short getFieldId() {
        return this.code;
    }
}
