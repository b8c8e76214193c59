/*
 * Runs a deferred data load for a fragment: if the fragment is still attached, it loads now when
 * visible to the user, or else flags the load as pending.
 */
package com.brarofen.notification.fragment;

class DeferredLoadTask implements Runnable {

  final AsyncLoadFragment fragment;

  DeferredLoadTask(AsyncLoadFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.isAdded()) {
      if (fragment.isVisibleToUser()) {
        fragment.loadData();
      } else {
        fragment.pendingLoad = true;
      }
    }
  }
}
