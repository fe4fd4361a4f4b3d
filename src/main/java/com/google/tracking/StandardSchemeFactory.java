/*
 * Provider whose getScheme returns a new DefaultStandardScheme on each call; the byte constructor
 * argument is ignored.
 */
package com.google.tracking;

final class StandardSchemeFactory implements SchemeProvider {
    private StandardSchemeFactory() {
        super();
    }

    StandardSchemeFactory(byte marker) {
        this();
    }

    @Override
    public final Scheme getScheme() {
        return new DefaultStandardScheme((byte) 0);
    }
}
