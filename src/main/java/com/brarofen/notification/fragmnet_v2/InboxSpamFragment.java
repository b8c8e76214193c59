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
import com.brarofen.notification.statistics.Event;

import java.util.List;

/**
 * Spam inbox across all categories. Queries pass a null category and use spam-only predicates.
 */
public class InboxSpamFragment extends InboxListFragment {

  @Override protected SectionedListAdapter<RuleItem> createAdapter() {
    return new SpamListAdapter();
  }

  /**
   * Mirrors the parent pipeline, but no article feed is appended to today.
   */
  @Override protected io.reactivex.p<List<RuleItem>> requestPage(int pageNum) {
    io.reactivex.p pipeline;
    if (pageNum > 0) {
      pipeline = io.reactivex.p.b();
    } else {
      pipeline =
          NIApp.getAppState().getComponent(NotificationRuleManager.class).ruleChanges().a(
              new SpamEmptyBundleListMapper(this));
      for (int i = 0; i < sections.size(); i++) {
        InboxSection section = sections.get(i);
        long startTime = section.getStartMillis();
        long endTime = section.getEndMillis();
        pipeline =
            pipeline.b(NIApp.getAppState().getComponent(NotificationRepository.class)
                .queryGroups(
                    null, startTime, endTime, new SpamNotificationPredicate(this))
                .a(new SpamGroupToItemMapper(this))
                .j()
                .a()
                .c(new SpamSectionPrepender(this,
                    section, startTime, endTime)));
      }
      pipeline = pipeline.a(new SpamItemFlattener(this)).j().a();
    }
    return pipeline;
  }

  /**
   * Keeps the parent's row fields and replaces the header click handler with one keyed only by the
   * time range.
   */
  @Override protected RuleItem createSectionItem(String title, long startTime, long endTime) {
    RuleItem section = super.createSectionItem(title, startTime, endTime);
    section.header = new SpamSectionClickListener(this, startTime, endTime);
    return section;
  }

  /**
   * Clears a range instead of one category's packages. The event carries no label.
   */
  @Override protected void clearCategory() {
    new ClearRangeItem().perform(getView());
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("clear_spam")
        .build());
  }

  /**
   * The literal suffix "spam" matches saveDescriptionShown("spam", ...).
   */
  @Override protected boolean isDescriptionShown() {
    return NIApp.getAppState().getPreferences()
        .getBoolean("category_show_descriptionspam", true);
  }

  /**
   * Counts spam across all categories, regardless of categoryKey.
   */
  @Override protected boolean isCategoryEmpty() {
    return NIApp.getAppState().getComponent(NotificationRepository.class).getSpamCount() == 0;
  }

  @Override protected BinderViewHolder createEmptyViewHolder() {
    return new BinderViewHolder(emptyLayout)
        .setBinder(R.id.icon_view, new SpamIconBinder(this));
  }

  @Override protected SectionedListAdapter.Section createDescriptionCard() {
    return new SpamDescriptionCard();
  }

  /**
   * Unlike the parent, no category is attached to the empty item.
   */
  @Override protected RuleItem createEmptyItem() {
    RuleItem category = new RuleItem();
    Resources resources = NIApp.getAppContext().getResources();
    category.title = resources.getString(R.string.inbox_spam_empty_title);
    category.description = resources.getString(R.string.inbox_spam_empty_description);
    category.icon = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_spam);
    return category;
  }

  private static class SpamListAdapter extends NotificationListAdapter {

    /**
     * The adapter keeps only notifications the rule manager classifies as spam.
     */
    @Override protected boolean acceptNotification(NINotification notification) {
      return NotificationRuleManager.isSpam(notification);
    }

  }

  static class SpamDescriptionCard extends SectionedListAdapter.Section {
    private SpamDescriptionCard() {
      super(true);
      super.title = NIApp.getAppContext().getString(R.string.inbox_spam_title);
      super.description = NIApp.getAppContext().getString(R.string.inbox_spam_description);
      super.icon = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_spam);
    }

    /**
     * card_view gets both a tap binder and a long-press binder through putBinder.
     */
    @Override public BinderViewHolder createViewHolder(ViewGroup parent) {
      return new BinderViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_category_description, parent, false))
          .putBinder(R.id.card_view, new SpamCardTapListener(this))
          .setBinder(R.id.negative_button, new SpamNegativeClickListener(this))
          .putBinder(R.id.card_view, new SpamCardLongPressListener(this));
    }

  }

}
