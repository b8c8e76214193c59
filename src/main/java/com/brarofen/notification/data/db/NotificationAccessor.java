package com.brarofen.notification.data.db;

/** BaseContentProvider.PropertyConverter implementation for the notification table */
final class NotificationAccessor 
  implements com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter
{
}
