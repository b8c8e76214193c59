/*
 * Inbox list screen on top of PagedListFragment. onViewCreated puts a height spacer, an access
 * card and a guide card at the head of the adapter, subscribes to the notification service state,
 * and builds a tips overlay. onResume schedules a one-time tip on the clear button, clearAll
 * schedules a staggered clear of the visible rows, and updateEmptyState fades in the empty or
 * content layout as the data count reaches or leaves zero.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v7.widget.dp;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.notification.R;
import com.brarofen.notification.access.NotificationAccessHelper;
import com.brarofen.notification.activity.BaseActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.mvc.adapter.ItemAdapter;
import com.brarofen.notification.mvc.adapter.ToggleCard;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.CardModel;
import com.brarofen.notification.ui.InboxHeaderView;
import com.brarofen.notification.util.TipsHelper;
import com.brarofen.notification.util.ViewUtil;

import java.util.List;

public class InboxSpamFragment extends PagedListFragment<CardModel> {

  /**
   * Once this preference is true, onResume() no longer schedules the delayed clear tip.
   */
  private static final String TAG_SHOW_INBOX_TIPS = "inbox_tips_shown";

  @Bind(R.id.empty_layout) View emptyLayout;
  @Bind(R.id.content_layout) View contentLayout;
  @Bind(R.id.action_button) View clearButton;
  @Bind(R.id.header_layout) InboxHeaderView inboxHeader;

  /**
   * Visible only while notification access is off, as set by refreshAccessCard.
   */
  ToggleCard accessCard;
  /**
   * Hidden once the inbox_guide_card_hidden preference is true.
   */
  private ToggleCard guideCard;

  private rx.ag subscription;
  private ValueAnimator animator;

  /**
   * The same instance is added to the adapter in onViewCreated and removed in f(), so it must not
   * be replaced in between.
   */
  private dp scrollListener = new InboxScrollListener(this);
  /**
   * Created in onViewCreated over the activity's content view, so both tip methods and f() rely on
   * the view having been created first.
   */
  TipsHelper tipsHelper;

  // Lets the service state subscriber in this package reach the private card update
  static void access$1500(InboxSpamFragment fragment, boolean activeStateChanged) {
    fragment.updateCards(activeStateChanged);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_inbox_list;
  }

  @Override
  protected ItemAdapter<CardModel> createAdapter() {
    return null;
  }

  @Override
  protected rx.f<List<CardModel>> loadItems(int page) {
    return null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Reserves inbox_header_height pixels as the first header, ahead of the two cards.
    adapter.addHeader(new HeaderSpacer(getResources().getDimensionPixelSize(R.dimen.inbox_header_height)));
    accessCard = new AccessCard();
    guideCard = new GuideCard();
    adapter.addHeader(accessCard);
    adapter.addHeader(guideCard);
    // Initial card visibility comes from the current access state and preference, before any
    // service state arrives.
    refreshAccessCard();
    refreshGuideCard();
    // Stored so f() can end it while it is still active.
    subscription = NIApp.getInstance().getService(NotificationServiceProxy.class)
        .observeState(0).e()
        .a(NIApp.getUiScheduler())
        .b(new InboxServiceStateSubscriber(this));
    adapter.a(scrollListener);
    // Tips attach to the activity's root content view, so they can point at views outside this
    // fragment, such as the toolbar action in showCustomRuleTip.
    tipsHelper = new TipsHelper((ViewGroup) getActivity().findViewById(android.R.id.content));
    tipsHelper.setOffset(0);
  }

  @Override public void f() {
    super.f();
    // Unsubscribes only while the subscription is still active. The scroll listener and tips added
    // in onViewCreated(View, Bundle) are undone here too.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    adapter.b(scrollListener);
    tipsHelper.dismiss();
  }

  @Override public void onResume() {
    super.onResume();
    if (!NIApp.getInstance().getPreferences().getBoolean(TAG_SHOW_INBOX_TIPS, false)) {
      // The tip is posted 3000 ms later and only while the shown flag is unset. It is checked
      // again on every onResume().
      handler.postDelayed(new ShowTipsRunnable(this), 3000);
    }
  }

  final void showClearTip() {
    // The flag is written only inside the isAdded() check, so a skipped tip is scheduled again on a
    // later onResume().
    if (isAdded()) {
      NIApp.getInstance().getPreferences().edit().putBoolean(TAG_SHOW_INBOX_TIPS, true).apply();
      tipsHelper.showTip(clearButton, R.string.tips_clear_button, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
          new ClearTipListener(this));
    }
  }

  final void showCustomRuleTip() {
    if (isAdded()) {
      // The cast requires the host to be a BaseActivity; if its toolbar has no child with
      // action_custom_rule, no tip is shown.
      View anchorView = ViewUtil.findChildById(((BaseActivity) getActivity()).getToolbar(), R.id.action_custom_rule);
      if (anchorView != null) {
        tipsHelper.showTip(anchorView, R.string.tips_custom_rule, Gravity.BOTTOM | Gravity.RIGHT, null);
      }
    }
  }

  @OnClick(R.id.action_button) void clearAll() {
    NIApp.getLogger().logEvent("ui", ViewLogPackage.Action.CLEAR, null,
        Long.valueOf(adapter.getDataCount()));
    // One listener is shared by all row runnables; only the runnable for child 0 gets true,
    // marking it the last one scheduled.
    ClearFinishListener finishListener = new ClearFinishListener(this);
    int k = recyclerView.getChildCount();
    // Children are cleared one after another, starting from the bottom one
    for (int i = k - 1, j = 0; i >= 0; i--, j++) {
      View view = recyclerView.getChildAt(i);
      // Delay grows by 100 ms per row from the bottom: with 3 children, child 2 runs at 0 ms,
      // child 1 at 100 ms and child 0, flagged last, at 200 ms.
      view.postDelayed(new ClearItemRunnable(this, view, i == 0, finishListener), 100L * j);
    }
  }

  private void updateCards(boolean activeStateChanged) {
    // The flag also enables or disables listController; when false both cards are hidden
    // regardless of access or preference.
    listController.setEnabled(activeStateChanged);
    if (activeStateChanged) {
      refreshAccessCard();
      refreshGuideCard();
    } else {
      accessCard.setVisible(false);
      guideCard.setVisible(false);
    }
  }

  private void refreshAccessCard() {
    if (NotificationAccessHelper.isAccessEnabled(NIApp.getAppContext())) {
      accessCard.setVisible(false);
    } else {
      accessCard.setVisible(true);
    }
  }

  private void refreshGuideCard() {
    if (NIApp.getInstance().getPreferences().getBoolean("inbox_guide_card_hidden", false)) {
      guideCard.setVisible(false);
    } else {
      guideCard.setVisible(true);
    }
  }

  /**
   * Fades in the empty layout when the adapter has no data, else the content layout, from alpha 0
   * to 1 over 200 ms. Nothing happens when the target is already visible, and a running fade is
   * cancelled first because the one animator field is reused for both directions.
   */
  final void updateEmptyState() {
    if (adapter.getDataCount() == 0) {
      if (emptyLayout.getVisibility() != View.VISIBLE) {
        if (animator != null && animator.isRunning()) {
          animator.cancel();
        }

        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setAlpha(0);
        animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(new EmptyFadeUpdateListener(this));
        animator.addListener(new EmptyFadeListener(this));
        animator.start();
      }
    } else {
      if (contentLayout.getVisibility() != View.VISIBLE) {
        if (animator != null && animator.isRunning()) {
          animator.cancel();
        }
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0);
        // Coming back to content refreshes the cards and re-enables listController, undoing any
        // earlier updateCards(false).
        updateCards(true);
        animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(new ContentFadeUpdateListener(this));
        animator.addListener(new ContentFadeListener(this));
        animator.start();
      }
    }
  }
}
