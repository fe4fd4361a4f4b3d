/*
 * Holds the provider and puid strings; a null value means the field is absent, and
 * DefaultStandardScheme leaves it out.
 */
package com.google.tracking;

/**
 * A user id issued by a provider. Its fields are those listed by {@link IdType}.
 */
final class ProviderUserId implements Struct {
    static final FieldHeader PROVIDER_FIELD_DESC = new FieldHeader(FieldHeader.STRING, IdType.PROVIDER.getFieldId());
    static final FieldHeader PUID_FIELD_DESC = new FieldHeader(FieldHeader.STRING, IdType.PUID.getFieldId());

    String provider;
    String puid;
}
