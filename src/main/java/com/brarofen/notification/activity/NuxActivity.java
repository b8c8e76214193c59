/*
 * Runs onboarding without the toolbar or status bar stub, showing fragments through delayed posts
 * on one Handler. A normal launch shows the splash at once and the new-user fragment two seconds
 * later, while an intent with nux_initialize goes straight to the initialize fragment. completeNux
 * stores nux_done_v2, the flag InboxActivity checks, and then shows the initialize fragment;
 * exitToApp closes this screen and opens the inbox. Pending posts and the service subscription are
 * cancelled in onDestroy.
 */
package com.brarofen.notification.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.fragment.NewNuxFragment;
import com.brarofen.notification.fragment.NuxInitializeFragment;
import com.brarofen.notification.fragment.SplashFragment;

public class NuxActivity extends BaseActivity {

  private io.reactivex.disposables.Disposable subscription;
  /**
   * Created with the activity on the main thread, so every delayed fragment task runs on the main
   * looper.
   */
  private final Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideToolbar();
    hideStatusBarStub();

    handleIntent(getIntent());
    bindNotificationService();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    if (intent.getBooleanExtra("nux_initialize", false)) {
      showInitializeFragment();
    } else {
      // For example, the splash is posted at 0 ms and NewNuxFragment at 2000 ms. A new intent
      // arriving in between adds its own tasks alongside these.
      showFragmentDelayed(0, new SplashFragment());
      showNewNuxFragment();
    }
  }

  @Override
  protected void onDestroy() {
    // Removing every callback stops a pending fragment task from running after the activity is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    super.onDestroy();
  }

  @Override
  protected String getPageUri() {
    return "ni://nux";
  }

  public void markNuxDone() {
    SharedPreferences preferences = NIApp.getAppState().getPreferences();
    preferences.edit().putBoolean("nux_done_v2", true).apply();
  }

  public void completeNux() {
    markNuxDone();
    showInitializeFragment();
  }

  public void exitToApp() {
    finish();
    // Uses the application context, because this activity has already called finish.
    NIApp.getAppState().getService(IntentRouter.class).openInbox(NIApp.getAppContext());
  }

  private void showNewNuxFragment() {
    showFragmentDelayed(2000, new NewNuxFragment());
  }

  private void showInitializeFragment() {
    showFragmentDelayed(0, new NuxInitializeFragment());
  }

  private void showFragmentDelayed(long delay, final Fragment fragment) {
    handler.postDelayed(new ShowFragmentTask(this, fragment), delay);
  }

  private void bindNotificationService() {
    // Kept in a field so onDestroy can dispose it if it is still active.
    subscription = NIApp.getAppState().getService(NotificationServiceProxy.class)
        .stateObservableFor(0).subscribeWith(new NotificationProxyCallback(this));
  }
  
}
