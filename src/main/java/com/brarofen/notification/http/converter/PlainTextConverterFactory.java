/*
 * A Retrofit converter factory that handles only the String type, sending a String as a text/plain
 * request body and reading a response body back as a String. For any other type it returns null,
 * so Retrofit falls through to later factories.
 */
package com.brarofen.notification.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * converter for text/plain
 */
public class PlainTextConverterFactory extends Converter.Factory {
    /**
     * This is shared with PlainTextRequestConverter, which labels every body it builds with it.
     */
    static final MediaType TEXT_MEDIA_TYPE = MediaType
            .parse("text/plain");

    public static PlainTextConverterFactory create() {
        return new PlainTextConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        // The match is exact on String.class, so a parameterized or wrapped type is declined.
        if (String.class.equals(type))
            return new PlainTextResponseConverter(this);

        // Returning null tells Retrofit to try the next factory in the order they were added.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                 Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type))
            return new PlainTextRequestConverter(this);

        return null;
    }
}
