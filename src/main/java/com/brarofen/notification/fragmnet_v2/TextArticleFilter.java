/*
 * Keeps only articles that report a nonzero cover or image count and use one of two text
 * templates; ContentFeedLoader applies this filter before take picks the first six.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.http.RippleApi;

import io.reactivex.functions.Predicate;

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
    // template_type may be null; the constants are compared against it.
    return (entity.cover_total_count != 0
        || entity.image_total_count != 0) &&
        ("TEXT_VENTI".equals(entity.template_type) || "TEXT_GRANDE".equals(entity.template_type));
  }
}
