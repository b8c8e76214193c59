/*
 * LRU cache of WebPreview views keyed by string. Whenever an entry leaves the cache, the WebView
 * inside it is paused and destroyed.
 */
package com.brarofen.notification.activity;

import android.util.LruCache;
import android.webkit.WebView;

import com.brarofen.notification.R;
import com.brarofen.notification.ui.WebPreview;

class WebPreviewCache extends LruCache<String, WebPreview> {

  final PreviewActivity activity;

  /**
   * LruCache counts each entry as 1 by default, so maxSize 20 means the 21st distinct key evicts
   * the least recently used preview.
   */
  WebPreviewCache(PreviewActivity activity, int maxSize) {
    super(maxSize);
    this.activity = activity;
  }

  /**
   * LruCache calls this on eviction, remove, evictAll, and when put replaces a value, so a
   * replaced preview is destroyed too.
   */
  @Override protected void entryRemoved(boolean evicted, String key, WebPreview oldValue,
      WebPreview newValue) {
    releaseWebView(evicted, key, oldValue, newValue);
  }

  protected void releaseWebView(boolean evicted, String key, WebPreview oldValue,
      WebPreview newValue) {
    super.entryRemoved(evicted, key, oldValue, newValue);
    WebView webView = (WebView) oldValue.findViewById(R.id.webView);
    webView.onPause();
    webView.destroy();
  }
}
