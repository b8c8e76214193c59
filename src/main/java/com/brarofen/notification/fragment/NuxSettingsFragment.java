/*
 * Onboarding page that follows whether notification access is granted. refreshState reads the
 * access state, reports it to the listener, swaps the permission-off and permission-on panels,
 * posts or cancels a notification, and starts or stops a looping swipe hint; it runs on view
 * creation, on each resume and from a service state subscriber. onPause clears the visible flag
 * and stops the hint, and f() ends the subscription. The checkbox row starts from a stored nux
 * option.
 */
package com.brarofen.notification.fragment;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.notification.R;
import com.brarofen.notification.access.NotificationAccessHelper;
import com.brarofen.notification.activity.NuxActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.util.PrefUtil;

public class NuxSettingsFragment extends Fragment {

  @Bind(R.id.info_panel) View infoPanel;
  @Bind(R.id.action_button_off) TextView actionButtonOff;
  @Bind(R.id.permission_off) View permissionOff;
  @Bind(R.id.action_button_on) TextView actionButtonOn;
  @Bind(R.id.permission_on) View permissionOn;
  @Bind(R.id.checkbox) CheckBox checkBox;
  @Bind(R.id.checkbox_layout) View checkBoxLayout;
  @Bind(R.id.swipe_tip) View swipeTip;
  @Bind(R.id.image_dot) View dotImage;

  /**
   * A single animator: startSwipeAnimation cancels the old one before making a new one, and
   * stopSwipeAnimation cancels whatever is current.
   */
  ValueAnimator swipeAnimator;

  /**
   * May be null, in which case refreshState skips the callback.
   */
  private NuxSettingsListener listener;

  private rx.ag subscription;
  /**
   * Set true in onResume() and false in onPause(). refreshState starts the swipe hint only while this is true.
   */
  private boolean visible;

  public static NuxSettingsFragment newInstance() {
    NuxSettingsFragment fragment = new NuxSettingsFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nux_settings, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    checkBoxLayout.setOnClickListener(new CheckBoxLayoutClickListener(this));
    // Set before the change listener is attached, so restoring the stored value does not fire
    // NuxCheckedChangeListener.
    checkBox.setChecked(PrefUtil.isNuxOptionChecked(getActivity()));
    checkBox.setOnCheckedChangeListener(new NuxCheckedChangeListener(this));
    // On first creation visible is still false here, so this pass updates the panels and the
    // notification but leaves the hint to onResume.
    refreshState();
    actionButtonOff.setOnClickListener(new PermissionOffClickListener(this));
    actionButtonOn.setOnClickListener(new PermissionOnClickListener(this));
    subscription = NIApp.getInstance().getService(NotificationServiceProxy.class).observeState(0).e()
        .a(NIApp.getUiScheduler())
        .b(new NuxServiceStateSubscriber(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    visible = true;
    refreshState();
  }

  @Override public void onPause() {
    super.onPause();
    visible = false;
    stopSwipeAnimation();
  }

  @Override
  public void f() {
    super.f();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public void setListener(NuxSettingsListener listener) {
    this.listener = listener;
  }

  /**
   * Runs from onViewCreated(View, Bundle), onResume() and the service state subscriber. Each call tells the listener,
   * and while access is on it posts notification 333 again.
   */
  final void refreshState() {
    boolean accessEnabled = NotificationAccessHelper.isAccessEnabled(NIApp.getAppContext());
    if (listener != null) {
      listener.onPermissionChanged(accessEnabled);
    }
    if (accessEnabled) {
      if (isAdded()) {
        // Only inside the isAdded() check, since getActivity() is cast to NuxActivity here.
        NotificationAccessHelper.onAccessGranted(getActivity());
        ((NuxActivity) getActivity()).onAccessGranted();
      }
      showNotification();
      permissionOff.setVisibility(View.GONE);
      permissionOn.setVisibility(View.VISIBLE);
      // When not yet visible, the later onResume() calls refreshState again and starts it then.
      if (visible) {
        startSwipeAnimation();
      }
    } else {
      cancelNotification();
      // INVISIBLE keeps the hint's space in the layout, unlike GONE.
      swipeTip.setVisibility(View.INVISIBLE);
      permissionOff.setVisibility(View.VISIBLE);
      permissionOn.setVisibility(View.GONE);
      stopSwipeAnimation();
    }
  }

  /**
   * Fades the hint in over 500 ms after 1500 ms, then after 2500 ms loops a 2000 ms linear
   * animation through 0, 1, 3 for SwipeDotUpdateListener; with equal segments the value is 1 at
   * 1000 ms and 2 at 1500 ms. Old fades and the old animator are cancelled and the dot reset
   * first, so a repeat call restarts from the beginning.
   */
  private void startSwipeAnimation() {
    swipeTip.animate().cancel();
    swipeTip.setVisibility(View.VISIBLE);
    swipeTip.setAlpha(0);
    dotImage.setAlpha(1.0f);
    dotImage.setTranslationY(0);
    swipeTip.animate().alpha(1.0f).setDuration(500).setStartDelay(1500);

    if (swipeAnimator != null) {
      swipeAnimator.cancel();
    }
    swipeAnimator = ValueAnimator.ofFloat(0, 1, 3).setDuration(2000);
    swipeAnimator.setInterpolator(new LinearInterpolator());
    swipeAnimator.setRepeatCount(ValueAnimator.INFINITE);
    swipeAnimator.addUpdateListener(new SwipeDotUpdateListener(this));
    swipeAnimator.setStartDelay(2500);
    swipeAnimator.start();
  }

  /**
   * Works when no animator was ever made, since swipeAnimator is null-checked; the dot returns to
   * opaque and untranslated.
   */
  private void stopSwipeAnimation() {
    dotImage.setAlpha(1.0f);
    dotImage.setTranslationY(0);
    swipeTip.setVisibility(View.INVISIBLE);
    swipeTip.animate().cancel();
    if (swipeAnimator != null) {
      swipeAnimator.cancel();
    }
  }

  /**
   * Posts notification 333 whose tap opens NuxActivity with nux_initialize true in a new, cleared
   * task; request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
   * extras, and auto-cancel removes the notification once tapped.
   */
  private void showNotification() {
    Context context = NIApp.getAppContext();

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

    Intent intent = new Intent(context, NuxActivity.class);
    intent.putExtra("nux_initialize", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    builder.setSmallIcon(R.drawable.ic_status_bar)
        .setColor(getResources().getColor(R.color.ni_color_primary))
        .setContentTitle(context.getString(R.string.click_to_visit_inbox))
        .setContentText(context.getString(R.string.notification_smart_filter))
        .e(context.getString(R.string.click_to_visit_inbox))
        .setContentIntent(pendingIntent)
        .setWhen(System.currentTimeMillis())
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_clean))
        .setAutoCancel(true);

    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // Id 333 matches cancelNotification, and reposting it replaces the existing notification
    // instead of adding another.
    manager.notify(333, builder.build());
  }

  private void cancelNotification() {
    Context context = NIApp.getAppContext();
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Has no effect if 333 is not showing, so it can run on every refresh while access is off.
    manager.cancel(333);
  }
}
