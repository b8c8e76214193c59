/*
 * A menu entry labelled from a string resource. When performed, it opens the bundle settings
 * dialog for one category key through the hosting activity's support fragment manager, under the
 * tag category_setting.
 */
package com.brarofen.notification.mvc.model;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.fragmnet_v2.BundleSettingDialogFragment;
import com.brarofen.notification.util.DialogHelper;

public class CategorySettingItem extends ItemModel {

  private final String categoryKey;

  public CategorySettingItem(String categoryKey) {
    super(NIApp.getAppContext().getString(R.string.action_category_setting));
    this.categoryKey = categoryKey;
  }

  @Override
  public void perform(View view) {
    // The cast assumes the clicked view's context is a FragmentActivity; with any other context it
    // throws ClassCastException.
    DialogHelper.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(),
        BundleSettingDialogFragment.newInstance(categoryKey),
        "category_setting");
  }

}
