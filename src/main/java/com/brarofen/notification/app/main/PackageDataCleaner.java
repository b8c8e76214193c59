/*
 * Consumer used on package removal that deletes every row for the package name from three tables:
 * rule records, rule versions and per-category settings. The three deletes are separate statements
 * with no enclosing transaction. If one throws, the rows already deleted stay deleted and the
 * later deletes do not run. The deletes run on whatever thread delivers the item, which is the
 * default scheduler in PackageChangeListener.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleTable;
import com.brarofen.notification.data.db.RuleVersion2;
import com.brarofen.notification.data.db.RuleVersionTable;

import io.reactivex.functions.Consumer;

class PackageDataCleaner implements Consumer {

  final PackageChangeListener manager;

  PackageDataCleaner(PackageChangeListener manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object input) throws Exception {
    deletePackageData((String) input);
  }

  public void deletePackageData(String packageName) throws Exception {
    SQLite.delete(RuleRecord.class)
        .where(RuleTable.packageNameColumn.eq(packageName))
        .execute();
    SQLite.delete(RuleVersion2.class)
        .where(RuleVersionTable.packageNameColumn.eq(packageName))
        .execute();
    SQLite.delete(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq(packageName))
        .execute();
  }
}
