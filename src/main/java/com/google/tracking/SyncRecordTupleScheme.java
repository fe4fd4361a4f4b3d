/*
 * Compact SyncRecord encoding without field headers: four fixed fields come first, then a 7-bit
 * presence mask, then only the optional values whose bits are set. write and read must keep the
 * same field and bit order, since nothing in the stream names a field.
 */
package com.google.tracking;

import java.util.BitSet;

final class SyncRecordTupleScheme extends TupleSchemeBase {
    private SyncRecordTupleScheme() {
        super();
    }

    SyncRecordTupleScheme(byte marker) {
        this();
    }

    @Override
    public final void write(Protocol protocol, Struct struct) throws SerializationException {
        SyncRecord record = ((SyncRecord) struct);
        TupleProtocol tuple = ((TupleProtocol) protocol);
        tuple.writeString(record.recordId);
        // The fixed fields are written unconditionally; a null idType fails here with
        // NullPointerException.
        tuple.writeI32(record.idType.getValue());
        tuple.writeString(record.sourceId);
        tuple.writeString(record.targetId);
        // Presence flags for the optional fields, in field order.
        BitSet present = new BitSet();
        if (record.isRecordNameSet()) {
            present.set(0);
        }

        if (record.isVersionSet()) {
            present.set(1);
        }

        if (record.isParentIdSet()) {
            present.set(2);
        }

        if (record.isMetadataSet()) {
            present.set(3);
        }

        if (record.isChecksumSet()) {
            present.set(4);
        }

        if (record.isTimestampSet()) {
            present.set(5);
        }

        if (record.isPayloadSet()) {
            present.set(6);
        }

        // Exactly 7 bits are written, one per optional field. With only version and payload set,
        // bits 1 and 6 are on, and just those two values follow, in that order.
        tuple.writeBitSet(present, 7);
        if (record.isRecordNameSet()) {
            tuple.writeString(record.recordName);
        }

        if (record.isVersionSet()) {
            tuple.writeI32(record.version);
        }

        if (record.isParentIdSet()) {
            tuple.writeString(record.parentId);
        }

        if (record.isMetadataSet()) {
            tuple.writeString(record.metadata);
        }

        if (record.isChecksumSet()) {
            tuple.writeString(record.checksum);
        }

        if (record.isTimestampSet()) {
            tuple.writeI32(record.timestamp);
        }

        if (record.isPayloadSet()) {
            tuple.writeString(record.payload);
        }
    }

    @Override
    public final void read(Protocol protocol, Struct struct) throws SerializationException {
        SyncRecord record = ((SyncRecord) struct);
        TupleProtocol tuple = ((TupleProtocol) protocol);
        record.recordId = tuple.readString();
        record.idType = EnumLookup.find(tuple.readI32());
        record.sourceId = tuple.readString();
        record.targetId = tuple.readString();
        // The width must match the 7 bits written, and each set bit consumes its value in the same
        // order write used.
        BitSet present = tuple.readBitSet(7);
        if (present.get(0)) {
            record.recordName = tuple.readString();
        }

        if (present.get(1)) {
            record.version = tuple.readI32();
            // As in the standard read, only version and timestamp get a set call; the strings are
            // just assigned.
            record.setVersionSet();
        }

        if (present.get(2)) {
            record.parentId = tuple.readString();
        }

        if (present.get(3)) {
            record.metadata = tuple.readString();
        }

        if (present.get(4)) {
            record.checksum = tuple.readString();
        }

        if (present.get(5)) {
            record.timestamp = tuple.readI32();
            record.setTimestampSet();
        }

        if (present.get(6)) {
            record.payload = tuple.readString();
        }
    }
}
