/*
 * Keeps all navigation of the preview inside the same WebView. When one fixed page finishes
 * loading, it injects a script that clicks the page element matching two values carried at the end
 * of the URL.
 */
package com.brarofen.notification.ui;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

class WebPreviewClient extends WebViewClient {
  final WebPreview webPreview;

  WebPreviewClient(WebPreview webPreview) {
    this.webPreview = webPreview;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Links with the custom prefix carry the real target in their contenturl query parameter, and
    // http(s) links load directly. Any other link is swallowed, since true is returned in every
    // case.
    if (url.startsWith("qb")) {
      Uri uri = Uri.parse(url);
      String contentUrl = uri.getQueryParameter("contenturl");
      view.loadUrl(contentUrl);
    } else if (url.startsWith("http")) {
      view.loadUrl(url);
    }
    return true;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The URL must extend the fixed page address by at least 12 characters. One separator is
    // followed by a 10-character first value at offsets +1 to +10, and a second separator at +11.
    // The rest, from +12, is the second value.
    if (url.startsWith("http://c.3g.163.com/nc/qa/light/homepage.html")
        && url.length() >= "http://c.3g.163.com/nc/qa/light/homepage.html".length() + 12) {
      String date = url
          .substring("http://c.3g.163.com/nc/qa/light/homepage.html".length() + 1, "http://c.3g.163.com/nc/qa/light/homepage.html".length() + 11);
      // The script picks an element class from the second value. It scans that class's elements
      // from last to first for one whose data-date equals the first value, and clicks it.
      String type = url.substring("http://c.3g.163.com/nc/qa/light/homepage.html".length() + 12);
      // the values from the url are passed to the script as quoted string literals
      view.loadUrl(String.format(
          "javascript:[function(){ var mockClick = function (targetDate, type) {\n" +
              "\ttargetDate = targetDate || '2016-06-19';\n" +
              "\ttype = type || '2';\n" +
              "\n" +
              "\tvar className = 'newspaper1';\n" +
              "\n" +
              "\tif (type === '2') {\n" +
              "\t\tclassName = 'newspaper2';\n" +
              "\t}\n" +
              "\n" +
              "\tvar btnsList = document.getElementsByClassName(className);\n" +
              "\tvar date = '';\n" +
              "\tvar targetBtn;\n" +
              "\n" +
              "\tfor (var i = btnsList.length - 1; i >= 0; i--) {\n" +
              "\t\tdate = btnsList[i].dataset.date;\n" +
              "\t\tif (date === targetDate) {\n" +
              "\t\t\ttargetBtn = btnsList[i];\n" +
              "\t\t\tbreak;\n" +
              "\t\t}\n" +
              "\t};\n" +
              "\n" +
              "\ttargetBtn.click();\n" +
              "};\n" +
              "\n" +
              "mockClick(%1$s,%2$s);}()]", JSONObject.quote(date), JSONObject.quote(type)));
    }
  }
}
