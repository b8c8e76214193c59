/*
 * Turns a String into a request body labelled with the factory's text/plain media type.
 */
package com.brarofen.notification.http.converter;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * converter for request
 */
class PlainTextRequestConverter implements Converter<String, RequestBody> {

    final PlainTextConverterFactory factory;

    PlainTextRequestConverter(PlainTextConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    public RequestBody convert(String plainText) throws IOException {
        return toBody(plainText);
    }

    /**
     * The text goes out as is, with no escaping or encoding beyond the charset OkHttp applies for
     * this media type.
     */
    public RequestBody toBody(String plainText) throws IOException {
        return RequestBody.create(PlainTextConverterFactory.TEXT_MEDIA_TYPE, plainText);
    }
}
