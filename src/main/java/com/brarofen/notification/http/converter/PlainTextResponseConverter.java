/*
 * Reads the whole response body and returns it as one String.
 */
package com.brarofen.notification.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * converter for response
 */
class PlainTextResponseConverter implements Converter<ResponseBody, String> {

    final PlainTextConverterFactory factory;

    PlainTextResponseConverter(PlainTextConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    public String convert(ResponseBody body) throws IOException {
        return readString(body);
    }

    public String readString(ResponseBody body) throws IOException {
        // string() loads the whole body into memory and closes it, so the body cannot be read a
        // second time.
        return body.string();
    }
}
