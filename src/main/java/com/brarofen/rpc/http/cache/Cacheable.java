/*
 * Interface that supplies a cache key, a timeout interval and a Gson type token for T.
 */
package com.brarofen.rpc.http.cache;

import com.google.gson.reflect.TypeToken;

public interface Cacheable<T> {
    public String getCacheKey();
    public long getTimeoutInterval();
    public TypeToken<T> getTypeToken();
}
