/*
 * Chooses one of three save paths depending on changedRules: no changes, a change to the OTHERS
 * rule only, or a general change. Only the general path deletes the package's stored
 * NotificationSetting rows before saving again. Every path ends by posting a RuleRegisterTask that
 * reads rulesByKey and notify.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.AppRuleEntry;

import java.util.Map;

/**
 * Merges one app's changed rules into rulesByKey, calls save(wrapper) on each rule, then posts
 * registration to the main handler.
 */
class RuleSaveTransaction implements ITransaction {

    final NotificationRuleManager owner;
    final Map<String, NotificationSetting> changedRules;
    /**
     * Changed in place by execute and read later by RuleRegisterTask on the main thread.
     */
    final Map<String, NotificationSetting> rulesByKey;
    final AppRuleEntry ruleEntry;
    /**
     * When true, RuleRegisterTask posts one change event per registered rule.
     */
    final boolean notify;

    RuleSaveTransaction(NotificationRuleManager owner, Map<String, NotificationSetting> changedRules, Map<String, NotificationSetting> rulesByKey, AppRuleEntry ruleEntry, boolean notify) {
        this.owner = owner;
        this.changedRules = changedRules;
        this.rulesByKey = rulesByKey;
        this.ruleEntry = ruleEntry;
        this.notify = notify;
    }

    @Override
    public void execute(DatabaseWrapper wrapper) {
        // With no changes, every existing rule goes through save(wrapper) unchanged.
        if (changedRules.isEmpty()) {
            for (NotificationSetting rule : rulesByKey.values()) {
                rule.save(wrapper);
            }
        } else if (changedRules.size() == 1 && changedRules.containsKey(NotificationRuleManager.OTHERS.key)) {
            // Applies when exactly one changed rule exists and it has the OTHERS key. That rule
            // replaces or adds the OTHERS entry, and all rules are saved without any delete.
            rulesByKey.put(NotificationRuleManager.OTHERS.key, changedRules.get(NotificationRuleManager.OTHERS.key));
            for (NotificationSetting rule : rulesByKey.values()) {
                rule.save(wrapper);
            }
        } else {
            // Only enabled changed rules whose name is already a key replace that entry; disabled
            // rules and unknown names leave rulesByKey as it was. Example: changes {x enabled, y
            // disabled} over {x: old, y: old} give {x: new, y: old}.
            for (NotificationSetting rule : changedRules.values()) {
                if (rule.enabled) {
                    if (rulesByKey.containsKey(rule.name)) {
                        rulesByKey.put(rule.name, rule);
                    }
                }
            }
            // All rows for the package are removed first, so after the save loop the stored rows
            // match rulesByKey exactly.
            SQLite.delete(NotificationSetting.class)
                    .where(CustomRuleColumns.packageName.eq(ruleEntry.packageName))
                    .execute(wrapper);
            for (NotificationSetting rule : rulesByKey.values()) {
                rule.save(wrapper);
            }
        }

        // Registration runs on the main thread whichever branch was taken, using rulesByKey as
        // this method left it.
        NIApp.getMainHandler().post(new RuleRegisterTask(this));
    }
}
