/*
 * Row model for the `rule_version` table, written and read by RuleVersionAdapter, with packageName
 * as its primary key.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RuleVersion2 extends BaseModel {
  public String packageName;

  public long version;
}
