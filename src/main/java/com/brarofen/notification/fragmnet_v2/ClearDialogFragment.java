/*
 * Builds the confirmation dialog for clearing, with a message, an embedded checkbox, a confirm
 * button and a cancel button. The checkbox starts from checkedDefault, and its changes go to
 * DontAskCheckListener. Confirm goes to ClearConfirmClickListener and cancel to
 * ConfirmClickListener, and each listener receives this fragment.
 */
package com.brarofen.notification.fragmnet_v2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.brarofen.notification.R;

public class ClearDialogFragment extends DialogFragment {

  /**
   * Read only when the dialog is created, so a change made afterwards affects only the next dialog
   * this fragment builds.
   */
  boolean checkedDefault = true;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with no parent because the AlertDialog places it through setView.
    View checkboxView = View.inflate(getContext(), R.layout.dialog_checkbox, null);
    CheckBox checkBox = (CheckBox) checkboxView.findViewById(R.id.checkbox);
    checkBox.setChecked(checkedDefault);
    checkBox.setOnCheckedChangeListener(new DontAskCheckListener(this));
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Use the Builder class for convenient dialog construction
    builder.setMessage(R.string.inbox_dialog_clear_message)
        .setPositiveButton(R.string.action_confirm, new ClearConfirmClickListener(this))
        .setView(checkboxView)
        .setNegativeButton(R.string.action_cancel, new ConfirmClickListener(this));
    // Create the AlertDialog object and return it
    return builder.create();
  }
}
