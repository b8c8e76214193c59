package com.brarofen.notification.fragment;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the onboarding cards.
 */
class NuxItemAnimator extends DefaultItemAnimator {
}
