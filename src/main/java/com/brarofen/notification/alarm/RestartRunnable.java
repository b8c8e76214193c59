/*
 * Callback that RuntimeGuard posts with a delay; it logs and requests a process restart, and
 * restartProcess applies the one-hour throttle.
 */
package com.brarofen.notification.alarm;

import com.brarofen.base.log.Log;

class RestartRunnable implements Runnable {

  final RuntimeGuard guard;

  RestartRunnable(RuntimeGuard guard) { this.guard = guard; }

  @Override
  public void run() {
    Log.d("RuntimeGuard", "Filter encounter error, restart.");
    RuntimeGuard.restartProcess();
  }
}
