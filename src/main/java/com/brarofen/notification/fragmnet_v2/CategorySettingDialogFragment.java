/*
 * Shows a dialog for one notification category, found by the key in the arguments, with an info
 * card and two switches: one for whether the category is shown and one for whether it is bundled.
 * newInstance stores the key, and onCreate reads it back and loads the category from
 * CategoryManager. onCreateView then uses that category to build the card and set the switches
 * from its priority. The toggle listeners are attached only after applyPriority has set the
 * switches. logSwitchChange folds the current pair of switch states into one number for the event
 * log.
 */
package com.brarofen.notification.fragmnet_v2;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.CategoryManager;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.mvc.binder.InfoPanelBinder;
import com.brarofen.notification.mvc.model.CardModel;

public class CategorySettingDialogFragment extends DialogFragment {

  /**
   * The key goes under the same "category_key" name that onCreate reads, so this factory is how
   * the fragment gets its category.
   */
  public static CategorySettingDialogFragment newInstance(String key) {
    CategorySettingDialogFragment f = new CategorySettingDialogFragment();
    Bundle data = new Bundle();
    data.putString("category_key", key);
    f.setArguments(data);
    return f;
  }

  @Bind(R.id.show_toggle) Switch showToggle;
  @Bind(R.id.bundle_toggle) Switch bundleToggle;

  NICategory category;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Assumes the fragment came from newInstance; without arguments, getArguments returns null and
    // this line throws.
    String key = getArguments().getString("category_key");
    category = NIApp.getManagers().get(CategoryManager.class).getCategory(key);
    setStyle(1, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_category_setting, container, false);
    // Must run before any use of showToggle or bundleToggle, which stay null until bound.
    ButterKnife.bind(this, view);

    CardModel card = (CardModel) NIApp.getConverter(NICategory.class, CardModel.class).convert(category);
    card.action = new DoneAction(this, getString(R.string.dialog_done));
    new InfoPanelBinder(view).bind(card);
    // Runs before the listeners below are set, so the switch states it sets at startup reach no
    // listener.
    applyPriority();
    showToggle.setOnCheckedChangeListener(new ShowToggleListener(this));
    bundleToggle.setOnCheckedChangeListener(new BundleToggleListener(this));

    return view;
  }

  /**
   * The bundle switch counts only when show is on: show on and bundle off gives 2, while show off
   * gives 0 whatever the bundle switch says.
   */
  final void logSwitchChange() {
    // 0: hidden, 1: shown in bundle, 2: shown alone
    long value = 0;
    if (showToggle.isChecked()) {
      if (bundleToggle.isChecked()) {
        value = 1;
      } else {
        value = 2;
      }
    }
    NIApp.getLogger().logEvent("ui", Action.SWITCH, category.key, value, null);
  }

  private void applyPriority() {
    // Covers all three CategoryPriority values; SPAM turns show off and disables bundling,
    // matching logSwitchChange, which ignores bundle when show is off.
    switch (category.priority) {
      case IMPORTANT:
        showToggle.setChecked(true);
        bundleToggle.setEnabled(true);
        bundleToggle.setChecked(false);
        break;
      case BUNDLE:
        showToggle.setChecked(true);
        bundleToggle.setEnabled(true);
        bundleToggle.setChecked(true);
        break;
      case SPAM:
        showToggle.setChecked(false);
        bundleToggle.setEnabled(false);
        bundleToggle.setChecked(false);
        break;
    }
  }

}
