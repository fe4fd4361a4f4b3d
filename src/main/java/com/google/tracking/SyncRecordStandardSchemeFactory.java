/*
 * Provider returning a new SyncRecordStandardScheme on each getScheme call; the byte constructor
 * argument is not used.
 */
package com.google.tracking;

final class SyncRecordStandardSchemeFactory implements SchemeProvider {
    private SyncRecordStandardSchemeFactory() {
        super();
    }

    SyncRecordStandardSchemeFactory(byte marker) {
        this();
    }

    @Override
    public final Scheme getScheme() {
        return new SyncRecordStandardScheme(((byte) 0));
    }
}
