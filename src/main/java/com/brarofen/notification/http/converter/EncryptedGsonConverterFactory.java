/*
 * A Retrofit converter factory that looks up a Gson TypeAdapter for the requested type and wraps
 * it in the matching encrypted request or response converter. It claims every type for both
 * directions, so any converter factory added after it is never consulted. NIHttpFactory uses it in
 * place of the plain Gson factory when encryption is asked for.
 */
package com.brarofen.notification.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EncryptedGsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static EncryptedGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static EncryptedGsonConverterFactory create(Gson gson) {
        return new EncryptedGsonConverterFactory(gson);
    }

    private final Gson gson;

    private EncryptedGsonConverterFactory(Gson gson) {
        // Rejects a null Gson at construction time, so the error surfaces here and not at the
        // first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Returns a converter for any type, even String or ResponseBody; the adapter is fetched from
     * Gson once per service method and reused.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncryptedResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncryptedRequestBodyConverter<>(adapter);
    }
}
