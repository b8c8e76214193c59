/*
 * Plain data holder for one row of a rule list. Its fields are public and set directly by callers,
 * so which ones are filled depends on the row. Child rows live in subItems, ToggleRuleAction flips
 * the expanded flag, and the priority actions read appRule and category priorities from it.
 */
package com.brarofen.notification.mvc.model;

import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.CustomRuleGroup;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;

import java.util.List;

// tree view
public class RuleItem {

    public String key;

    public NICategoryGroup categoryGroup;

    public NICategory category;

    public ItemModel header;

    public NotificationSetting appRule;

    public NINotificationGroup notificationGroup;

    public List<RuleItem> subItems;

    public boolean expanded = false;

    public int viewType;
    public ViewAction rowItem;

    public long startTime;

    public long endTime;

    public ItemModel footer;

    public String tag;

    public NINotification notification;

    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence description;
    public CharSequence hint;

    public List<ItemModel> children;

    public CustomRuleGroup customRuleGroup;
}
