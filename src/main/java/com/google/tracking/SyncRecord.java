/*
 * Holds one sync record's eleven fields under the fixed ids 1 to 11. A String field counts as set
 * when it is non-null. The two int fields, version and timestamp, keep their presence in setBits,
 * because zero is a valid value for them. validate checks only the four required reference fields.
 */
package com.google.tracking;

import java.util.BitSet;

/**
 * One synchronized record. recordId, idType, sourceId and targetId are required; the other
 * fields are optional.
 */
final class SyncRecord implements Struct {
    static final StructDescriptor STRUCT_DESC = new StructDescriptor("SyncRecord");
    /**
     * Ids follow declaration order from 1 to 11. version, idType and timestamp are typed I32 and
     * all the others STRING, so changing an id or a type changes the serialized form.
     */
    static final FieldHeader RECORD_ID_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 1);
    static final FieldHeader RECORD_NAME_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 2);
    static final FieldHeader VERSION_FIELD_DESC = new FieldHeader(FieldHeader.I32, (short) 3);
    static final FieldHeader PARENT_ID_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 4);
    static final FieldHeader ID_TYPE_FIELD_DESC = new FieldHeader(FieldHeader.I32, (short) 5);
    static final FieldHeader SOURCE_ID_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 6);
    static final FieldHeader TARGET_ID_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 7);
    static final FieldHeader METADATA_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 8);
    static final FieldHeader CHECKSUM_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 9);
    static final FieldHeader TIMESTAMP_FIELD_DESC = new FieldHeader(FieldHeader.I32, (short) 10);
    static final FieldHeader PAYLOAD_FIELD_DESC = new FieldHeader(FieldHeader.STRING, (short) 11);

    /**
     * Bit positions in setBits; ValueState uses the opposite order, with timestamp at 0 and
     * version at 1.
     */
    private static final int VERSION_SET_BIT = 0;
    private static final int TIMESTAMP_SET_BIT = 1;

    String recordId;
    String recordName;
    int version;
    String parentId;
    EnumLookup idType;
    String sourceId;
    String targetId;
    String metadata;
    String checksum;
    int timestamp;
    String payload;

    // A primitive field cannot be null, so these bits record whether version and timestamp are set.
    private final BitSet setBits = new BitSet(2);

    boolean isRecordNameSet() {
        return this.recordName != null;
    }

    boolean isVersionSet() {
        return this.setBits.get(VERSION_SET_BIT);
    }

    /**
     * This only sets the flag and nothing here clears it. Assigning version without calling this
     * leaves isVersionSet false.
     */
    void setVersionSet() {
        this.setBits.set(VERSION_SET_BIT);
    }

    boolean isParentIdSet() {
        return this.parentId != null;
    }

    boolean isMetadataSet() {
        return this.metadata != null;
    }

    boolean isChecksumSet() {
        return this.checksum != null;
    }

    boolean isTimestampSet() {
        return this.setBits.get(TIMESTAMP_SET_BIT);
    }

    void setTimestampSet() {
        this.setBits.set(TIMESTAMP_SET_BIT);
    }

    boolean isPayloadSet() {
        return this.payload != null;
    }

    /**
     * Fails when a required field is missing.
     */
    void validate() throws SerializationException {
        // Checks run in declaration order and stop at the first missing field, so a record lacking
        // both recordId and targetId reports only recordId. Version and timestamp are never
        // required.
        if (this.recordId == null) {
            throw new SerializationException("Required field 'recordId' is missing");
        }
        if (this.idType == null) {
            throw new SerializationException("Required field 'idType' is missing");
        }
        if (this.sourceId == null) {
            throw new SerializationException("Required field 'sourceId' is missing");
        }
        if (this.targetId == null) {
            throw new SerializationException("Required field 'targetId' is missing");
        }
    }
}
