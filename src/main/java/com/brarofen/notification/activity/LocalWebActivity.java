/*
 * Shows a web page in a WebView, with the address taken from the url query parameter of a VIEW
 * intent. Each new intent loads into the same view. A page start at one fixed callback address
 * closes the activity, a spinner shows while pages load, and back first steps through the page's
 * own history. The WebView is paused and resumed with the activity and destroyed in onDestroy.
 */
package com.brarofen.notification.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.R;

public class LocalWebActivity extends Activity {
  /**
   * Written as a side effect of isWebIntent and read by handleIntent only after that check returns
   * true.
   */
  private String url;
  private WebView webView;
  private ImageView progressView;
  private Animation spinnerAnimation;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);

    webView = (WebView) findViewById(R.id.webView);

    // Remote debugging of web contents is turned on only in debug builds, and only on KitKat or
    // later, where the API exists.
    if (GlobalConfig.isDebug()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        WebView.setWebContentsDebuggingEnabled(true);
      }
    }
    progressView = (ImageView) findViewById(R.id.progress);
    spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.cycle_rotate);
    spinnerAnimation.setInterpolator(new LinearInterpolator());
    // Settings and clients must be in place before handleIntent loads the first URL.
    configureWebView();

    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    if (!isWebIntent(intent)) {
      showBlankPage();
    } else {
      webView.loadUrl(url);
    }
  }

  private boolean isWebIntent(Intent intent) {
    if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
      return false;
    }
    Uri data = intent.getData();
    if (data == null) {
      return false;
    }
    // The query value is taken as the address. url is overwritten even when the check below then
    // rejects it for being null or empty.
    url = intent.getData().getQueryParameter("url");
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return true;
  }

  private void showBlankPage() {
  }

  @Override
  public void onResume() {
    super.onResume();
    resumeWebView();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void onPause() {
    // Paused before the superclass call, and resumed only after super.onResume in onResume.
    pauseWebView();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // The WebView is destroyed and the field nulled before the superclass tears the activity down;
    // goBack checks for that null.
    destroyWebView();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back steps through page history first and only leaves the activity when goBack reports
    // nothing to go back to.
    if (!goBack()) {
      super.onBackPressed();
    }
  }

  private void showProgress() {
    progressView.setVisibility(View.VISIBLE);
    progressView.startAnimation(spinnerAnimation);
  }

  private void hideProgress() {
    progressView.setVisibility(View.GONE);
    progressView.clearAnimation();
  }

  private class PageWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
      hideProgress();
      super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Reaching this exact address closes the screen instead of showing the page, and no spinner
      // is started.
      if ("http://www.brarofen.com/?callback=finish".equals(url)) {
        finish();
      } else {
        showProgress();
        super.onPageStarted(view, url, favicon);
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      view.loadUrl("");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }
  }

  private class MyWebChromeClient extends WebChromeClient {

  }

  private void configureWebView() {
    // JavaScript must stay enabled, because goBack navigates through a javascript: URL.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    // LOAD_NO_CACHE fetches resources from the network each time instead of using the cache.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new PageWebViewClient());
    webView.setWebChromeClient(new MyWebChromeClient());
  }

  /**
   * return true if web view can go back;
   */
  public boolean goBack() {
    // Goes back by running the page's history.back() script rather than WebView.goBack(). It
    // refuses when the view is gone, has no history, or shows an empty URL.
    if ((webView != null) && webView.canGoBack() && !"".equals(webView.getUrl())) {
      webView.loadUrl("javascript:window.history.back();");
      return true;
    }
    return false;
  }
  
  private void destroyWebView() {
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void pauseWebView() {
    webView.onPause();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void resumeWebView() {
    webView.onResume();
  }
}
