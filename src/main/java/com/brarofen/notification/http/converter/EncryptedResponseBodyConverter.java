/*
 * Reverses the request encoding: reads the whole body, Base64-decodes it with the same flags,
 * decrypts it with the key from CipherUtil.getAESKey, decodes the bytes as UTF-8 and parses the
 * text with the Gson adapter. A crypto failure is wrapped in an IOException, so it reaches the
 * caller as a failed request.
 */
package com.brarofen.notification.http.converter;

import com.google.gson.TypeAdapter;
import com.brarofen.base.utils.Base64;
import com.brarofen.base.utils.CipherUtil;
import com.brarofen.notification.app.NIApp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Base64-decodes and AES-decrypts the body, then parses it as JSON.
 */
public class EncryptedResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> gson;

    EncryptedResponseBodyConverter(TypeAdapter<T> gson) {
        this.gson = gson;
    }

    public T decode(ResponseBody value) throws IOException {
        // bytes() reads the whole body into memory at once.
        byte[] encoded = value.bytes();
        T result = null;
        try {
            byte[] decoded = Base64.decode(encoded, 10);
            byte[] decrypted = CipherUtil.decrypt(decoded, CipherUtil.getAESKey(NIApp.getAppContext()));
            // The charset is fixed to UTF-8 here, while the request side uses the platform
            // default.
            result = gson.fromJson(new String(decrypted, Charset.forName("utf-8")));
        } catch (GeneralSecurityException e) {
            // Wrapping the error lets Retrofit deliver it as an ordinary network error through the
            // Observable.
            throw new IOException(e);
        }
        return result;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return decode(value);
    }
}
