/*
 * Debounced click handler that calls the activity's reset_tips_settings. Rapid repeat taps are
 * dropped by ButterKnife's base class, so a burst gives one call.
 */
package com.brarofen.notification.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetTipsClickListener extends DebouncingOnClickListener {

  final GodModeActivity$$ViewBinder binder;
  final GodModeActivity activity;

  ResetTipsClickListener(GodModeActivity$$ViewBinder binder, GodModeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.reset_tips_settings();
  }
}
