/*
 * Maps each ripple model to its first sub-entity, so the content feed pipeline handles one article
 * per model; an empty sub_entity list makes get(0) throw.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.http.RippleApi;

import io.reactivex.functions.Function;

class ArticleExtractor implements Function<RippleApi.Model, RippleApi.Article> {
  final ContentFeedLoader loader;

  ArticleExtractor(ContentFeedLoader loader) {
    this.loader = loader;
  }

  @Override
  public RippleApi.Article apply(RippleApi.Model model) throws Exception {
    return firstSubEntity(model);
  }

  public RippleApi.Article firstSubEntity(RippleApi.Model model) throws Exception {
    return model.sub_entity.get(0);
  }
}
