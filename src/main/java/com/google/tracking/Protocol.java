/*
 * Declares the write and read primitives that schemes call, in mirrored pairs. A struct is written
 * as writeStructBegin, then writeFieldBegin followed by the value for each field, then
 * writeFieldStop and writeStructEnd. Reading repeats readFieldBegin until a header of type STOP
 * comes back.
 */
package com.google.tracking;

/**
 * Encodes struct fields to a transport and decodes them from it; a subclass defines the format.
 */
public abstract class Protocol {
    public abstract void writeStructBegin() throws SerializationException;

    public abstract void writeStructEnd() throws SerializationException;

    public abstract void writeFieldBegin(FieldHeader field) throws SerializationException;

    public abstract void writeFieldStop() throws SerializationException;

    public abstract void writeString(String value) throws SerializationException;

    public abstract void writeI32(int value) throws SerializationException;

    public abstract void readStructBegin() throws SerializationException;

    public abstract void readStructEnd() throws SerializationException;

    public abstract FieldHeader readFieldBegin() throws SerializationException;

    public abstract String readString() throws SerializationException;

    public abstract int readI32() throws SerializationException;
}
