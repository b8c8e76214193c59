// Small stand-in for DBFlow 3.x: the registry DBFlow's annotation processor would generate from
// the app's databases, tables, migrations and type converters, written by hand from the app's
// data package.
package com.raizlabs.android.dbflow.config;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brarofen.notification.data.AppDatabase;
import com.brarofen.notification.data.NotificationTable;
import com.brarofen.notification.data.db.AppStatusAdapter;
import com.brarofen.notification.data.db.CategoryAdapter;
import com.brarofen.notification.data.db.CustomRuleAdapter;
import com.brarofen.notification.data.db.NotificationAdapter;
import com.brarofen.notification.data.db.RuleAdapter;
import com.brarofen.notification.data.db.RuleVersionAdapter;
import com.brarofen.notification.migration.AddTextColumnMigration;
import com.brarofen.notification.migration.CategoryResetMigration;
import com.brarofen.notification.migration.DropAppStatusMigration;
import com.brarofen.notification.migration.RenameAnnouncementMigration;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.rule.converter.BitmapConverter;
import com.brarofen.notification.rule.converter.IntentConverter;
import com.brarofen.notification.rule.converter.NotificationKeyConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * AppDatabase holds category, custom_rule, rule, rule_version and app_status, with its migrations
 * by version; NotificationTable holds notification.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // Only these four type converters are registered, unlike the holder DBFlow generates, which
    // also registers its built-in converters such as those for Boolean and Calendar. A value of
    // any other class reaches a Condition without conversion.
    putTypeConverter(Date.class, new DateConverter());
    putTypeConverter(Intent.class, new IntentConverter());
    putTypeConverter(NotificationKey.class, new NotificationKeyConverter());
    putTypeConverter(Bitmap.class, new BitmapConverter());

    DatabaseDefinition app =
        new DatabaseDefinition(AppDatabase.class, AppDatabase.NAME, AppDatabase.VERSION);
    app.addModelAdapter(new CategoryAdapter(this, app));
    app.addModelAdapter(new CustomRuleAdapter(this, app));
    app.addModelAdapter(new RuleAdapter(this, app));
    app.addModelAdapter(new RuleVersionAdapter(this, app));
    app.addModelAdapter(new AppStatusAdapter(this, app));
    app.addMigration(2, new AddTextColumnMigration());
    app.addMigration(3, new CategoryResetMigration());
    app.addMigration(4, new DropAppStatusMigration());
    app.addMigration(5, new RenameAnnouncementMigration());
    putDatabase(app);

    DatabaseDefinition notifications = new DatabaseDefinition(NotificationTable.class,
        NotificationTable.NAME, NotificationTable.VERSION);
    notifications.addModelAdapter(new NotificationAdapter(this, notifications));
    putDatabase(notifications);
  }
}
