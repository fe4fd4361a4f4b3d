/*
 * Writes a ProviderUserId as tagged string fields through a Protocol and reads it back. write
 * emits a struct begin, then a header and a string for each non-null field, then a stop marker.
 * read loops over field headers until that stop, keeps the known string fields and hands
 * everything else to ProtocolUtil.skip.
 */
package com.google.tracking;

/**
 * Standard scheme of {@link ProviderUserId}.
 */
final class DefaultStandardScheme extends StandardSchemeBase {
    DefaultStandardScheme(byte marker) {
        super();
    }

    @Override
    public final void write(Protocol protocol, Struct struct) throws SerializationException {
        // The cast fails with ClassCastException for any other Struct.
        ProviderUserId userId = (ProviderUserId) struct;
        protocol.writeStructBegin();
        // A null field is left out.
        if (userId.provider != null) {
            protocol.writeFieldBegin(ProviderUserId.PROVIDER_FIELD_DESC);
            protocol.writeString(userId.provider);
        }
        if (userId.puid != null) {
            protocol.writeFieldBegin(ProviderUserId.PUID_FIELD_DESC);
            protocol.writeString(userId.puid);
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public final void read(Protocol protocol, Struct struct) throws SerializationException {
        ProviderUserId userId = (ProviderUserId) struct;
        protocol.readStructBegin();
        // Field order in the input does not matter. A repeated id overwrites the earlier value,
        // and a field that never arrives leaves the struct's value as it was.
        while (true) {
            FieldHeader field = protocol.readFieldBegin();
            if (field.type == FieldHeader.STOP) {
                break;
            }
            // Unknown ids and mistyped fields are skipped.
            if (field.id == IdType.PROVIDER.getFieldId() && field.type == FieldHeader.STRING) {
                userId.provider = protocol.readString();
            } else if (field.id == IdType.PUID.getFieldId() && field.type == FieldHeader.STRING) {
                userId.puid = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
        }
        protocol.readStructEnd();
    }
}
