package com.google.tracking;

final class SyncRecordTupleSchemeFactory implements SchemeProvider {
    private SyncRecordTupleSchemeFactory() {
        super();
    }

    SyncRecordTupleSchemeFactory(byte marker) {
        this();
    }

    @Override
    public final Scheme getScheme() {
        // The marker byte is ignored, and each call returns a new scheme.
        return new SyncRecordTupleScheme(((byte) 0));
    }
}
