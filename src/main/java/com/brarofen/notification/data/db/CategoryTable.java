/*
 * Column handles for the category table, used to build DBFlow queries and ContentValues keys, as
 * in CategoryAdapter and in the select and where of CategoryResetMigration. Property names are the
 * SQL column names, not the Category field names. weight alone is an IntProperty. The two Boolean
 * properties describe columns stored as the integers 1 or 0.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NotificationPriority;

public final class CategoryTable {
  public static final BaseContentProvider.PropertyConverter contentProvider = new CategoryContentProvider();

  public static final Property<String> categoryKey =
      new Property<String>(Category.class, "categoryKey");

  public static final Property<String> categoryName =
      new Property<String>(Category.class, "categoryName");

  public static final Property<NotificationPriority> priority =
      new Property<NotificationPriority>(Category.class, "priority");

  public static final Property<Boolean> showAsTab =
      new Property<Boolean>(Category.class, "showAsTab");

  public static final Property<BundleType> bundleType =
      new Property<BundleType>(Category.class, "bundleType");

  public static final IntProperty weight =
      new IntProperty(Category.class, "weight");

  public static final Property<Boolean> isUserEdit =
      new Property<Boolean>(Category.class, "isUserEdit");

}
