package com.brarofen.notification.fragmnet_v2;

import com.jakewharton.retrofit2.adapter.rxjava2.f;
import com.brarofen.notification.http.LightAPI;

import io.reactivex.c.h;
import io.reactivex.p;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the article list for one topic id.
 */
class LightArticleFetcher implements h<String, p<LightAPI.ArticleList>> {
  final InboxListFragment fragment;

  LightArticleFetcher(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public p<LightAPI.ArticleList> apply(String s)
      throws Exception {
    return fetchArticles(s);
  }

  public p<LightAPI.ArticleList> fetchArticles(String s) throws Exception {
    // Builds a new Retrofit client on every call. The base URL ends in a slash so that relative
    // paths resolve under it.
    return new Retrofit.Builder().baseUrl("http://l.m.163.com/light/")
        .addCallAdapterFactory(f.a())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(LightAPI.class).getArticle(s);
  }
}
