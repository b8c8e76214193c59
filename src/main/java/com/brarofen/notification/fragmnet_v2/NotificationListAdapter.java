/*
 * Keeps a flat, sectioned list of notification rows in step with the notification repository.
 * subscribe sends the repository's change stream through ActionFilter, which defers to the
 * subclass's acceptNotification, then ActionMapper on the executor scheduler, then ActionObserver
 * on the main scheduler, where dispatchAction inserts, updates or removes a row. The rows are laid
 * out as time-section headers, each followed by group headers, each followed by its notification
 * rows. Each group header also holds its notifications in notificationGroup.notifications, which
 * the edit methods keep in the same order as the rows.
 */
package com.brarofen.notification.fragmnet_v2;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.binder.text.ActionButtonBinder;
import com.brarofen.notification.mvc.binder.text.ActionListBinder;
import com.brarofen.notification.mvc.binder.text.PreviewBinder;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

// View types: 0 group header, 1 notification, 5 time section header, 10 cover card, 11 content card.
abstract public class NotificationListAdapter extends SectionedListAdapter<RuleItem> {
  private final static String TAG = NotificationListAdapter.class.getSimpleName();

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  /**
   * HeaderBinder reads this on every bind, while createDataViewHolder reads it only when it builds
   * a group-header holder, so holders created earlier keep the binders they were built with.
   */
  boolean expanded = true;

  /**
   * Result of findPosition, where indexes are positions in getItems. Fields the search did not
   * reach stay at -1 or null. offsetInGroup is the row's index inside its group header's
   * notifications list.
   */
  protected final class ItemPosition {
    protected int groupIndex = -1;
    protected RuleItem groupHeader;

    protected RuleItem notificationItem;
    protected int itemIndex = -1;
    protected int offsetInGroup = -1;
  }

  /**
   * Mapped form of a repository change. type uses the same codes as dispatchAction: 1 insert, 2
   * update, 3 remove.
   */
  protected final class ActionEvent {
    protected int type;
    protected RuleItem item;
  }

  /**
   * Set by subscribe and disposed by unsubscribe.
   */
  private Disposable subscription;

  void subscribe() {
    // Filtering runs on the thread that emits the change, conversion to RuleItem runs on the
    // executor scheduler, and dispatch, which edits the list, runs on the main scheduler.
    subscription =
        NIApp.getAppState()
            .getService(NotificationRepository.class)
            .observeChanges()
            .filter(new ActionFilter(this))
            .observeOn(NIApp.getExecutorScheduler())
            .map(new ActionMapper(this))
            .observeOn(NIApp.getMainScheduler())
            .subscribeWith(new ActionObserver(this));
  }

  void unsubscribe() {
    // Does nothing before subscribe has run or once the stream is already disposed.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }

  abstract protected boolean acceptNotification(NINotification notification);

  /**
   * Only change types 1 to 3 that carry an NINotification reach acceptNotification. If one of
   * those types carries other data, control falls out of the switch and the change is rejected.
   */
  boolean acceptChange(NotificationRepository.Change change) {
    switch (change.type) {
      case 1:
      case 2:
      case 3:
        if (change.data instanceof NINotification) {
          return acceptNotification((NINotification) change.data);
        }
    }
    return false;
  }

  @Override
  protected int getDataItemViewType(int position) {
    // Each row's own viewType decides which holder layout createDataViewHolder builds.
    return getItems().get(position).viewType;
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected BinderViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
    // A view type not listed below leaves holder null.
    BinderViewHolder holder = null;
    switch (viewType) {
      case 1:
        View contentView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_notification,
                parent, false);
        holder =
            new BinderViewHolder(contentView).setBinder(R.id.card_view, new PreviewBinder());
        break;
      case 0:
        View headerView =
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_card_notification_group_header, parent, false);
        holder =
            new BinderViewHolder(headerView).setBinder(R.id.action_button, new ActionButtonBinder(this))
                .setBinder(R.id.sub_actions_button, new ActionListBinder(this))
                .addBinder(new HeaderBinder(this));
        // A group-header holder built while collapsed drops the subtitle binder for as long as
        // that holder lives.
        if (!expanded) {
          holder.removeBinder(R.id.subtitle_view);
        }
        break;
      case 10:
        View coverView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_content_cover,
                parent, false);
        holder =
            new BinderViewHolder(coverView).setBinder(R.id.card_view, new PreviewBinder())
                .putBinder(R.id.cover, new CoverImageBinder(this));
        break;
      case 5:
        View sectionView =
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_card_label_time_section, parent, false);
        holder =
            new BinderViewHolder(sectionView).setBinder(R.id.action_button,
                new ActionButtonBinder(this));
        break;
      case 11:
        View contentCardView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_content,
            parent, false);
        holder =
            new BinderViewHolder(contentCardView).setBinder(R.id.card_view, new PreviewBinder())
                .putBinder(R.id.cover, new ContentImageBinder(this));
        break;
    }
    return holder;
  }

  @SuppressLint("SwitchIntDef")
  protected void dispatchAction(ActionEvent event) {
    // Any other change type is ignored.
    switch (event.type) {
      case 1:
        insertNotification(event.item);
        break;
      case 2:
        updateNotification(event.item);
        break;
      case 3:
        removeNotification(event.item);
        break;
    }
  }

  /**
   * Replaces the row at its current index and the matching entry at offsetInGroup in the group's
   * list, so rows and list stay aligned. findPosition searches by the new notification's time, so
   * if that time now falls in another section the row is not found, and the call only logs.
   */
  public void updateNotification(RuleItem notificationModel) {
    ItemPosition position = findPosition(notificationModel.notification);
    if (position.itemIndex < 0) {
      Log.e(TAG, "try to update a not existing model, quit");
      return;
    }
    replaceItem(position.itemIndex, notificationModel);
    position.groupHeader.notificationGroup.notifications.remove(position.offsetInGroup);
    position.groupHeader.notificationGroup.notifications.add(position.offsetInGroup,
        notificationModel.notification);
  }

  /**
   * Removes the row and its entry in the group list. If the group becomes empty, the header row
   * goes too, and its index is still valid because the removed row came after it. Otherwise, when
   * the removed row was the last in its group, the new last row is redrawn. Example: header at 4
   * with rows 5 and 6; removing 6 gives offset 1, which equals the new size 1, so row 5 is
   * notified.
   */
  public void removeNotification(RuleItem notificationModel) {
    ItemPosition position = findPosition(notificationModel.notification);
    if (position.itemIndex < 0) {
      Log.e(TAG, "try to remove a not existing model, quit");
      return;
    }
    removeItemAt(position.itemIndex);
    List<NINotification> group = position.groupHeader.notificationGroup.notifications;
    group.remove(position.offsetInGroup);
    if (group.isEmpty()) {
      // After the header is removed, groupIndex points at whatever followed the group, which
      // removeEmptySectionHeader then inspects.
      removeItemAt(position.groupIndex); // group
      removeEmptySectionHeader(position.groupIndex);
    } else {
      if (position.offsetInGroup == group.size()) {
        notifyItemChanged(position.itemIndex - 1);
      }
    }
  }

  /**
   * Called after a group header at groupIndex has been removed. The row now at groupIndex - 1 is
   * dropped if it is a section header followed by nothing or by another section header, meaning
   * its section is now empty. Example: [S1, G, N, S2]; removing N and then G leaves [S1, S2] with
   * groupIndex 1, so S1 is removed.
   */
  protected void removeEmptySectionHeader(int groupIndex) {
    if (groupIndex > 0) {
      RuleItem prev = getItems().get(groupIndex - 1);
      if (prev.viewType == 5) {
        // An index at or past the end means the empty section was the last one in the list.
        if (groupIndex >= getDataCount()) {
          removeItemAt(groupIndex - 1); // section
        } else {
          RuleItem curr = getItems().get(groupIndex);
          if (curr.viewType == 5) {
            removeItemAt(groupIndex - 1); // section
          }
        }
      }
    }
  }

  /**
   * Finds where the notification belongs and adds any missing rows in a single insertItems call: a
   * section header if no section covers its time, a group header if the section has no group for
   * its package and category, and then the row itself. The first scan treats sections as ordered
   * newest first. It skips past sections that start after the notification and stops in front of
   * the first section that ends at or before it.
   */
  public void insertNotification(RuleItem notificationModel) {
    NINotification notification = notificationModel.notification;
    boolean requireSection = true;
    boolean requireGroup = true;
    int referIndex = 0;
    if (getItems() != null) {
      int dataCount = getDataCount();
      for (int position = 0; position < dataCount; position++) {
        // Reaching the last row without an earlier decision sets the insertion point to the end of
        // the list.
        if (position == dataCount - 1) {
          referIndex = dataCount;
          break;
        }
        RuleItem item = getItems().get(position);
        // Sections that start after the notification's time are newer, so the scan moves on to
        // later rows.
        if (item.viewType != 5
            || notification.when < item.startTime) {
          continue;
        }
        if (notification.when >= item.startTime && notification.when < item.endTime) {
          requireSection = false;
          referIndex = position + 1;
          break;
        }
        // The whole section is older than the notification, so new rows go in front of it.
        // Example: a time of 500 against a section covering 100 to 300 inserts at that section's
        // index.
        if (notification.when >= item.endTime) {
          referIndex = position;
          break;
        }
      }
      if (!requireSection) {
        // Only the found section's rows are scanned. There is no break on a match, so the last
        // matching group header wins, and referIndex ends up just after it.
        for (int position = referIndex; position < dataCount; position++) {
          RuleItem item = getItems().get(position);
          if (item.viewType == 5) {
            break;
          }
          if (item.viewType == 0
              && TextUtils.equals(item.notificationGroup.groupKey.packageName,
                  notification.packageName)
              && TextUtils.equals(item.notificationGroup.groupKey.categoryKey,
                  notification.category.key)) {
            requireGroup = false;
            referIndex = position + 1;
          }
        }
      }
    }
    // The duplicate check needs both the section and the group to exist. It compares id, key and
    // tag against the group's rows, and a match cancels the insert without changing anything.
    if (!requireSection && !requireGroup) {
      for (int position = referIndex; position < getDataCount(); position++) {
        RuleItem item = getItems().get(position);
        if (item.viewType != 1) {
          break;
        }
        if (item.notification.notificationId == notification.notificationId
            && TextUtils.equals(item.notification.notificationKey, notification.notificationKey)
            && TextUtils.equals(item.notification.notificationTag, notification.notificationTag)) {
          // duplicate
          return;
        }
      }
    }
    List<RuleItem> insertData = new ArrayList<RuleItem>();
    // createSectionForTime returns null when no InboxSection covers the time, and the rows are
    // then inserted with no section header above them.
    if (requireSection) {
      RuleItem section = createSectionForTime(notification.when);
      if (section != null) {
        insertData.add(section);
      }
    }
    if (requireGroup) {
      // The new header is made by converting a group built from this single notification, so its
      // list starts with just that notification.
      RuleItem group =
          NIApp
              .getConverter(NINotificationGroup.class, RuleItem.class)
              .convert(NotificationRepository.toGroup(notificationModel.notification));
      insertData.add(group);
    } else {
      // The row goes first under its header, so the group's list takes it first too.
      getItems().get(referIndex - 1).notificationGroup.notifications.add(0, notification);
    }
    insertData.add(notificationModel);
    // With an existing group, referIndex is just after its header. Otherwise the new section and
    // group header rows go at referIndex, ahead of the notification row.
    insertItems(referIndex, insertData);
  }

  /**
   * Returns the first entry of InboxListFragment.sections whose half-open start-to-end range
   * contains the time, or null if none does.
   */
  protected InboxListFragment.InboxSection findSection(long when) {
    for (InboxListFragment.InboxSection section : InboxListFragment.sections) {
      if (when >= section.getStartMillis() && when < section.getEndMillis()) {
        return section;
      }
    }
    return null;
  }

  /**
   * Copies the section's name and time range onto a view-type 5 row, so later scans can test times
   * against startTime and endTime. Passing null returns null.
   */
  protected RuleItem createSectionItem(InboxListFragment.InboxSection referSection) {
    if (referSection != null) {
      RuleItem item = new RuleItem();
      item.viewType = 5;
      item.title = referSection.getName();
      item.startTime = referSection.getStartMillis();
      item.endTime = referSection.getEndMillis();
      return item;
    }
    return null;
  }

  protected RuleItem createSectionForTime(long when) {
    return createSectionItem(findSection(when));
  }

  /**
   * Removes the header at position plus as many rows as its notifications list holds, which
   * depends on that list matching the rows, then drops the section header if it is now empty.
   * Example: a 3-notification group at 7 removes rows 7 to 10.
   */
  public void removeGroupAt(int position, RuleItem group) {
    int groupSize = group.notificationGroup.notifications.size();
    removeItemRange(position, groupSize + 1);
    removeEmptySectionHeader(position);
  }

  /**
   * Counts the rows by scanning instead of using the group list. It removes the header and every
   * following row up to the next section header or the end of the list, so later group headers in
   * the same section are counted too.
   */
  public void removeGroup(int groupIndex) {
    // Indexes outside the data range are ignored.
    if (groupIndex < 0 || groupIndex >= getDataCount()) {
      return;
    }
    int itemCount = 1; // group
    for (int index = groupIndex + 1; index < getDataCount(); ++index) {
      RuleItem item = getItems().get(index);
      if (item.viewType != 5) {
        itemCount++;
      } else {
        break;
      }
    }
    removeItemRange(groupIndex, itemCount);
  }

  /**
   * Runs three scans in order: the section whose start-to-end range holds the notification's time,
   * then the group header in that section matching package name and category key, then the row in
   * that group with the same id, key and tag. A stage that finds nothing returns the partly filled
   * result, so callers check itemIndex.
   */
  protected ItemPosition findPosition(NINotification notification) {
    ItemPosition itemPosition = new ItemPosition();
    if (getItems() != null) {
      int dataCount = getDataCount();
      int sectionIndex = -1;
      for (int position = 0; position < dataCount; position++) {
        RuleItem item = getItems().get(position);
        if (item.viewType == 5
            && notification.when >= item.startTime && notification.when < item.endTime) {
          sectionIndex = position;
          break;
        }
      }
      if (sectionIndex < 0) {
        return itemPosition;
      }
      for (int position = sectionIndex + 1; position < dataCount; position++) {
        RuleItem item = getItems().get(position);
        if (item.viewType == 5) {
          break;
        }
        if (item.viewType == 0
            && TextUtils.equals(item.notificationGroup.groupKey.packageName,
                notification.packageName)
            && TextUtils.equals(item.notificationGroup.groupKey.categoryKey,
                notification.category.key)) {
          itemPosition.groupHeader = item;
          itemPosition.groupIndex = position;
          break;
        }
      }
      if (itemPosition.groupIndex < 0) {
        return itemPosition;
      }
      for (int position = itemPosition.groupIndex + 1; position < dataCount; position++) {
        RuleItem item = getItems().get(position);
        if (item.viewType != 1) {
          break;
        }
        if (item.notification.notificationId == notification.notificationId
            && TextUtils.equals(item.notification.notificationKey, notification.notificationKey)
            && TextUtils.equals(item.notification.notificationTag, notification.notificationTag)) {
          itemPosition.notificationItem = item;
          itemPosition.itemIndex = position;
          // Example: header at 4 and row at 6 give offset 1, the row's index in the header's
          // notifications list.
          itemPosition.offsetInGroup = itemPosition.itemIndex - itemPosition.groupIndex - 1;
          break;
        }
      }
    }
    return itemPosition;
  }

}
