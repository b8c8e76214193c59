/*
 * Passes a tap on the feedback form's submit button to the fragment's submit method;
 * DebouncingOnClickListener calls doClick and ignores further taps until the main thread
 * re-enables clicks.
 */
package com.brarofen.notification.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The submit button's click, bound by FeedbackFragment$$ViewBinder.
 */
class SubmitClickListener extends DebouncingOnClickListener {

  final FeedbackFragment$$ViewBinder binder;
  final FeedbackFragment fragment;

  SubmitClickListener(FeedbackFragment$$ViewBinder binder, FeedbackFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.submit();
  }
}
