package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NotificationPriority;

/**
 * Column handles for the category table. Several names differ from Category's fields: key is
 * categoryKey, name is categoryName and userEdit is isUserEdit. The strings must match
 * CategoryAdapter's SQL.
 */
public final class CategoryTable {
  public static final BaseContentProvider.a contentProvider = new CategoryContentProvider();

  public static final f<String> categoryKey =
      new f<String>(Category.class, "categoryKey");

  public static final f<String> categoryName =
      new f<String>(Category.class, "categoryName");

  public static final f<NotificationPriority> priority =
      new f<NotificationPriority>(Category.class, "priority");

  public static final f<Boolean> showAsTab =
      new f<Boolean>(Category.class, "showAsTab");

  public static final f<BundleType> bundleType =
      new f<BundleType>(Category.class, "bundleType");

  public static final d weight =
      new d(Category.class, "weight");

  public static final f<Boolean> isUserEdit =
      new f<Boolean>(Category.class, "isUserEdit");

}
