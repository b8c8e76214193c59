package com.brarofen.nirvana.snackbar2;

/**
 * Hides the snackbar when its display time is up.
 */
class DismissRunnable implements Runnable {

  private final Snackbar snackbar;

  DismissRunnable(Snackbar snackbar) {
    this.snackbar = snackbar;
  }

  @Override
  public void run() {
    snackbar.hide();
  }
}
