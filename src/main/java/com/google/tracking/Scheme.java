/*
 * Pairs the read and the write of one struct type; read fills the given Struct in place rather
 * than returning a new one.
 */
package com.google.tracking;

/**
 * Writes the fields of one struct type through a protocol and reads them back.
 */
public interface Scheme {
    void read(Protocol protocol, Struct struct) throws SerializationException;

    void write(Protocol protocol, Struct struct) throws SerializationException;
}
