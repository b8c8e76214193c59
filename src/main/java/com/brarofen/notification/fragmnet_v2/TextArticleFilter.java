package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.http.RippleApi;

import io.reactivex.functions.Predicate;

/**
 * Accepts only articles with an image that use one of the two text templates.
 */
class TextArticleFilter implements Predicate<RippleApi.Article> {
  final ContentFeedLoader loader;

  TextArticleFilter(ContentFeedLoader loader) {
    this.loader = loader;
  }

  @Override
  public boolean test(RippleApi.Article article) throws Exception {
    return isTextArticle(article);
  }

  public boolean isTextArticle(RippleApi.Article entity) throws Exception {
    // template_type must not be null, since equals is called on it.
    return (entity.cover_total_count != 0
        || entity.image_total_count != 0) &&
        (entity.template_type.equals("TEXT_VENTI") || entity.template_type.equals("TEXT_GRANDE"));
  }
}
