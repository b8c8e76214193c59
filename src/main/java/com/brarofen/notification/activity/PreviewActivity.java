/*
 * Base activity for screens that show web previews. It owns an LRU cache of up to 20 WebPreview
 * views, created in onCreate and emptied in onDestroy, and lets back dismiss an open preview
 * container before leaving.
 */
package com.brarofen.notification.activity;

import android.os.Bundle;
import android.util.LruCache;

import com.brarofen.notification.R;
import com.brarofen.notification.ui.PreviewContainer;
import com.brarofen.notification.ui.WebPreview;

public class PreviewActivity extends BaseActivity {

  private LruCache<String, WebPreview> webPreviewCache;

  /**
   * True when a view with id swipe is in the current layout; onBackPressed treats that view as a
   * PreviewContainer.
   */
  protected boolean setupStubs() {
    return findViewById(R.id.swipe) != null;
  }

  public LruCache<String, WebPreview> applyWindowInsets() {
    return webPreviewCache;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // evictAll runs WebPreviewCache's removal hook for every entry, destroying each WebView. The
    // field is then nulled, so applyWindowInsets returns null afterwards.
    if (webPreviewCache != null) {
      webPreviewCache.evictAll();
      webPreviewCache = null;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webPreviewCache = new WebPreviewCache(this, 20);
  }

  @Override public void onBackPressed() {
    if (setupStubs()) {
      PreviewContainer wrapper = (PreviewContainer) findViewById(R.id.swipe);
      wrapper.dismiss();
    } else {
      super.onBackPressed();
    }
  }
}
