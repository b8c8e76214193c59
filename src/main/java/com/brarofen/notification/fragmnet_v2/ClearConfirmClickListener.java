/*
 * Handles the clear dialog's confirm button. It saves whether the dialog should appear again, then
 * reports RESULT_OK to the target fragment.
 */
package com.brarofen.notification.fragmnet_v2;

import android.app.Activity;
import android.content.DialogInterface;

import com.brarofen.notification.app.NIApp;

class ClearConfirmClickListener implements DialogInterface.OnClickListener {

    final ClearDialogFragment fragment;

    ClearConfirmClickListener(ClearDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The saved value is the checkbox state inverted: a checked box writes false, and the
        // dialog is not shown again.
        NIApp.getAppState().getPreferences()
                .edit().putBoolean("show_clear_dialog", !fragment.checkedDefault).apply();
        // Calls the target fragment's onActivityResult directly, with the request code given to
        // the dialog and the host activity's intent.
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(),
                Activity.RESULT_OK, fragment.getActivity().getIntent());
    }

}
