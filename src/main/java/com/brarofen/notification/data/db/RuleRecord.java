/*
 * A DBFlow model holding a rule's id, creation time, name and applier as public fields.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.brarofen.notification.model.RuleApplier;

public class RuleRecord extends BaseModel {

  public long ruleId;

  public long createdTime;

  public String ruleName;

  public RuleApplier applier;
}
