/*
 * Keeps the instant and daily radio buttons in step with a master switch: checking it enables both
 * and selects instant, while unchecking clears the selection and disables both.
 */
package com.brarofen.notification.fragmnet_v2;

import android.widget.CompoundButton;

import com.brarofen.notification.R;

class BundleSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BundleSettingDialogFragment fragment;

    BundleSettingCheckListener(BundleSettingDialogFragment bundleSettingDialogFragment) {
        this.fragment = bundleSettingDialogFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.fragment.instant.setEnabled(true);
            this.fragment.daily.setEnabled(true);
            // Instant becomes the selected choice each time the switch turns on, even if daily was
            // chosen before.
            this.fragment.radioGroup.check(R.id.instant);
            return;
        }
        this.fragment.radioGroup.clearCheck();
        this.fragment.instant.setEnabled(false);
        this.fragment.daily.setEnabled(false);
    }
}
