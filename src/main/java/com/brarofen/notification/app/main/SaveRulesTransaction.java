/*
 * Replaces the stored rules for a set of packages. First it deletes every RuleRecord whose package
 * name column is in packageNames. Then it saves each given record, along with a RuleVersion2 whose
 * package name is the record's ruleName and whose version is its createdTime. Every statement uses
 * the supplied DatabaseWrapper, so all of them run inside the caller's transaction.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleTable;
import com.brarofen.notification.data.db.RuleVersion2;

import java.util.Collection;
import java.util.List;

class SaveRulesTransaction implements ITransaction {
  final NotificationRuleManager manager;
  final Collection packageNames;
  final List records;

  SaveRulesTransaction(NotificationRuleManager manager, Collection packageNames,
      List records) {
    this.manager = manager;
    this.packageNames = packageNames;
    this.records = records;
  }

  @Override
  public void execute(DatabaseWrapper databaseWrapper) {
    // Deleting first means a package listed in packageNames with no record in the list ends up
    // with no stored rules.
    SQLite.delete(RuleRecord.class).where(RuleTable.packageNameColumn.in(packageNames)).execute(databaseWrapper);
    // One RuleVersion2 object is reused, and each iteration overwrites both of its fields before
    // saving it.
    RuleVersion2 ruleVersion2 = new RuleVersion2();
    for (RuleRecord record: (List<RuleRecord>) records) {
      record.save(databaseWrapper);
      ruleVersion2.packageName = record.ruleName;
      ruleVersion2.version = record.createdTime;
      ruleVersion2.save(databaseWrapper);
    }
  }
}
