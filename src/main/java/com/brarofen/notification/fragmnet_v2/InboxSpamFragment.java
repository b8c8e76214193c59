/*
 * Specializes the inbox list for spam by overriding the parent's hooks: its adapter accepts only
 * notifications that NotificationRuleManager.isSpam approves, and each date section queries every
 * category through SpamNotificationPredicate. The empty check, empty item, description card,
 * section clear action and category clear are spam-specific. The rest, including onViewCreated's
 * setup, the single-page loading and the empty/content fade, runs in InboxListFragment and calls
 * back into these overrides.
 */
package com.brarofen.notification.fragmnet_v2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.ClearRangeItem;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.statistics.StatisticsManager.Event;

import java.util.List;

public class InboxSpamFragment extends InboxListFragment {

  @Override protected SectionedListAdapter<RuleItem> createAdapter() {
    // Extends NotificationListAdapter, as the parent's casts in onViewCreated and onDestroyView
    // require.
    return new SpamListAdapter();
  }

  /**
   * Same single-page structure as the parent, but with a null category key so sections cover all
   * categories, and with no articles appended to the first section.
   */
  @Override protected io.reactivex.Observable<List<RuleItem>> requestPage(int pageNum) {
    io.reactivex.Observable pipeline;
    if (pageNum > 0) {
      pipeline = io.reactivex.Observable.empty();
    } else {
      pipeline =
          NIApp.getAppState().getService(NotificationRuleManager.class).ruleChanges().flatMap(
              new SpamEmptyBundleListMapper(this));
      for (int i = 0; i < sections.size(); i++) {
        InboxSection section = sections.get(i);
        long startTime = section.getStartMillis();
        long endTime = section.getEndMillis();
        pipeline =
            pipeline.concatWith(NIApp.getAppState().getService(NotificationRepository.class)
                .queryGroups(
                    null, startTime, endTime, new SpamNotificationPredicate(this))
                .flatMap(new SpamGroupToItemMapper(this))
                .toList()
                .toObservable()
                .map(new SpamSectionPrepender(this,
                    section, startTime, endTime)));
      }
      pipeline = pipeline.flatMap(new SpamItemFlattener(this)).toList().toObservable();
    }
    return pipeline;
  }

  @Override protected RuleItem createSectionItem(String title, long startTime, long endTime) {
    // Keeps the parent's viewType and bounds so onPageLoaded's scan still finds the rows; only the
    // header is replaced with SpamClearRangeItem.
    RuleItem section = super.createSectionItem(title, startTime, endTime);
    section.header = new SpamClearRangeItem(this, startTime, endTime);
    return section;
  }

  @Override protected void clearCategory() {
    // Uses ClearRangeItem with no key and records a ui/clear_spam event with no label.
    new ClearRangeItem().perform(getView());
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("clear_spam")
        .build());
  }

  @Override protected boolean isDescriptionShown() {
    // Matches what saveDescriptionShown("spam", ...) writes, since that method appends the key
    // straight to the prefix.
    return NIApp.getAppState().getPreferences()
        .getBoolean("category_show_descriptionspam", true);
  }

  @Override protected boolean isCategoryEmpty() {
    // Uses the repository's spam count, so the result does not depend on categoryKey.
    return NIApp.getAppState().getService(NotificationRepository.class).getSpamCount() == 0;
  }

  @Override protected BinderViewHolder createEmptyViewHolder() {
    return new BinderViewHolder(emptyLayout)
        .setBinder(R.id.icon_view, new SpamTintedImageBinder(this));
  }

  @Override protected SectionedListAdapter.Section createDescriptionCard() {
    return new SpamDescriptionCard();
  }

  @Override protected RuleItem createEmptyItem() {
    // Unlike the parent's item, this one sets no category and takes its texts from fixed string
    // resources.
    RuleItem category = new RuleItem();
    Resources resources = NIApp.getAppContext().getResources();
    category.title = resources.getString(R.string.inbox_spam_empty_title);
    category.description = resources.getString(R.string.inbox_spam_empty_description);
    category.tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_spam);
    return category;
  }

  private static class SpamListAdapter extends NotificationListAdapter {

    @Override protected boolean acceptNotification(NINotification notification) {
      return NotificationRuleManager.isSpam(notification);
    }

  }

  static class SpamDescriptionCard extends SectionedListAdapter.Section {
    /**
     * Fixed-text card; unlike CategoryDescriptionCard it sets no category.
     */
    private SpamDescriptionCard() {
      super(true);
      super.title = NIApp.getAppContext().getString(R.string.inbox_spam_title);
      super.description = NIApp.getAppContext().getString(R.string.inbox_spam_description);
      super.tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_spam);
    }

    /**
     * card_view gets both the tint binder and the binder that hides action_button, through putBinder.
     */
    @Override public BinderViewHolder createViewHolder(ViewGroup parent) {
      return new BinderViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_category_description, parent, false))
          .putBinder(R.id.card_view, new SpamDescriptionBinder(this))
          .setBinder(R.id.negative_button, new SpamClickBinder(this))
          .putBinder(R.id.card_view, new SpamDescriptionQueryBinder(this));
    }

  }

}
