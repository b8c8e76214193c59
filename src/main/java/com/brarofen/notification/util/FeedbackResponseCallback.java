/*
 * Reports the outcome of a feedback submission to the user as a short toast. A 2xx HTTP status
 * shows the success text, and any other status shows the failure text. A transport error first
 * runs the parent subscriber's error handling and then shows the failure text.
 */
package com.brarofen.notification.util;

import android.content.Context;
import android.widget.Toast;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;

import retrofit2.Response;

class FeedbackResponseCallback extends ServiceRestartSubscriber<Response<String>> {
  final ZendeskHelper helper;

  FeedbackResponseCallback(ZendeskHelper zendeskHelper) {
    this.helper = zendeskHelper;
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    Toast.makeText(NIApp.getAppContext(), R.string.feedback_toast_failed, Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void consume(Response<String> stringResponse) {
    int code = stringResponse.code();
    Context context = NIApp.getAppContext();
    // The range is half-open, so for example 200 and 201 count as success, while 300, 404 or 500
    // show the failure toast.
    if (code >= 200 && code < 300) {
      Toast.makeText(context, R.string.feedback_toast_success, Toast.LENGTH_SHORT)
          .show();
    } else {
      Toast.makeText(context, R.string.feedback_toast_failed, Toast.LENGTH_SHORT)
          .show();
    }
  }
}
