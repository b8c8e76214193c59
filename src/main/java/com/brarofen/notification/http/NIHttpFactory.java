/*
 * Builds Retrofit services over OkHttp. createHttpService points the base URL through serverUrl,
 * picks a plain or encrypted Gson converter and adds an RxJava2 call adapter. A per-client
 * interceptor appends device and app query parameters to each outgoing request. Each call builds a
 * new client and Retrofit instance, so callers should keep the returned service and not rebuild it
 * per request.
 */
package com.brarofen.notification.http;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.http.converter.EncryptedGsonConverterFactory;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NIHttpFactory {

    /**
     * Short query keys added by RequestInterceptor; a server reading these parameters depends on
     * the exact names.
     */
    private static final String PARAM_KEY_CHANNEL = "ch";
    private static final String PARAM_KEY_LANGUAGE = "hl";
    private static final String PARAM_KEY_VERSION = "vn";
    private static final String PARAM_KEY_VERSION_CODE = "vc";
    private static final String PARAM_KEY_USER = "udid";

    /**
     * The URL a server the app names is reached at: the URL itself or, when the system property
     * "ni.server" is set (e.g. "http://127.0.0.1:8080"), the same path on that host. Every caller
     * of a server reads it here.
     */
    public static String serverUrl(String url) {
        String host = System.getProperty("ni.server");
        // Keeps everything from the first slash after the scheme's "//". A base URL with path
        // /api/v1/notification/ and the property set to H gives H + "/api/v1/notification/". A URL
        // with no slash after the host makes indexOf return -1, and substring then throws.
        return host == null ? url : host + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public static <T> T createHttpService(Class<T> tClass, String baseUrl) {
        // Uses the plain Gson converter, so request and response bodies are not encrypted.
        return createHttpService(tClass, baseUrl, false);
    }

    public static <T> T createHttpService(Class<T> tClass, String baseUrl, boolean encrypted) {
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        // A fresh interceptor and client are made per service, so services share no connection
        // pool.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(requestInterceptor).build();
        // With encrypted true, every body of this service goes through the encrypting converter,
        // because that factory accepts any type.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl(baseUrl))
                .addConverterFactory(encrypted ? EncryptedGsonConverterFactory.create() : GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callFactory(client)
                .build();
        return retrofit.create(tClass);
    }


    /**
     * Appends channel, language, version and device id query parameters to every request.
     */
    private static class RequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // addQueryParameter appends and does not replace, so a parameter that the request
            // already carries under one of these keys is sent twice. The version and udid values
            // are read from NIApp on each request, so NIApp must be set up before the first call.
            HttpUrl url = original.url().newBuilder()
                    .addQueryParameter(PARAM_KEY_CHANNEL, GlobalConfig.getLastChannel())
                    .addQueryParameter(PARAM_KEY_LANGUAGE, Locale.getDefault().getLanguage())
                    .addQueryParameter(PARAM_KEY_VERSION, NIApp.getAppInfo().getVersionName())
                    .addQueryParameter(PARAM_KEY_VERSION_CODE, String.valueOf(NIApp.getAppInfo().getVersionCode()))
                    .addQueryParameter(PARAM_KEY_USER, NIApp.getAppInfo().getUdid()).build();

            Request request = original.newBuilder().url(url).build();
            return chain.proceed(request);
        }
    }

}
