/*
 * Shows a DialogFragment under a tag, replacing any fragment already registered under that tag,
 * and records a dialog show event labelled with the tag for statistics.
 */
package com.brarofen.notification.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.statistics.StatisticsManager.Event;

public class DialogHelper {

  public static void show(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Removing the earlier fragment in the same transaction means a repeated call replaces the old
    // dialog instead of stacking a second one.
    Fragment previousDialog = fragmentManager.findFragmentByTag(tag);
    if (previousDialog != null) {
      transaction.remove(previousDialog);
    }
    // Putting the transaction on the back stack lets Back pop it, which removes the new dialog and
    // reverses the removal.
    transaction.addToBackStack(null);
    dialogFragment.show(transaction, tag);
    NIApp.getStatistics().trackEvent(new Event.Builder().setCategory("dialog").setAction("show")
        .setLabel(tag).build());
  }
}
