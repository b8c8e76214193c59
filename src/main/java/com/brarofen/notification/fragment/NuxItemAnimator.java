package com.brarofen.notification.fragment;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the onboarding cards: the default fade, slowed so cards come in gently.
 */
class NuxItemAnimator extends DefaultItemAnimator {

  NuxItemAnimator() {
    setAddDuration(500);
  }
}
