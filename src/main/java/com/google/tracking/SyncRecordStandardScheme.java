/*
 * Serializes a SyncRecord as tagged fields and reads it back, matching each incoming field by id
 * and wire type. write validates before emitting anything and emits fields in id order 1 to 11.
 * read accepts fields in any order and skips unknown ids or unexpected types, so extra fields in
 * the stream do not break parsing. read validates only after the end marker, so a record missing
 * required data fails after the whole struct is consumed.
 */
package com.google.tracking;

final class SyncRecordStandardScheme extends StandardSchemeBase {
    private SyncRecordStandardScheme() {
        super();
    }

    SyncRecordStandardScheme(byte marker) {
        this();
    }

    @Override
    public final void write(Protocol protocol, Struct struct) throws SerializationException {
        // A Struct of any other type fails this cast with ClassCastException before anything is
        // written.
        SyncRecord record = ((SyncRecord) struct);
        // Validation runs first, so an invalid record throws before any output reaches the
        // protocol.
        record.validate();
        StructDescriptor structDesc = SyncRecord.STRUCT_DESC;
        protocol.writeStructBegin();
        // recordId, idType, sourceId and targetId are written whenever they are non-null, with no
        // set-flag check.
        if (record.recordId != null) {
            protocol.writeFieldBegin(SyncRecord.RECORD_ID_FIELD_DESC);
            protocol.writeString(record.recordId);
        }

        // Optional string fields need both a non-null value and their set flag to be written;
        // either condition alone leaves the field out.
        if (record.recordName != null) {
            if (record.isRecordNameSet()) {
                protocol.writeFieldBegin(SyncRecord.RECORD_NAME_FIELD_DESC);
                protocol.writeString(record.recordName);
            }
        }

        // version and timestamp are gated only by their set flags, with no null check.
        if (record.isVersionSet()) {
            protocol.writeFieldBegin(SyncRecord.VERSION_FIELD_DESC);
            protocol.writeI32(record.version);
        }

        if (record.parentId != null) {
            if (record.isParentIdSet()) {
                protocol.writeFieldBegin(SyncRecord.PARENT_ID_FIELD_DESC);
                protocol.writeString(record.parentId);
            }
        }

        if (record.idType != null) {
            protocol.writeFieldBegin(SyncRecord.ID_TYPE_FIELD_DESC);
            // idType goes on the wire as the int from getValue, and read maps it back through
            // EnumLookup.find.
            protocol.writeI32(record.idType.getValue());
        }

        if (record.sourceId != null) {
            protocol.writeFieldBegin(SyncRecord.SOURCE_ID_FIELD_DESC);
            protocol.writeString(record.sourceId);
        }

        if (record.targetId != null) {
            protocol.writeFieldBegin(SyncRecord.TARGET_ID_FIELD_DESC);
            protocol.writeString(record.targetId);
        }

        if (record.metadata != null) {
            if (record.isMetadataSet()) {
                protocol.writeFieldBegin(SyncRecord.METADATA_FIELD_DESC);
                protocol.writeString(record.metadata);
            }
        }

        if (record.checksum != null) {
            if (record.isChecksumSet()) {
                protocol.writeFieldBegin(SyncRecord.CHECKSUM_FIELD_DESC);
                protocol.writeString(record.checksum);
            }
        }

        if (record.isTimestampSet()) {
            protocol.writeFieldBegin(SyncRecord.TIMESTAMP_FIELD_DESC);
            protocol.writeI32(record.timestamp);
        }

        if (record.payload != null) {
            if (record.isPayloadSet()) {
                protocol.writeFieldBegin(SyncRecord.PAYLOAD_FIELD_DESC);
                protocol.writeString(record.payload);
            }
        }

        // The stop field is what the read loop waits for before it leaves, so it must follow the
        // last field.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public final void read(Protocol protocol, Struct struct) throws SerializationException {
        SyncRecord record = ((SyncRecord) struct);
        protocol.readStructBegin();
        while (true) {
            // Each header carries the field id and its wire type, and both must match before a
            // value is stored.
            FieldHeader field = protocol.readFieldBegin();
            // A field of type 0 marks the end of the struct.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1: {
                    // Type 11 is read as a string. Any other type under id 1 is skipped whole, so
                    // the stream stays aligned for the next header.
                    if (field.type == 11) {
                        record.recordId = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 2: {
                    if (field.type == 11) {
                        record.recordName = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 3: {
                    if (field.type == 8) {
                        record.version = protocol.readI32();
                        // Only the int fields get an explicit set call after reading; string
                        // fields are simply assigned.
                        record.setVersionSet();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 4: {
                    if (field.type == 11) {
                        record.parentId = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 5: {
                    if (field.type == 8) {
                        // The int code read here is turned into the enum value by EnumLookup.find.
                        record.idType = EnumLookup.find(protocol.readI32());
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 6: {
                    if (field.type == 11) {
                        record.sourceId = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 7: {
                    if (field.type == 11) {
                        record.targetId = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 8: {
                    if (field.type == 11) {
                        record.metadata = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 9: {
                    if (field.type == 11) {
                        record.checksum = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 10: {
                    if (field.type == 8) {
                        record.timestamp = protocol.readI32();
                        record.setTimestampSet();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                case 11: {
                    if (field.type == 11) {
                        record.payload = protocol.readString();
                    }
                    else {
                        ProtocolUtil.skip(protocol, field.type);
                    }

                    break;
                }
                default: {
                    // An unknown field id is skipped according to its type, and the loop moves on
                    // to the next header.
                    ProtocolUtil.skip(protocol, field.type);
                }
            }
        }

        protocol.readStructEnd();
        // Validating after readStructEnd rejects a record whose required fields never arrived.
        record.validate();
    }
}
