/*
 * Serializes the value with the Gson adapter, encrypts the bytes with the key from
 * CipherUtil.getAESKey and sends the Base64 text as the body, labelled as UTF-8 JSON. The key is
 * fetched through NIApp's application context on each call, so that context must be ready.
 */
package com.brarofen.notification.http.converter;

import com.crashlytics.android.Crashlytics;
import com.google.gson.TypeAdapter;
import com.brarofen.base.utils.Base64;
import com.brarofen.base.utils.CipherUtil;
import com.brarofen.notification.app.NIApp;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Serializes the value to JSON, then AES-encrypts and Base64-encodes it.
 */
public class EncryptedRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");

    private final TypeAdapter<T> gson;

    EncryptedRequestBodyConverter(TypeAdapter<T> gson) {
        this.gson = gson;
    }

    public RequestBody encode(T value) throws IOException {
        // getBytes uses the platform default charset, so this relies on that charset matching what
        // the server decrypts with.
        String json = gson.toJson(value);
        try {
            // The value 10 is passed through unchanged as the Base64 flags and has to agree with
            // the flags the response converter uses to decode.
            String encrypted = Base64.encodeToString(CipherUtil.encrypt(json.getBytes(), CipherUtil.getAESKey(NIApp.getAppContext())), 10);
            return RequestBody.create(MEDIA_TYPE, encrypted);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return null;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return encode(value);
    }
}
