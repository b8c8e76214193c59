/*
 * Builds a full-screen web preview: inflates the preview layout into itself, configures and loads
 * the web view, and wires the close, open-app, refresh and share buttons. attachTo adds it to a
 * parent frame, positions the content and calls the container's show. Close and open-app both go
 * through the container's dismiss animation. previewOffset is static, so the resting offset is
 * computed by the first instance and shared by later ones.
 */
package com.brarofen.notification.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.model.ViewAction;
import com.brarofen.notification.util.DisplayUtil;
import com.brarofen.notification.util.ScreenshotUtil;

public class WebPreview extends LinearLayout implements View.OnClickListener {
  private WebView webView;
  private View backgroundFrame;
  private View toolbar;
  PreviewContainer container;
  private String url;
  private boolean firstLoad = true;
  private static float previewOffset = 0;
  ViewAction originAction;

  public void setOriginAction(ViewAction originAction) {
    this.originAction = originAction;
  }

  public WebPreview(Context context, String url) {
    super(context);
    this.url = url;

    // The offset is 0.382 of the screen height minus two toolbar heights and the status bar
    // height; a 2000 px screen and 112 px toolbar give 764 - 224 - 0 = 540.
    if (previewOffset == 0f) {
      previewOffset =
          (float) (DisplayUtil.getScreenHeight(context) * 0.382
              - context.getResources().getDimensionPixelSize(R.dimen.ni_toolbar_height) * 2)
              - getStatusBarHeight();
    }

    initPreview(url);
  }

  private void initPreview(String url) {
    inflate(getContext(), R.layout.view_preview_container, this);

    webView = (WebView) findViewById(R.id.webView);
    backgroundFrame = findViewById(R.id.background_frame);
    // The R.id.swipe child is the container that handles dragging and the slide animations.
    container = (PreviewContainer) findViewById(R.id.swipe);
    toolbar = findViewById(R.id.preview_toolbar);

    findViewById(R.id.close).setOnClickListener(this);
    findViewById(R.id.open_app).setOnClickListener(this);
    findViewById(R.id.refresh).setOnClickListener(this);
    findViewById(R.id.share).setOnClickListener(this);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setSaveFormData(false);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings().setLoadWithOverviewMode(false);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    webView.getSettings().setLoadsImagesAutomatically(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebPreviewClient(this));

    webView.loadUrl(url);

    // The frame behind the content becomes the view the container fades while dragging.
    container.setBackgroundView(backgroundFrame);
    container.setEnabled(true);
    container.setOnAnimListener(new WebPreviewCallback(this));

    // getStatusBarHeight returns 0, so this top padding is 0.
    setPadding(0, getStatusBarHeight(), 0, 0);
  }

  public int getStatusBarHeight() {
    return 0;
  }

  public void attachTo(FrameLayout parentView) {
    parentView.addView(this);

    PreviewContainer container = (PreviewContainer) findViewById(R.id.swipe);
    container.setBackgroundView(backgroundFrame);
    // Re-enabling is needed because the container's animateOut disables it.
    container.setEnabled(true);

    // An unscrolled page opens partway down the screen at previewOffset; a page already scrolled
    // opens at the top.
    if (webView.getScrollY() == 0) {
      ViewHelper.setTranslationY(webView, previewOffset);
      ViewHelper.setTranslationY(toolbar, previewOffset);
    } else {
      ViewHelper.setTranslationY(webView, 0.0f);
      ViewHelper.setTranslationY(toolbar, 0.0f);
    }

    container.show();
  }

  public void detachFrom(FrameLayout parentView) {
    parentView.removeView(this);
  }

  public boolean isFirstLoad() {
    return firstLoad;
  }

  /**
   * Only this method clears firstLoad; the refresh button reloads without touching it.
   */
  public void reload() {
    webView.reload();
    firstLoad = false;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.close:
        container.dismiss();
        break;
      case R.id.open_app:
        // With no origin action the button does nothing and the preview stays open.
        if (null != originAction) {
          originAction.perform(this);
          container.dismiss();
        }
        break;
      case R.id.refresh:
        webView.reload();
        break;
      case R.id.share:
        // capture and share
        Activity activity = (Activity) v.getContext();
        // Capture and sharing run only when requestStoragePermission returns true.
        if (ScreenshotUtil.requestStoragePermission(activity)) {
          // The screenshot file is named by the current time in milliseconds.
          String fileName = System.currentTimeMillis() + ".png";
          Uri uri = ScreenshotUtil.captureAndSave(activity, fileName);

          Intent shareIntent = new Intent(Intent.ACTION_SEND);
          // If capture yields no Uri, a plain-text share carrying only the subject is sent instead
          // of an image.
          if (uri == null) {
            shareIntent.setType("text/plain");
          } else {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
          }
          shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
          shareIntent.putExtra(
              Intent.EXTRA_SUBJECT,
              NIApp.getAppContext().getString(R.string.inbox_preview_share_title));

          getContext().startActivity(
              Intent.createChooser(
                  shareIntent,
                  NIApp.getAppContext().getString(R.string.inbox_preview_share_title)));
        }
        break;
    }
  }
}
