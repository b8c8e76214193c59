/*
 * Copies the dialog checkbox state into the fragment's checkedDefault, which
 * ClearConfirmClickListener later inverts into the show_clear_dialog preference.
 */
package com.brarofen.notification.fragmnet_v2;

import android.widget.CompoundButton;

class DontAskCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ClearDialogFragment fragment;

    DontAskCheckListener(ClearDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.checkedDefault = isChecked;
    }
}
