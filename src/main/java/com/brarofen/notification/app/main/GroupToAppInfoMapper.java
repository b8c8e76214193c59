/*
 * Maps a NotificationSetting to the AppLoader.AppInfo for its key, wrapped as an Observable. A
 * null result becomes an empty source, so a flatMap over this mapper drops settings that have no
 * app info.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationSetting;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class GroupToAppInfoMapper implements Function {
  final NotificationRuleManager manager;

  GroupToAppInfoMapper(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    AppLoader.AppInfo info = apply((NotificationSetting) arg1);
    // RxJava 2 does not allow null items, which is why a null result becomes Observable.empty.
    return info == null ? Observable.empty() : Observable.just(info);
  }

  public AppLoader.AppInfo apply(NotificationSetting setting) throws Exception {
    AppLoader loader = NIApp.getAppState().getService(AppLoader.class);
    return loader.getAppInfo(setting.key);
  }
}
