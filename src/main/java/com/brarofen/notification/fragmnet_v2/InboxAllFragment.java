/*
 * Builds the "all notifications" inbox as one list of time sections, each holding category cards
 * followed by a spam card. requestPage answers only page 0: a stream from rule changes is
 * concatenated with one stream per InboxSection, and every emitted list is flattened into a single
 * result list. After loading, CategoryCardAdapter keeps the list current. Each insert, update and
 * remove goes through findNotificationSlot, which reads section headers (view type 5), category
 * cards (7) and spam cards (9). The card is then rebuilt with buildCategoryItem or buildSpamItem,
 * and both use createNotificationItem for up to three preview rows. Shared preferences decide
 * which description card is shown and whether the settings tip appears once.
 */
package com.brarofen.notification.fragmnet_v2;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binder.text.ActionButtonBinder;
import com.brarofen.notification.mvc.binder.text.ActionListBinder;
import com.brarofen.notification.mvc.binder.text.ChildContainerBinder;
import com.brarofen.notification.mvc.binder.text.DescriptionBinder;
import com.brarofen.notification.mvc.binder.text.TintedIconBinder;
import com.brarofen.notification.mvc.binder.text.TitleViewBinder;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.CategorySettingItem;
import com.brarofen.notification.mvc.model.ClearAllItem;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.converter.Converter2;
import com.brarofen.notification.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InboxAllFragment extends InboxListFragment {

    /**
     * Log tag also used by the nested adapter for its add, update and remove traces.
     */
    public static final String TAG = InboxAllFragment.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_inbox_all;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected SectionedListAdapter<RuleItem> createAdapter() {
        return new CategoryCardAdapter();
    }

    /**
     * Raw Observable types are mixed with typed ones here, so the unchecked warning is suppressed.
     * The whole inbox arrives as one page.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected io.reactivex.Observable<List<RuleItem>> requestPage(int page) {
        io.reactivex.Observable sourceList;
        // Any page after the first yields an empty, immediately completing stream, so paging never
        // adds items past page 0.
        if (page > 0) {
            return io.reactivex.Observable.empty();
        } else {
            // concatWith subscribes to the next stream only after the previous one completes. The
            // rule-change part is emitted first, and the sections follow in the order of the
            // sections list.
            sourceList = NIApp.getAppState().getService(NotificationRuleManager.class).ruleChanges()
                    .flatMap(new EmptyListSupplier(this));
            // Per section, category cards come before the spam card. NonEmptyListFilter drops an
            // empty spam list before mapping, so a section without spam gets no spam card.
            // HeaderPrependMapper receives the section and its bounds to place the header.
            for (InboxSection section : sections) {
                long startMillis = section.getStartMillis();
                long endMillis = section.getEndMillis();
                // 加载普通分类
                io.reactivex.Observable category = NIApp.getAppState().getService(NotificationRepository.class).queryCategoryGroups(startMillis, endMillis,
                        new SpamPriorityFilter(this))
                        .map(new CategoryGroupMapper2(this));
                // 加载垃圾信息
                io.reactivex.Observable spam = NIApp.getAppState().getService(NotificationRepository.class).queryNotifications(startMillis, endMillis, new SpamNotificationFilter(this))
                        .toList()
                        .toObservable()
                        .filter(new NonEmptyListFilter(this))
                        .map(new NotificationGroupMapper(this, startMillis, endMillis))
                        .map(new CategoryGroupMapper(this));
                // 将普通分类和垃圾信息合并到个段时间中
                io.reactivex.Observable itemList = category.concatWith(spam).toList().toObservable()
                        .map(new HeaderPrependMapper(this, section, startMillis, endMillis));
                // Reassigning sourceList chains the sections one after another rather than merging
                // them, which keeps the on-screen order stable.
                sourceList = sourceList.concatWith(itemList);
            }


            // Each emitted list is turned back into a stream by ListToObservable and everything is
            // collected into one List, emitted once when all parts complete.
            return sourceList.flatMap(new ListToObservable(this)).toList().toObservable();
        }
    }

    /**
     * Adds a click target to every section header that clears notifications within that header's
     * fromTime to toTime range.
     */
    @Override
    protected RuleItem createSectionItem(String text, long fromTime, long toTime) {
        RuleItem sectionItem = super.createSectionItem(text, fromTime, toTime);
        sectionItem.header = new ClearSectionClickListener2(this, fromTime, toTime);
        return sectionItem;
    }

    /**
     * Runs the clear-all action against the fragment's root view, then records a "ui"/"clear_all"
     * statistics event.
     */
    @Override
    protected void clearCategory() {
        ClearAllItem clearAllItem = new ClearAllItem();
        clearAllItem.perform(getView());
        NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                .setCategory("ui")
                .setAction("clear_all").build());
    }

    /**
     * The preference defaults to true, so a fresh install gets AllCategoryCard. The announcement
     * card is used only once the flag has been stored as false.
     */
    @Override
    protected SectionedListAdapter.Section createDescriptionCard() {
        return NIApp.getAppState().getPreferences().getBoolean("category_show_descriptionall_v2", true) ?
                new AllCategoryCard() : new AnnounceCategoryCard();
    }

    /**
     * With both defaults (true and false) the description is shown. It is hidden only when the
     * first flag is false and the rename announcement flag is also false.
     */
    @Override
    protected boolean isDescriptionShown() {
        return NIApp.getAppState().getPreferences().getBoolean("category_show_descriptionall_v2", true) ||
                NIApp.getAppState().getPreferences().getBoolean("show_rename_announcement", false);
    }

    /**
     * Emptiness is judged by the repository's total count, not by how many items the list
     * currently holds.
     */
    @Override
    protected boolean isCategoryEmpty() {
        return NIApp.getAppState().getService(NotificationRepository.class).getTotalCount() == 0;
    }

    /**
     * The empty placeholder lists three sample categories as sub items, in the order OTHERS, NEWS,
     * MESSAGE.
     */
    @Override
    protected RuleItem createEmptyItem() {
        RuleItem emptyItem = new RuleItem();
        Resources resources = NIApp.getAppContext().getResources();
        emptyItem.title = resources.getString(R.string.inbox_all_empty_title);
        emptyItem.description = resources.getString(R.string.inbox_all_empty_description);
        emptyItem.tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_all);

        // The converter and list are raw-typed; each converted NICategory is expected to come back
        // as a RuleItem for the sub item binders.
        Converter2 converter = NIApp.getConverter(NICategory.class, RuleItem.class);
        List subItems = new ArrayList();
        subItems.add(converter.convert(NotificationRuleManager.OTHERS));
        subItems.add(converter.convert(NotificationRuleManager.NEWS));
        subItems.add(converter.convert(NotificationRuleManager.MESSAGE));
        emptyItem.subItems = subItems;
        return emptyItem;
    }

    @Override
    protected BinderViewHolder createEmptyViewHolder() {
        // The icon gets the inbox color decorator. Each sub item is inflated from
        // view_inbox_all_empty_item and decorated with the spam-category title and icon binders.
        return new BinderViewHolder(emptyLayout)
                .setBinder(R.id.icon_view, new AllInboxColorDecorator(this))
                .addBinder(new ChildContainerBinder(R.layout.view_inbox_all_empty_item)
                                .addBinder(new SpamCategoryTitleDecorator(this))
                                .addBinder(new SpamCategoryIconDecorator(this))
                );
    }

    /**
     * Description card used when category_show_descriptionall_v2 is false. It shows the announce
     * title and description with the inbox icon.
     */
    static class AnnounceCategoryCard extends SectionedListAdapter.Section {

        private AnnounceCategoryCard() {
            super(true);
            title = NIApp.getAppContext()
                    .getString(R.string.inbox_all_announce_title);
            description = NIApp.getAppContext()
                    .getString(R.string.inbox_all_announce_description);
            tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_all);
        }

        @Override
        public BinderViewHolder createViewHolder(ViewGroup viewGroup) {
            // card_view receives two binders through putBinder, color first and then action
            // handling. The negative button gets the rename-announcement binder.
            return new BinderViewHolder(LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.view_card_category_description, viewGroup, false))
                    .putBinder(R.id.card_view, new PrimaryColorBinder(this))
                    .setBinder(R.id.negative_button, new RenameAnnouncementItem(this))
                    .putBinder(R.id.card_view, new ActionButtonClickHandler(this));
        }
    }

    /**
     * Description card used while category_show_descriptionall_v2 is true (the default). It shares
     * the layout of the announcement card but has its own binders.
     */
    static class AllCategoryCard extends SectionedListAdapter.Section {

        private AllCategoryCard() {
            super(true);
            title = NIApp.getAppContext()
                    .getString(R.string.inbox_all_title);
            description = NIApp.getAppContext()
                    .getString(R.string.inbox_all_description);
            tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_all);
        }

        @Override
        public BinderViewHolder createViewHolder(ViewGroup viewGroup) {
            // Same layout and binding slots as AnnounceCategoryCard, with the inbox-list variants
            // of the color, rename and action binders.
            return new BinderViewHolder(LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.view_card_category_description, viewGroup, false))
                    .putBinder(R.id.card_view, new InboxListColorBinder(this))
                    .setBinder(R.id.negative_button, new InboxListRenameItem(this))
                    .putBinder(R.id.card_view, new InboxListActionButtonHandler(this));
        }
    }

    /**
     * Adapter that edits the loaded list in place. Items of view type 5 mark the start of a
     * section and carry startTime/endTime. Types 7 and 9 are the category and spam cards of that
     * section.
     */
    public static class CategoryCardAdapter extends NotificationListAdapter {

        /**
         * Read once when the adapter is created. The default true means the tip is offered until
         * it has been shown once.
         */
        private boolean showCategoryTips = NIApp.getAppState().getPreferences().getBoolean("show_category_tips", true);

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // 保证重新回到分类页之后不在显示分类设置tips
            if (showCategoryTips && holder.getItemViewType() == 7) {
                // The tip targets the settings button of a category card, and only when that
                // button is currently visible.
                if (holder.itemView != null) {
                    View settingBtn = holder.itemView.findViewById(R.id.sub_actions_button);
                    if (settingBtn != null && settingBtn.getVisibility() == View.VISIBLE) {
                        // The 500 ms delay gives the attached view time before the tip is anchored
                        // to settingBtn.
                        holder.itemView.postDelayed(new CategorySettingTipsRunnable(this, holder, settingBtn), 500);
                        // 避免第二条重复显示
                        showCategoryTips = false;
                        // Persisting false makes later adapter instances start with
                        // showCategoryTips already false, so the tip appears at most once overall.
                        NIApp.getAppState().getPreferences().edit().putBoolean("show_category_tips", false).apply();
                    }
                }
            }
        }

        /**
         * Every notification is accepted, spam included, because spam gets its own card in each
         * section.
         */
        @Override
        protected boolean acceptNotification(NINotification notification) {
            return true;
        }

        /**
         * Only refreshes an existing card. If the notification's section holds no matching card,
         * nothing changes; creating cards is left to insertNotification.
         */
        @Override
        public void updateNotification(final RuleItem item) {
            final NINotification notification = item.notification;
            boolean isSpam = NotificationRuleManager.isSpam(notification);
            ItemPosition itemPosition = findNotificationSlot(notification);

            if (itemPosition.groupIndex >= 0) {
                // 已经建立了分组, 更新分组中的通知.
                NICategoryGroup categoryGroup = itemPosition.groupHeader.categoryGroup;
                // Removing before adding keeps the notification from being listed twice when the
                // group already holds it.
                categoryGroup.notifications.remove(notification);
                categoryGroup.notifications.add(notification);
                // Re-sorting newest first keeps the preview rows and their order in step with the
                // group after the change.
                Collections.sort(categoryGroup.notifications, new NotificationTimeComparator());

                // The notification's spam flag picks the builder, matching the card type (9 or 7)
                // that findNotificationSlot searched for.
                if (isSpam) {
                    RuleItem spamRuleItem = buildSpamItem(categoryGroup);
                    replaceItem(itemPosition.groupIndex, spamRuleItem);
                } else {
                    RuleItem categoryRuleItem = buildCategoryItem(categoryGroup);
                    replaceItem(itemPosition.groupIndex, categoryRuleItem);
                }
            }

        }

        @Override
        public void removeNotification(RuleItem item) {
            // The group is looked up from the notification's time and category or spam flag, not
            // from the item's position.
            final NINotification notification = item.notification;
            boolean isSpam = NotificationRuleManager.isSpam(notification);
            ItemPosition itemPosition = findNotificationSlot(notification);
            // A notification whose card is not in the list is only logged; the list is left
            // untouched.
            if (itemPosition.groupIndex < 0) {
                Log.d(TAG, "remove: not found\t" + notification.notificationKey);
            } else {
                NICategoryGroup categoryGroup = itemPosition.groupHeader.categoryGroup;
                categoryGroup.notifications.remove(notification);
                // Example: removing from a group of one empties it, so the card and then the index
                // are handed to removeEmptySectionHeader. From a group of three, two remain and
                // the card is rebuilt with subtitle "2".
                if (categoryGroup.notifications.isEmpty()) {
                    removeItemAt(itemPosition.groupIndex);
                    removeEmptySectionHeader(itemPosition.groupIndex);
                    Log.d(TAG, "remove: remove\t"
                            + "pos: " + itemPosition.groupIndex
                            + "\t" + notification.notificationKey + "\tisSpam: " + isSpam);
                } else {
                    // update item in place
                    Collections.sort(categoryGroup.notifications, new NotificationTimeComparator());
                    if (isSpam) {
                        RuleItem spamRuleItem = buildSpamItem(categoryGroup);
                        replaceItem(itemPosition.groupIndex, spamRuleItem);
                    } else {
                        RuleItem categoryRuleItem = buildCategoryItem(categoryGroup);
                        replaceItem(itemPosition.groupIndex, categoryRuleItem);
                    }
                    Log.d(TAG, "remove: update\t"
                            + "pos: " + itemPosition.groupIndex
                            + "\t" + notification.notificationKey + "\tisSpam: " + isSpam);
                }
            }
        }

        @Override
        public void insertNotification(RuleItem item) {
            // An existing card in the right section is refreshed in place. Otherwise a new card is
            // inserted, together with a section header when no header covers the notification's
            // time.
            NINotification notification = item.notification;
            boolean isSpam = NotificationRuleManager.isSpam(notification);
            boolean sectionCreated = false;
            ItemPosition itemPosition = findNotificationSlot(notification);
            // This branch matches updateNotification and replaces the card at the same index.
            if (itemPosition.groupIndex >= 0) {
                // update item in place
                NICategoryGroup categoryGroup = itemPosition.groupHeader.categoryGroup;
                categoryGroup.notifications.remove(notification);
                categoryGroup.notifications.add(notification);
                Collections.sort(categoryGroup.notifications, new NotificationTimeComparator());
                if (isSpam) {
                    RuleItem spamRuleItem = buildSpamItem(categoryGroup);
                    replaceItem(itemPosition.groupIndex, spamRuleItem);
                } else {
                    RuleItem categoryRuleItem = buildCategoryItem(categoryGroup);
                    replaceItem(itemPosition.groupIndex, categoryRuleItem);
                }
                Log.d(TAG, "add: update\t"
                        + "pos: " + itemPosition.groupIndex
                        + "\t" + notification.notificationKey + "\tisSpam: " + isSpam);
            } else {
                // find a slot
                // first try to find inbox section header
                int insertPosition = 0;
                // without a matching header a new section is needed
                sectionCreated = true;
                // Items appear in the order the loop expects for "drop down order": each header is
                // compared against the notification time in sequence. With no items the loop does
                // not run, and insertion goes to position 0 with a new section.
                if (getItems() != null) {
                    final int dataCount = getDataCount();
                    for (int i = 0; i < dataCount; i++) {
                        // The last data item ends the scan without being examined, sending the
                        // insert to the end with a new section header.
                        if (i == dataCount - 1) {
                            insertPosition = dataCount;
                            sectionCreated = true;
                            break;
                        }
                        RuleItem sectionItem = getItems().get(i);
                        if (sectionItem.viewType != 5) {
                            continue;
                        }
                        // Example: header A [100,200) at 0 and header B [0,100) at 3. when=150
                        // stops at A with insertPosition 1 and no new header. when=250 stops at A
                        // with insertPosition 0 and a new header. when=50 skips A, then stops at B
                        // with insertPosition 4.
                        if (notification.when >= sectionItem.startTime) {
                            if (notification.when >= sectionItem.startTime && notification.when < sectionItem.endTime) {
                                // place near by this section header
                                insertPosition = i + 1;
                                sectionCreated = false;
                                break;
                            } else if (notification.when >= sectionItem.endTime) {
                                // find the position to insert a section header
                                // according to the drop down order
                                insertPosition = i;
                                sectionCreated = true;
                                break;
                            }
                        }
                    }
                }


                List<RuleItem> newItems = new ArrayList<>();
                // The section is looked up again from the time, so the new card's group bounds
                // match that section's bounds.
                InboxSection section = findSection(notification.when);
                // createSectionItem may return null, and then only the group card is
                // inserted at insertPosition.
                if (sectionCreated) {
                    RuleItem sectionRuleItem = createSectionItem(section);
                    if (sectionRuleItem != null) {
                        newItems.add(sectionRuleItem);
                    }
                }
                // A new group starts from this single notification, so its card subtitle reads
                // "1".
                NICategoryGroup categoryGroup = NotificationRepository.toCategoryGroup(
                        notification, section.getStartMillis(), section.getEndMillis());
                if (isSpam) {
                    RuleItem spamRuleItem = buildSpamItem(categoryGroup);
                    newItems.add(spamRuleItem);
                } else {
                    RuleItem categoryRuleItem = buildCategoryItem(categoryGroup);
                    newItems.add(categoryRuleItem);
                }
                // The header, when created, precedes the card in newItems, so one insert call puts
                // the header directly above its card.
                insertItems(insertPosition, newItems);
                Log.d(TAG, "add: new\t"
                        + "pos: " + insertPosition + "\t"
                        + "newSection: " + sectionCreated + "\t"
                        + notification.notificationKey + "\tisSpam: " + isSpam);
            }
        }

        /**
         * Finds the card holding a notification in two passes: first the header whose range covers
         * the time, then a card below it. Callers treat groupIndex < 0 as not found.
         */
        private ItemPosition findNotificationSlot(NINotification notification) {
            ItemPosition itemPosition = new ItemPosition();
            if (getItems() != null) {
                final int dataCount = getDataCount();
                int sectionHeaderPosition = -1;
                // first find section header
                for (int i = 0; i < dataCount; i++) {
                    RuleItem sectionItem = getItems().get(i);
                    if (sectionItem.viewType != 5) {
                        continue;
                    }
                    // Ranges are half-open. A time equal to endTime belongs to the next section,
                    // not this one.
                    if (notification.when >= sectionItem.startTime && notification.when < sectionItem.endTime) {
                        sectionHeaderPosition = i;
                        break;
                    }
                }
                // not found, give up
                if (sectionHeaderPosition < 0) {
                    return itemPosition;
                }
                // second find the matching group item inside this section
                boolean spam = NotificationRuleManager.isSpam(notification);

                // The scan stops at the next header, so only cards inside the covering section can
                // match.
                for (int i = sectionHeaderPosition + 1; i < dataCount; i++) {
                    RuleItem item = getItems().get(i);
                    if (item.viewType == 5) {
                        break;
                    }
                    // A spam notification matches the first spam card in the section. Any other
                    // notification needs a category card whose group category key equals its own.
                    if (spam) {
                        if (item.viewType == 9) {
                            itemPosition.groupIndex = i;
                            itemPosition.groupHeader = item;
                            break;
                        }
                    } else {
                        // TextUtils.equals treats two null keys as equal and a single null as
                        // unequal.
                        if (item.viewType == 7
                                && TextUtils.equals(notification.category.key, item.categoryGroup.category.key)) {
                            itemPosition.groupIndex = i;
                            itemPosition.groupHeader = item;
                            break;
                        }
                    }
                }
            }
            return itemPosition;
        }

        /**
         * Types 7 and 9 inflate the same card layout and share the action and child binders. They
         * differ only in the icon, title and subtitle binders. Other types come from the parent
         * adapter.
         */
        @Override
        protected BinderViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case 7: {
                    View itemView = inflater.inflate(R.layout.view_card_category_group, parent, false);
                    return new BinderViewHolder(itemView)
                            .setBinder(R.id.icon_view, new TintedIconBinder())
                            .setBinder(R.id.title_view, new InboxAllTextColorUpdater(this))
                            .setBinder(R.id.subtitle_view, new CategoryColorBinder(this))
                            .setBinder(R.id.action_button, new ActionButtonBinder(this))
                            .setBinder(R.id.sub_actions_button, new ActionListBinder(this))
                            .addBinder(new ChildContainerBinder(R.layout.view_card_category_child)
                                    .addBinder(new TitleViewBinder())
                                    .addBinder(new DescriptionBinder()));
                }
                case 9: {
                    View itemView = inflater.inflate(R.layout.view_card_category_group, parent, false);
                    return new BinderViewHolder(itemView)
                            .setBinder(R.id.icon_view, new InboxAllSpamColorProvider(this))
                            .setBinder(R.id.title_view, new InboxAllSpamTextColorUpdater(this))
                            .setBinder(R.id.subtitle_view, new InboxAllSpamBackgroundUpdater(this))
                            .setBinder(R.id.action_button, new ActionButtonBinder(this))
                            .setBinder(R.id.sub_actions_button, new ActionListBinder(this))
                            .addBinder(new ChildContainerBinder(R.layout.view_card_category_child)
                                    .addBinder(new TitleViewBinder())
                                    .addBinder(new DescriptionBinder()));
                }

                default: {
                    return super.createDataViewHolder(parent, viewType);
                }
            }
        }

        @Override
        public void removeGroupAt(int position, RuleItem item) {
            // Only view type 0 goes through the parent's group removal. For any other type, the item
            // currently at position is removed instead.
            if (item.viewType == 0) {
                super.removeGroupAt(position, item);
            } else {
                removeItemAt(position);
            }
        }
    }

    /**
     * Raw Comparator used to sort each group's notifications from newest to oldest.
     */
    private static class NotificationTimeComparator implements Comparator {

        @Override
        public int compare(Object o, Object o1) {
            return compareWhen((NINotification) o, (NINotification) o1);
        }

        public int compareWhen(NINotification o1, NINotification o2) {
            // Arguments are swapped to sort descending. With when values 5 and 9, the notification
            // at 9 sorts first.
            return Long.compare(o2.when, o1.when);
        }
    }


    /**
     * Builds a category card of view type 7. The subtitle is the group size, and clear and
     * navigate click targets are attached. A settings child for the category key is always added,
     * even when the group is empty.
     */
    static RuleItem buildCategoryItem(final NICategoryGroup categoryGroup) {
        RuleItem categoryRuleItem = new RuleItem();
        categoryRuleItem.viewType = 7;
        categoryRuleItem.title = categoryGroup.category.name;
        categoryRuleItem.subtitle = String.valueOf(categoryGroup.notifications.size());
        categoryRuleItem.tag = AppUriUtil.buildResourceUri(categoryGroup.category.getIconRes());
        categoryRuleItem.categoryGroup = categoryGroup;
        categoryRuleItem.category = categoryGroup.category;
        categoryRuleItem.header = new ClearCategoryClickListener(categoryGroup.category.key, categoryGroup.fromTime, categoryGroup.toTime, categoryRuleItem, categoryGroup);
        categoryRuleItem.rowItem = new NavigateToCategoryClickListener(categoryGroup);
        categoryRuleItem.children = new ArrayList<>();
        categoryRuleItem.children.add(new CategorySettingItem(categoryGroup.category.key));

        // An empty group returns before subItems is assigned, so the card has no preview rows.
        if (CollectionUtils.isEmpty(categoryGroup.notifications)) {
            return categoryRuleItem;
        }

        categoryRuleItem.subItems = new ArrayList<>();

        // Up to three preview rows are taken in list order. Notifications whose app has no title
        // produce null and are skipped without using a slot. Example: with five notifications
        // where the second has no app title, the rows come from the first, third and fourth.
        for (NINotification notification : categoryGroup.notifications) {
            if (categoryRuleItem.subItems.size() >= 3) {
                break;
            }
            RuleItem notificationRuleItem = createNotificationItem(notification);
            if (notificationRuleItem != null) {
                categoryRuleItem.subItems.add(notificationRuleItem);
            }
        }
        return categoryRuleItem;
    }

    /**
     * Builds the spam card of view type 9 with a fixed title and icon. Unlike a category card, it
     * sets no category and no children, and its row click navigates by the group's time.
     */
    static RuleItem buildSpamItem(NICategoryGroup categoryGroup) {
        RuleItem spamRuleItem = new RuleItem();
        Resources resources = NIApp.getAppContext().getResources();
        spamRuleItem.viewType = 9;
        spamRuleItem.title = resources.getString(R.string.inbox_spam_title);
        spamRuleItem.subtitle = String.valueOf(categoryGroup.notifications.size());
        spamRuleItem.tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_spam);
        spamRuleItem.categoryGroup = categoryGroup;
        spamRuleItem.header = new ClearSpamClickListener(spamRuleItem);
        spamRuleItem.rowItem = new NavigateToTimeClickListener(categoryGroup);

        if (CollectionUtils.isEmpty(categoryGroup.notifications)) {
            return spamRuleItem;
        }

        // Preview rows follow the same three-row rule as in buildCategoryItem.
        spamRuleItem.subItems = new ArrayList<>();

        for (NINotification notification : categoryGroup.notifications) {
            if (spamRuleItem.subItems.size() >= 3) {
                break;
            }
            RuleItem notificationRuleItem = createNotificationItem(notification);
            if (notificationRuleItem != null) {
                spamRuleItem.subItems.add(notificationRuleItem);
            }
        }
        return spamRuleItem;
    }

    /**
     * Turns one notification into a preview row titled with the app's label. It returns null when
     * the app label is unknown or empty.
     */
    private static RuleItem createNotificationItem(NINotification notification) {
        // for category
        RuleItem notificationRuleItem = null;

        String packageName = notification.packageName;
        AppLoader.AppInfo appInfo = NIApp.getAppState().getService(AppLoader.class)
                .getAppInfo(packageName);

        // A missing AppInfo leaves the title null, which TextUtils.isEmpty treats as empty, so no
        // row is made.
        CharSequence title = appInfo != null
                ? appInfo.title
                : null;
        if (!TextUtils.isEmpty(title)) {
            // The notification title is preferred. The content is used when the title is empty or
            // equals the app label. Example: app "Mail", title "Mail", content "New message" gives
            // the description "New message".
            String description = TextUtils.isEmpty(notification.title)
                    || TextUtils.equals(notification.title, title)
                    ? notification.content
                    : notification.title;

            notificationRuleItem = new RuleItem();
            notificationRuleItem.title = title;
            notificationRuleItem.description = description;
            notificationRuleItem.notification = notification;
            notificationRuleItem.category = notification.category;

        }

        return notificationRuleItem;
    }
}
