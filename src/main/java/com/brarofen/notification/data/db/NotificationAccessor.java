package com.brarofen.notification.data.db;

/** BaseContentProvider.a implementation for the notification table */
final class NotificationAccessor 
  implements com.raizlabs.android.dbflow.runtime.BaseContentProvider.a
{
}
