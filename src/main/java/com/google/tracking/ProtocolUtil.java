/*
 * Skips unwanted values during a read so that the stream stays aligned on the next field header.
 */
package com.google.tracking;

/**
 * Helpers for reading with a Protocol.
 */
public final class ProtocolUtil {
    private ProtocolUtil() {
        super();
    }

    /**
     * Reads and drops one value of the given type, so that an unknown or mistyped field does not
     * stop the read. A struct is skipped field by field up to its stop marker.
     */
    public static void skip(Protocol protocol, byte type) throws SerializationException {
        // Only I32, STRING and STRUCT can be skipped; any other tag, STOP included, throws
        // SerializationException.
        switch (type) {
            case FieldHeader.I32: {
                protocol.readI32();
                break;
            }
            case FieldHeader.STRING: {
                protocol.readString();
                break;
            }
            // Nested structs recurse, so a struct inside a struct is skipped up to its own stop
            // before the outer loop continues.
            case FieldHeader.STRUCT: {
                protocol.readStructBegin();
                while (true) {
                    FieldHeader field = protocol.readFieldBegin();
                    if (field.type == FieldHeader.STOP) {
                        break;
                    }
                    skip(protocol, field.type);
                }
                protocol.readStructEnd();
                break;
            }
            default: {
                throw new SerializationException("Cannot skip a value of type " + type);
            }
        }
    }
}
