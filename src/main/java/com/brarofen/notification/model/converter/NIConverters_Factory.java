package com.brarofen.notification.model.converter;

/**
 * Single-constant enum factory.
 */
public enum NIConverters_Factory implements dagger.internal.Factory<ConverterRegistry> {
    INSTANCE;

    @Override
    public ConverterRegistry get() {
        return new ConverterRegistry();
    }

    public static dagger.internal.Factory<ConverterRegistry> create() {
        return INSTANCE;
    }
}
