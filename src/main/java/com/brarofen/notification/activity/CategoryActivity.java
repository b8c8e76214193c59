/*
 * Shows the notification list for the single category named by the last path segment of the
 * launching intent's data URI, and opens that category's settings dialog when the URI fragment is
 * "setting". The same path handles the first intent and any later one delivered through
 * onNewIntent, replacing the list fragment each time. Each start marks the current category read,
 * and back from a task root goes to the inbox.
 */
package com.brarofen.notification.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.fragmnet_v2.BundleSettingDialogFragment;
import com.brarofen.notification.fragmnet_v2.InboxListFragment;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.DialogHelper;

public class CategoryActivity extends PreviewActivity {

  /**
   * Set only once a category has resolved, so it stays null until some intent passes every check;
   * onStart and getPageUri then receive that null.
   */
  private String categoryKey;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBackNavigation();
    showCategory(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showCategory(intent);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on each start, so coming back to this screen marks the category read again; the bare
    // subscribe ignores the result.
    NIApp.getAppState().getService(NotificationRepository.class).markCategoryRead(categoryKey)
        .subscribe();
  }

  private void showCategory(Intent intent) {
    if (intent == null) {
      return;
    }
    Uri data = intent.getData();
    if (data == null) {
      return;
    }
    // For a URI whose path ends in /promo, the key is "promo".
    String categoryKey = data.getLastPathSegment();
    if (TextUtils.isEmpty(categoryKey)) {
      return;
    }
    NICategory category =
        NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(categoryKey);
    // An unknown key leaves the screen as it was, with no title or list change.
    if (category == null) {
      return;
    }
    this.categoryKey = categoryKey;

    setTitle(category.name);
    setStatusBarColor(category.getColor());

    InboxListFragment fragment = new InboxListFragment();

    Bundle args = new Bundle();
    if (intent.getExtras() != null) {
      args.putAll(intent.getExtras());
    }
    // Written after the copied extras, so these two values override any extras with the same
    // names.
    args.putString("category_key", categoryKey);
    args.putBoolean("show_category", false);
    fragment.setArguments(args);

    // replace drops any earlier category fragment in the frame; the tag is "category/" plus the
    // key.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame, fragment, "category/" + categoryKey).commit();

    // Compares against the part of the URI after '#'. For example, a URI ending in #setting opens
    // the dialog on top of the new list.
    if ("setting".equals(data.getFragment())) {
      BundleSettingDialogFragment dialogFragment = BundleSettingDialogFragment.newInstance(categoryKey);
      DialogHelper.show(getSupportFragmentManager(), dialogFragment,
          "category_setting");
    }
  }

  @Override
  protected String getPageUri() {
    return "ni://category/" + categoryKey;
  }

  @Override
  protected Intent getUpIntent() {
    return NIApp.getAppState().getService(IntentRouter.class).inboxIntent();
  }
}
