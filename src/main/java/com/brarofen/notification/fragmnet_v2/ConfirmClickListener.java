/*
 * Reports RESULT_CANCELED to the dialog's target fragment through onActivityResult, passing the
 * dialog's request code and the host activity's intent, and writes no preference.
 */
package com.brarofen.notification.fragmnet_v2;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ClearDialogFragment fragment;

    ConfirmClickListener(ClearDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(),
                Activity.RESULT_CANCELED, fragment.getActivity().getIntent());
    }
}
