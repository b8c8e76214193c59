/*
 * Turns a notification group into an expandable list RuleItem of view type 0. Its title, category
 * and subtitle come from services on the global app state, so AppLoader and
 * NotificationRuleManager must be reachable before convert runs.
 */
package com.brarofen.notification.model.converter;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.mvc.model.ClearGroupItem;
import com.brarofen.notification.mvc.model.CustomSettingsItem;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;

class GroupToItemConverter implements Converter2<NINotificationGroup, RuleItem> {

    final ConverterRegistry registry;

    GroupToItemConverter(ConverterRegistry registry) {
        this.registry = registry;
    }

    @Override
    public RuleItem convert(NINotificationGroup notificationGroup) {
        RuleItem ret = new RuleItem();
        ret.viewType = 0;
        AppLoader.AppInfo appInfo = NIApp.getAppState().getService(AppLoader.class).getAppInfo(notificationGroup.groupKey.packageName);
        // When the loader has no info for the package, the raw package name is used as the title.
        ret.title = appInfo != null ? appInfo.title : notificationGroup.groupKey.packageName;
        ret.category = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(notificationGroup.groupKey.categoryKey);
        // The category is dereferenced here, so getCategory must return a category for the group's
        // key.
        ret.subtitle = ret.category.name;
        ret.tag = AppUriUtil.buildAppUri(notificationGroup.groupKey.packageName);
        ret.notificationGroup = notificationGroup;
        // The header and the single custom-settings child both keep a back reference to this item.
        ret.header = new ClearGroupItem(ret);
        ret.children = new ArrayList<>();
        ret.children.add(new CustomSettingsItem(ret));
        return ret;
    }
}
