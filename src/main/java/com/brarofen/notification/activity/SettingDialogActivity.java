/*
 * Shows a dialog-style screen built from three optional intent extras: an image resource, a
 * description and a sub-description. It closes on a tap on its root view. Closing takes two steps:
 * finish moves the task to the back at once, and a runnable posted to the main handler calls the
 * real finish 500 ms later.
 */
package com.brarofen.notification.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;

public class SettingDialogActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_dialog);
    // Zero animation ids turn off the opening transition.
    overridePendingTransition(0, 0);
    populateViews();
  }

  private void populateViews() {
    int imageId = getIntent().getIntExtra("setting_image_id", 0);
    String description = getIntent().getStringExtra("setting_description");
    String subDescription = getIntent().getStringExtra("setting_sub_description");
    // A missing image extra defaults to 0, so no image is set. Empty or missing texts likewise
    // leave their views as the layout defines them.
    if (imageId != 0) {
      ImageView imageView = (ImageView) findViewById(R.id.image);
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageResource(imageId);
    }
    if (!TextUtils.isEmpty(description)) {
      TextView textView = (TextView) findViewById(R.id.text);
      textView.setVisibility(View.VISIBLE);
      textView.setText(description);
    }
    if (!TextUtils.isEmpty(subDescription)) {
      TextView textView = (TextView) findViewById(R.id.sub_text);
      textView.setVisibility(View.VISIBLE);
      textView.setText(subDescription);
    }
    findViewById(R.id.root).setOnClickListener(new DialogClickListener(this));
  }

  @Override public void finish() {
    // With false, moveTaskToBack only takes effect when this activity is the root of its task.
    moveTaskToBack(false);
    // move the task back first, really finish after a short delay
    NIApp.getMainHandler().postDelayed(new DialogFinishRunnable(this), 500L);
  }

  void finishActivity() {
    // Calls the framework finish directly, since this class's finish only schedules it.
    super.finish();
  }
}
