/*
 * A menu entry labelled with the settings string that opens the custom settings dialog for one
 * rule item, shown through the hosting activity's support fragment manager.
 */
package com.brarofen.notification.mvc.model;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.fragmnet_v2.CustomSettingsDialogFragment;
import com.brarofen.notification.util.DialogHelper;

public class CustomSettingsItem extends ItemModel {

  private final RuleItem item;

  public CustomSettingsItem(RuleItem item) {
    super(NIApp.getAppContext().getString(R.string.ni_settings));
    this.item = item;
  }

  @Override
  public void perform(View view) {
    // Requires the view's context to be a FragmentActivity; otherwise the cast throws.
    DialogHelper.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(),
        CustomSettingsDialogFragment.newInstance(item),
        "custom_setting");
  }

}
