package com.brarofen.notification.fragment;

import com.brarofen.notification.mvc.binder.text.ResourceIconBinder;

/**
 * Shows a sample card's icon, whose drawable id NewNuxFragment keeps in tag, as
 * ResourceIconBinder reads it.
 */
class NuxIconBinder extends ResourceIconBinder {

  final NewNuxFragment.NuxCardAdapter adapter;

  NuxIconBinder(NewNuxFragment.NuxCardAdapter adapter) {
    this.adapter = adapter;
  }
}
