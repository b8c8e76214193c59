/*
 * Loading screen that hands over to the app only once two conditions hold: the progress bar has
 * reported progress or completion, and the rule data has loaded and the rule manager has emitted a
 * change. Each event sets its flag and calls tryFinish, which calls exitToApp on the hosting
 * NuxActivity once both flags are set.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.log.Log;
import com.brarofen.notification.R;
import com.brarofen.notification.activity.NuxActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.ui.PercentProgressBar;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

public class NuxInitializeFragment extends Fragment implements PercentProgressBar.ProgressListener {

  private Disposable loadDisposable;

  private PercentProgressBar progressBar;

  private boolean finished = false;

  private boolean progressDone;

  boolean dataReady;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nux_init, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    progressDone = false;
    progressBar = (PercentProgressBar) view.findViewById(R.id.progress_bar);
    progressBar.setListener(this);
    progressBar.start();
    dataReady = false;
    // NuxDataLoader runs on the single-thread scheduler; after it completes, ruleChanges is
    // subscribed, and each emission, delivered on the main thread, marks the data ready.
    loadDisposable = Completable.fromAction(new NuxDataLoader(this))
        .subscribeOn(NIApp.getSingleThreadScheduler())
        .andThen(NIApp.getAppState().getService(NotificationRuleManager.class).ruleChanges())
        .observeOn(NIApp.getMainScheduler())
        .doOnNext(aVoid -> {
          dataReady = true;
          tryFinish();
        }).subscribe();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (progressBar != null) {
      progressBar.reset();
      progressBar.setListener(null);
    }
    // Disposing here stops later ruleChanges emissions from calling tryFinish after the fragment
    // is gone.
    if (loadDisposable != null && !loadDisposable.isDisposed()) {
      loadDisposable.dispose();
    }
    loadDisposable = null;
  }

  @Override
  public void onProgress(int progress) {
    // Any progress report counts as done, exactly as onComplete does.
    progressDone = true;
    tryFinish();
  }

  @Override
  public void onComplete() {
    progressDone = true;
    tryFinish();
  }

  final void tryFinish() {
    Log.d(NuxInitializeFragment.class.getSimpleName(),
        "Try to finish, data " + dataReady + ", progress " + progressDone);
    // finished makes sure exitToApp runs at most once when more events arrive, and isAdded makes
    // sure getActivity is non-null before the cast.
    if (!finished && progressDone && dataReady && isAdded()) {
      finished = true;
      ((NuxActivity) getActivity()).exitToApp();
    }
  }
}
