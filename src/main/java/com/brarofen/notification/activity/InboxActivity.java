/*
 * Entry screen for the whole inbox. It closes itself when it is not the root of its task, and it
 * sends users who have not finished onboarding to NuxActivity. Otherwise it adds the inbox menu,
 * registers an anonymous Intercom user with product, device id and channel attributes, and shows
 * the all-notifications list with the launch intent's extras.
 */
package com.brarofen.notification.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.fragmnet_v2.InboxAllFragment;
import com.brarofen.udid.UDIDUtil;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

public class InboxActivity extends PreviewActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The title is set before either early exit, so it is applied even when the activity finishes
    // right away.
    setTitle(R.string.inbox_title);

    // When it is not the task root it finishes at once, and none of the setup below runs.
    if (!isTaskRoot()) {
      finish();
    } else if (!redirectToNuxIfNeeded()) {
      getToolbar().inflateMenu(R.menu.menu_inbox);
      getToolbar().setOnMenuItemClickListener(new InboxMenuClickListener(this));

      Intercom.client().registerUnidentifiedUser();

      Map<String, Object> customAttrMap = new HashMap<>();
      customAttrMap.put("product", "notification-inbox");
      customAttrMap.put("udid", UDIDUtil.getUdid(this));
      customAttrMap.put("channel", GlobalConfig.getLastChannel());
      Map<String, Object> attrMap = new HashMap<>();
      // The attributes are nested under custom_attributes in the map passed to updateUser.
      attrMap.put("custom_attributes", customAttrMap);
      Intercom.client().updateUser(attrMap);

      InboxAllFragment fragment = new InboxAllFragment();

      Bundle args = new Bundle();
      if (getIntent().getExtras() != null) {
        args.putAll(getIntent().getExtras());
      }
      fragment.setArguments(args);

      // The page URI doubles as the fragment tag.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.content_frame, fragment, getPageUri()).commit();
    }
  }

  @Override
  protected String getPageUri() {
    return "ni://inbox/all";
  }

  /**
   * Returns true after starting onboarding and finishing, so onCreate skips the inbox setup. It
   * returns false once nux_done_v2 is true, for example after NuxActivity.markNuxDone.
   */
  private boolean redirectToNuxIfNeeded() {
    SharedPreferences sp = NIApp.getAppState().getPreferences();
    boolean nuxDone = sp.getBoolean("nux_done_v2", false);
    if (!nuxDone) {
      Intent intent = new Intent(this, NuxActivity.class);
      NIApp.getAppState().getService(IntentRouter.class).startIntent(this, intent);
      finish();
      return true;
    }
    return false;
  }
}
