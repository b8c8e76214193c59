/*
 * Flat-map step that turns a topic id into a request for that topic's article list. Each call
 * builds a new Retrofit instance with an RxJava 2 call adapter and a Gson converter. The returned
 * Observable performs the request when subscribed and emits the parsed list.
 */
package com.brarofen.notification.fragmnet_v2;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brarofen.notification.http.NIHttpFactory;
import com.brarofen.notification.http.LightAPI;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class LightArticleFetcher implements Function<String, Observable<LightAPI.ArticleList>> {
  final InboxListFragment fragment;

  LightArticleFetcher(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<LightAPI.ArticleList> apply(String s)
      throws Exception {
    return fetchArticles(s);
  }

  public Observable<LightAPI.ArticleList> fetchArticles(String s) throws Exception {
    return new Retrofit.Builder().baseUrl(NIHttpFactory.serverUrl("http://l.m.163.com/light/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(LightAPI.class).getArticle(s);
  }
}
