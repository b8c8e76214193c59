/*
 * Generic one-way conversion from a value of type F to a value of type T.
 */
package com.brarofen.notification.model.converter;

public interface Converter2<F, T> {
    public T convert(F v);
}
