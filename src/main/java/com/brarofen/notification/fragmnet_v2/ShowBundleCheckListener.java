/*
 * Checkbox listener on the bundle settings dialog that ties the showBundle box to another switch:
 * checking clears and disables showBundle, unchecking enables it again and refreshes the bundle
 * views.
 */
package com.brarofen.notification.fragmnet_v2;

import android.widget.CompoundButton;

class ShowBundleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BundleSettingDialogFragment fragment;

    ShowBundleCheckListener(BundleSettingDialogFragment bundleSettingDialogFragment) {
        this.fragment = bundleSettingDialogFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton ignored, boolean isChecked) {
        // Checking returns early, so updateBundleViews runs only when the box is unchecked.
        if (isChecked) {
            this.fragment.showBundle.setChecked(false);
            this.fragment.showBundle.setEnabled(false);
            return;
        }
        this.fragment.showBundle.setEnabled(true);
        this.fragment.updateBundleViews();
    }
}
