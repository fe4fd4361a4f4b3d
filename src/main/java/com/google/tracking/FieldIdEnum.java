/*
 * Gives each struct field its serialized short id.
 */
package com.google.tracking;

/**
 * The fields of a struct, each with the id it carries in serialized form.
 */
public interface FieldIdEnum {
    short getFieldId();
}
