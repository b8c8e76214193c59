/*
 * Shows a notification inbox as one page split into four date sections built from day offsets, and
 * InboxSpamFragment reuses it by overriding its hooks. onCreate reads the category key, header
 * offset, target time and expand flag from the arguments. onViewCreated binds views, adds the
 * header cards, sets the first empty or content state and subscribes to repository and rule
 * changes, and onDestroyView ends those subscriptions. requestPage concatenates one query per
 * section into a single list, after which onPageLoaded refreshes the description card and scrolls
 * once to the section holding toTime. The clear button confirms through ClearDialogFragment or
 * runs animateClear directly, and updateEmptyState cross-fades the empty and content layouts when
 * the item count crosses zero.
 */
package com.brarofen.notification.fragmnet_v2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.appicon.AppUriUtil;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.http.NIHttpFactory;
import com.brarofen.notification.http.LightAPI;
import com.brarofen.notification.http.RippleApi;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binder.text.ChildContainerBinder;
import com.brarofen.notification.mvc.binder.text.TintedIconBinder;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.ClearPackageItem;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.ui.InboxItemDecoration;
import com.brarofen.notification.util.DialogHelper;
import com.brarofen.notification.util.NotificationSettings;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InboxListFragment extends PagedListFragment<RuleItem> {
  // A time range given as day offsets from today; Integer.MIN_VALUE / MAX_VALUE mean unbounded.
  public static class InboxSection {
    private String name;
    private int startDayOffset, endDayOffset;

    /**
     * The label is resolved from the resource id right away, so building a section, as the static
     * block does when the class loads, needs NIApp.getAppContext() to be usable by then.
     */
    public InboxSection(int labelResId, int startDayOffset, int endDayOffset) {
      name = NIApp.getAppContext().getString(labelResId);
      this.startDayOffset = startDayOffset;
      this.endDayOffset = endDayOffset;
    }

    public String getName() {
      return name;
    }

    /**
     * Bounds are computed from the current clock on each call, so a section's range moves forward
     * at local midnight; requestPage reads each bound once and uses that same pair for the query
     * and the section row.
     */
    public long getStartMillis() {
      return dayOffsetToMillis(startDayOffset);
    }

    public long getEndMillis() {
      return dayOffsetToMillis(endDayOffset);
    }

    /**
     * For -1 the calendar is set to today at 00:00:00.000 and moved back one day, giving
     * yesterday's midnight; the two sentinels skip the calendar and map straight to Long.MIN_VALUE
     * and Long.MAX_VALUE.
     */
    private long dayOffsetToMillis(int dayOffset) {
      long millis;
      switch (dayOffset) {
        case Integer.MIN_VALUE:
          millis = Long.MIN_VALUE;
          break;
        case Integer.MAX_VALUE:
          millis = Long.MAX_VALUE;
          break;
        default:
          Calendar calendar = Calendar.getInstance();
          calendar.set(Calendar.HOUR_OF_DAY, 0);
          calendar.set(Calendar.MINUTE, 0);
          calendar.set(Calendar.SECOND, 0);
          calendar.set(Calendar.MILLISECOND, 0);
          // Calendar.add rolls over into the month and year, so offset -6 on the third of January
          // lands in late December.
          calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
          millis = calendar.getTimeInMillis();
          break;
      }
      return millis;
    }
  }

  /**
   * Inner class rather than static because refreshSettingLabel reads the fragment's categoryKey;
   * the constructor builds a settings-icon header and a footer for the key and fills the title at
   * once.
   */
  class BundleSettingCard extends SectionedListAdapter.Section {

    public BundleSettingCard(String key) {
      super(true);
      super.header = new ShowCategoryItem(this, R.drawable.ic_settings_18dp,
          InboxListFragment.this, key);
      super.footer = new ShowTipAction(this, InboxListFragment.this, key);
      refreshSettingLabel();
    }

    @Override public BinderViewHolder createViewHolder(ViewGroup parent) {
      return new BinderViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_bundle_setting, parent, false))
          .addBinder(new ChildContainerBinder(R.layout.view_card_app_icon));
    }

    /**
     * Uses the fragment's categoryKey, which matches the constructor key because
     * createBundleSettingCard passes it. A spam-priority category gets its title now and its app
     * list later through BundleSettingSubscriber on the main scheduler; any other category takes
     * its title from the bundle type and has its sub-items reset to an empty list.
     */
    public void refreshSettingLabel() {
      NICategory category = NIApp.getAppState().getService(NotificationRuleManager.class)
          .getCategory(categoryKey);
      if (category.priority == NotificationPriority.SPAM) {
        super.title = NIApp.getAppContext().getString(R.string.inbox_bundle_setting_spam);
        NIApp.getAppState().getService(NotificationRuleManager.class).loadAppInfo(categoryKey)
            .observeOn(NIApp.getMainScheduler())
            .toList().toObservable()
            .subscribe(
                new BundleSettingSubscriber(this));
      } else {
        switch (category.bundleType) {
          case INSTANT:
            super.title = NIApp.getAppContext().getString(R.string.inbox_bundle_setting_instant)
                + "  " + NIApp.getAppContext().getString(R.string.inbox_bundle_setting_show);
            break;
          case DAILY:
            super.title = NIApp.getAppContext().getString(R.string.inbox_bundle_setting_daily)
                + "  " + NIApp.getAppContext().getString(R.string.inbox_bundle_setting_show);
            break;
          case NONE:
            super.title = NIApp.getAppContext().getString(R.string.inbox_bundle_setting_none);
            break;
        }
        super.subItems = new ArrayList<>();
      }
      notifyChanged();
    }

  }

  /**
   * Built once from the category's name, description, icon URI and the category itself;
   * onViewCreated adds it hidden and refreshHeaderCard shows it only when the saved preference
   * allows.
   */
  static class CategoryDescriptionCard extends SectionedListAdapter.Section {
    private CategoryDescriptionCard(String categoryKey) {
      super(true);
      NICategory category = NIApp.getAppState().getService(NotificationRuleManager.class)
          .getCategory(categoryKey);
      super.title = category.name;
      super.description = category.getDescription();
      super.tag = AppUriUtil.buildResourceUri(category.getIconRes());
      super.category = category;
    }

    @Override public BinderViewHolder createViewHolder(ViewGroup parent) {
      return new BinderViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_category_description, parent, false))
          .putBinder(R.id.card_view, new CategoryDescriptionBinder(this))
          .setBinder(R.id.negative_button, new CategoryClickBinder(this));
    }

  }

  /**
   * Shared by this fragment and InboxSpamFragment; the list order is the display order, because
   * requestPage concatenates the sections one after another.
   */
  public static List<InboxSection> sections = new ArrayList<InboxSection>();

  static {
    // Adjacent sections share a boundary: with onPageLoaded's test start < toTime <= end, a toTime
    // exactly at today's midnight falls in the second section, not the first.
    sections.add(new InboxSection(R.string.inbox_section_label_today, 0, Integer.MAX_VALUE));
    sections.add(new InboxSection(R.string.inbox_section_label_yesterday, -1, 0));
    sections.add(new InboxSection(R.string.inbox_section_label_in_seven_days, -6, -1));
    sections.add(new InboxSection(R.string.inbox_section_label_older, Integer.MIN_VALUE, -6));
  }

  /**
   * Read from the show_category argument and passed to the adapter's setExpanded in onViewCreated.
   */
  protected boolean showCategory = false;
  /**
   * Height of the fixed spacer that onViewCreated adds as the first header.
   */
  protected int headerOffset = 0;
  /**
   * When empty or null, no bundle setting card is added and isCategoryEmpty reports false.
   */
  protected String categoryKey;
  /**
   * 0, the default, and Long.MAX_VALUE both mean no target; see hasTargetTime.
   */
  protected long toTime = 0;
  /**
   * Set only after a scroll happens, so later reloads keep the user's position.
   */
  protected boolean scrolledToTarget = false;

  /**
   * Null until onViewCreated, which is why refreshHeaderCard and setDescriptionShown check it.
   */
  private SectionedListAdapter.Section headerCard;
  BundleSettingCard bundleSettingCard;
  @Bind(R.id.empty_layout) View emptyLayout;
  @Bind(R.id.content_layout) View contentLayout;
  @Bind(R.id.action_button) View clearButton;

  /**
   * Both are created in onViewCreated and disposed in onDestroyView.
   */
  private Disposable notificationSubscription;
  private Disposable categorySubscription;
  /**
   * Lets updateEmptyState animate only on a real change; onViewCreated sets it without animation.
   */
  private boolean emptyVisible = false;
  /**
   * Kept so a new fade can cancel one still running.
   */
  private ValueAnimator fadeAnimator;
  boolean inAnimation = false;

  public boolean showPreviewTips = true;

  private RecyclerView.AdapterDataObserver dataObserver = new InboxListDataObserver(this);
  private ItemTouchHelper.SimpleCallback swipeCallback = new InboxItemSwipeCallback(this, 0, 12);

  /**
   * Without arguments the fields keep their defaults: no category, no offset, no target time, not
   * expanded.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      showCategory = getArguments().getBoolean("show_category", false);
      categoryKey = getArguments().getString("category_key");
      headerOffset = getArguments().getInt("header_offset", 0);
      toTime = getArguments().getLong("to_time", 0L);
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_inbox_list;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first: createEmptyViewHolder wraps emptyLayout, and the visibility calls
    // below use both bound layouts.
    ButterKnife.bind(this, view);
    // Without change animations RecyclerView does not cross-fade a row when it is rebound in
    // place.
    if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    recyclerView.addItemDecoration(new InboxItemDecoration(view.getContext()));
    new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
    // Subclasses replace both the holder and the item through the two overrides.
    createEmptyViewHolder().bindItem(createEmptyItem());
    // Header order is the spacer, then the description card, then the bundle setting card when a
    // key exists.
    adapter.addHeader(new FixedHeightViewFactory(headerOffset));
    headerCard = createDescriptionCard();
    headerCard.setVisible(false);
    adapter.addHeader(headerCard);
    if (!TextUtils.isEmpty(categoryKey)) {
      bundleSettingCard = createBundleSettingCard();
      adapter.addHeader(bundleSettingCard);
    }
    // The first state is set directly so opening the screen does not play the fade;
    // updateEmptyState handles later changes.
    emptyVisible = isCategoryEmpty();
    if (emptyVisible) {
      emptyLayout.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
    }
    // The casts below require createAdapter to return a NotificationListAdapter; the adapter's own
    // subscription is ended in onDestroyView.
    adapter.registerAdapterDataObserver(dataObserver);
    ((NotificationListAdapter) adapter).setExpanded(showCategory);
    ((NotificationListAdapter) adapter).subscribe();
    // Both streams move to the main scheduler so their subscribers can touch views; only rule
    // changes passing CategoryKeyPredicate reach RuleChangeSubscriber.
    notificationSubscription =
        NIApp.getAppState().getService(NotificationRepository.class)
            .observeChangesOfType(6)
            .observeOn(NIApp.getMainScheduler())
            .subscribeWith(new RepositoryChangeSubscriber(this));
    categorySubscription =
        NIApp.getAppState().getService(NotificationRuleManager.class)
            .getChangeEventsOfType(3)
            .observeOn(NIApp.getMainScheduler())
            .filter(new CategoryKeyPredicate(this))
            .subscribeWith(new RuleChangeSubscriber(this));
    // Defaults to true, so the preview scroll listener is added unless the preference was turned
    // off.
    showPreviewTips = NIApp.getAppState().getPreferences().getBoolean("show_preview_tips", true);
    if (showPreviewTips) {
      showPreviewTip();
    }
  }

  private void showPreviewTip() {
    recyclerView.addOnScrollListener(new InboxScrollPreviewListener(this));
  }

  /**
   * Example: toTime 0, a negative value or Long.MAX_VALUE gives false; any other positive time
   * gives true.
   */
  final boolean hasTargetTime() {
    return toTime > 0 && toTime != Long.MAX_VALUE;
  }

  /**
   * Undoes what onViewCreated started so no update reaches a fragment whose views are gone; the
   * null and isDisposed checks make the Rx part harmless to repeat.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    ((NotificationListAdapter) adapter).unsubscribe();
    adapter.unregisterAdapterDataObserver(dataObserver);
    if (notificationSubscription != null && !notificationSubscription.isDisposed()) {
      notificationSubscription.dispose();
    }
    if (categorySubscription != null && !categorySubscription.isDisposed()) {
      categorySubscription.dispose();
    }
  }

  /**
   * The returned adapter must be a NotificationListAdapter, since onViewCreated and onDestroyView
   * cast it.
   */
  @Override protected SectionedListAdapter<RuleItem> createAdapter() {
    return new InboxListAdapter(this);
  }

  /**
   * Only page 0 yields data; any later page is an empty Observable, so the inbox arrives as one
   * page. Page 0 starts from the rule-change stream mapped by EmptyBundleListMapper, appends one
   * list per section in list order, then flattens everything through ListItemEmitter and collects
   * it into one List.
   */
  @Override protected io.reactivex.Observable<List<RuleItem>> requestPage(int pageNum) {
    io.reactivex.Observable pipeline;
    if (pageNum > 0) {
      pipeline = io.reactivex.Observable.empty();
    } else {
      pipeline =
          NIApp.getAppState().getService(NotificationRuleManager.class).ruleChanges().flatMap(
              new EmptyBundleListMapper(this));
      for (int i = 0; i < sections.size(); i++) {
        InboxSection section = sections.get(i);
        long startTime = section.getStartMillis();
        long endTime = section.getEndMillis();
        // Each section queries its own startTime and endTime for the current categoryKey, filtered
        // by SpamFilterPredicate, and maps each group through NotificationGroupToItemMapper.
        io.reactivex.Observable samples =
            NIApp.getAppState().getService(NotificationRepository.class)
                .queryGroups(
                    categoryKey, startTime, endTime, new SpamFilterPredicate(this))
                .flatMap(new NotificationGroupToItemMapper(this));
        // The "content" category gets recommended articles appended to today's section.
        if ("content".equals(categoryKey) && i == 0) {
          // The enable_light_api preference, default false, picks fetchLightArticles over
          // fetchArticles; either way articles follow the section's own groups because of
          // concatWith.
          if (NIApp.getAppState().getPreferences().getBoolean("enable_light_api", false)) {
            samples = samples.concatWith(fetchLightArticles());
          } else {
            samples = samples.concatWith(fetchArticles());
          }
        }
        // toList waits for the section's stream to complete, then ListHeaderPrepender gets the
        // whole list together with the section and its bounds.
        pipeline =
            pipeline.concatWith(samples.toList().toObservable().map(
                new ListHeaderPrepender(this, section, startTime,
                    endTime)));
      }
      pipeline = pipeline.flatMap(new ListItemEmitter(this)).toList().toObservable();
    }

    return pipeline;
  }

  /**
   * Section rows carry viewType 5 and the bounds that onPageLoaded compares toTime against; the
   * header holds a click listener bound to this category and range.
   */
  protected RuleItem createSectionItem(String title, long startTime, long endTime) {
    RuleItem section = new RuleItem();
    section.viewType = 5;
    section.title = title;
    section.startTime = startTime;
    section.endTime = endTime;
    section.header = new ClearSectionClickListener(this, categoryKey, startTime, endTime);
    return section;
  }

  protected boolean isCategoryEmpty() {
    if (!TextUtils.isEmpty(categoryKey)) {
      // Only a category key with a bundle count of exactly zero counts as empty.
      return NIApp.getAppState().getService(NotificationRepository.class).getBundleCount(categoryKey) == 0;
    }
    return false;
  }

  /**
   * Returns nothing unless selected content is on. Otherwise it builds a Retrofit client with the
   * RxJava2 call adapter and Gson converter and runs on the default scheduler; onErrorReturn
   * replaces a failure so it does not end the concatenated page stream in requestPage.
   */
  private io.reactivex.Observable<RuleItem> fetchArticles() {
    if (!NotificationSettings.isSelectedContentOn(NIApp.getAppContext())) {
      return io.reactivex.Observable.empty();
    }
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(NIHttpFactory.serverUrl("http://feed.example/api/v2/apps/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build();
    RippleApi rippleApi = retrofit.create(RippleApi.class);
    return
        rippleApi.getArticle("hotest", 10, NIApp.getAppInfo().getUdid())
            .subscribeOn(NIApp.getDefaultScheduler())
            .observeOn(
                NIApp.getDefaultScheduler())
            .flatMap(new ContentFeedLoader(this))
            .onErrorReturn(new EmptyListOnFeedError(this))
            .flatMap(new ListItemSecondEmitter(this));
  }

  /**
   * Same guard and client setup as fetchArticles; the report result passes through TopicIdSelector
   * and NonEmptyStringFilter, then two flatMap stages, and errors before onErrorReturn are
   * replaced so the page still loads.
   */
  private io.reactivex.Observable<RuleItem> fetchLightArticles() {
    if (!NotificationSettings.isSelectedContentOn(NIApp.getAppContext())) {
      return io.reactivex.Observable.empty();
    }
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(NIHttpFactory.serverUrl("http://l.m.163.com/light/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build();
    LightAPI lightAPI = retrofit.create(LightAPI.class);
    return
        lightAPI.report()
            .subscribeOn(NIApp.getDefaultScheduler())
            .observeOn(
                NIApp.getDefaultScheduler())
            .map(new TopicIdSelector(this))
            .filter(new NonEmptyStringFilter(this))
            .flatMap(new LightArticleFetcher(this))
            .flatMap(new LightArticleLoader(this))
            .onErrorReturn(new EmptyListOnLoadError(this))
            .flatMap(new ListItemThirdEmitter(this));
  }

  /**
   * Only page 0 counts. The scan takes the first section row with startTime < toTime <= endTime;
   * example: toTime at 10:00 yesterday fails the first section, which starts at today's midnight,
   * and matches the second.
   */
  @Override protected void onPageLoaded(int pageNum) {
    if (pageNum <= 0) {
      refreshHeaderCard();
      // Scroll once to the section whose time range contains toTime.
      if (!scrolledToTarget && hasTargetTime() && adapter.getItems() != null
          && adapter.getDataCount() != 0) {
        int sectionIndex = -1;
        for (int i = 0; i < adapter.getDataCount(); i++) {
          RuleItem ruleItem = adapter.getItems().get(i);
          if (ruleItem.viewType == 5 && toTime > ruleItem.startTime
              && toTime <= ruleItem.endTime) {
            sectionIndex = i;
            break;
          }
        }
        if (sectionIndex > 0) {
          ((LinearLayoutManager) recyclerView.getLayoutManager())
              .scrollToPositionWithOffset(adapter.toAdapterPosition(sectionIndex), 0);
          // Set only after an actual scroll, so the attempt repeats on later loads until one
          // succeeds.
          scrolledToTarget = true;
        }
      }
    }
  }

  /**
   * Overridden by InboxSpamFragment; onViewCreated calls it once.
   */
  protected SectionedListAdapter.Section createDescriptionCard() {
    return new CategoryDescriptionCard(categoryKey);
  }

  protected BundleSettingCard createBundleSettingCard() {
    return new BundleSettingCard(categoryKey);
  }

  /**
   * Relies on emptyLayout being bound, which onViewCreated ensures by binding first.
   */
  protected BinderViewHolder createEmptyViewHolder() {
    return new BinderViewHolder(emptyLayout)
        .setBinder(R.id.icon_view, new TintedIconBinder());
  }

  /**
   * The title formats the category name into a string resource, and the description joins the name
   * and description with no separator.
   */
  protected RuleItem createEmptyItem() {
    RuleItem emptyItem = new RuleItem();
    Resources resources = NIApp.getAppContext().getResources();
    NICategory resultCategory =
        NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(categoryKey);
    emptyItem.title = resources.getString(R.string.inbox_category_empty_title,
        resultCategory.name);
    emptyItem.description = resultCategory.name + resultCategory.getDescription();
    emptyItem.tag = AppUriUtil.buildResourceUri(resultCategory.getIconRes());
    emptyItem.category = resultCategory;
    return emptyItem;
  }

  /**
   * Visibility follows isDescriptionShown on every call.
   */
  private void refreshHeaderCard() {
    if (headerCard != null) {
      if (isDescriptionShown()) {
        headerCard.setVisible(true);
      } else {
        headerCard.setVisible(false);
      }
    }
  }

  /**
   * Output is the group's own row followed by one row per notification in order; a null group
   * gives an empty list. Example: a group with two notifications yields three items.
   */
  protected List<RuleItem> toItems(NINotificationGroup group) {
    List<RuleItem> result = new ArrayList<RuleItem>();
    if (group != null) {
      result.add(NIApp.getConverter(NINotificationGroup.class,
          RuleItem.class).convert(group));
      if (!CollectionUtils.isEmpty(group.notifications)) {
        for (NINotification notification : group.notifications) {
          result.add(NIApp.getConverter(NINotification.class,
              RuleItem.class).convert(notification));
        }
      }
    }
    return result;
  }

  @OnClick(R.id.action_button) void clearOrCheck() {
    // Default true: a ClearDialogFragment is shown with this fragment as target and request code
    // 439, which onActivityResult checks; otherwise the animation starts at once.
    if (NIApp.getAppState().getPreferences().getBoolean("show_clear_dialog", true)) {
      ClearDialogFragment clearDialogFragment = new ClearDialogFragment();
      clearDialogFragment.setTargetFragment(this, 439);
      DialogHelper.show(getFragmentManager(), clearDialogFragment, "clear");
    } else {
      animateClear();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 439:
        // Any other result, such as a cancel, leaves the list untouched.
        if (resultCode == Activity.RESULT_OK) {
          animateClear();
        }
        break;
    }
  }

  // Animates the visible rows away from the bottom up, 100 ms apart.
  void animateClear() {
    // One end listener is shared by all rows, and only index 0, the top child, is flagged. Example
    // with three children: index 2 starts at 0 ms, index 1 at 100 ms, index 0 at 200 ms with the
    // flag. With no children nothing is posted.
    ListAnimatorEndListener listener = new ListAnimatorEndListener(this);
    int count = 0;
    for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
      count++;
      View v = recyclerView.getChildAt(i);
      v.postDelayed(new DelayedFadeRunnable(this, v, i == 0,
          listener), 100L * (count - 1));
    }
  }

  /**
   * Clears the whole category through ClearPackageItem on the fragment's root view, then records a
   * ui/clear_category event labelled with the key.
   */
  protected void clearCategory() {
    new ClearPackageItem(categoryKey).perform(getView());
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui")
        .setAction("clear_category")
        .setLabel(categoryKey)
        .build());
  }

  /**
   * Showing goes through refreshHeaderCard, so the saved preference still decides the card; hiding
   * forces it off. The load-more footer follows the flag directly.
   */
  private void setDescriptionShown(boolean shown) {
    loadMoreFooter.setVisible(shown);
    if (shown) {
      refreshHeaderCard();
    } else if (headerCard != null) {
      headerCard.setVisible(false);
    }
  }

  /**
   * Acts only when the data count crossing zero disagrees with emptyVisible, so repeated calls in
   * one state do nothing. A running fade is cancelled first so two animators never drive the
   * layouts together. Each direction starts the incoming layout at alpha 0 and fades over 200 ms;
   * the non-empty direction also restores the header card.
   */
  final void updateEmptyState() {
    if (adapter.getDataCount() == 0) {
      if (!emptyVisible) {
        emptyVisible = true;
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
          fadeAnimator.cancel();
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setAlpha(0.0f);
        fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        fadeAnimator.addUpdateListener(new EmptyLayoutFadeInListener(this));
        fadeAnimator.addListener(new ContentHideListener(this));
        fadeAnimator.start();
      }
    } else {
      if (emptyVisible) {
        emptyVisible = false;
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
          fadeAnimator.cancel();
        }
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0.0f);
        setDescriptionShown(true);
        fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        fadeAnimator.addUpdateListener(new EmptyLayoutFadeOutListener(this));
        fadeAnimator.addListener(new EmptyLayoutHideListener(this));
        fadeAnimator.start();
      }
    }
  }

  /**
   * The key is the prefix joined directly to categoryKey, default true; saveDescriptionShown
   * writes the same format.
   */
  protected boolean isDescriptionShown() {
    return NIApp.getAppState().getPreferences()
        .getBoolean("category_show_description" + categoryKey, true);
  }

  protected static void saveDescriptionShown(String key, boolean shown) {
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // following isDescriptionShown already sees the new value.
    NIApp.getAppState().getPreferences().edit()
        .putBoolean("category_show_description" + key, shown).apply();
  }

  /**
   * Shows the dialog for the given key under the tag category_setting.
   */
  void showCategorySettings(String category) {
    BundleSettingDialogFragment bundleSettingDialogFragment =
        BundleSettingDialogFragment.newInstance(category);
    DialogHelper.show(getFragmentManager(), bundleSettingDialogFragment, "category_setting");
  }

}
