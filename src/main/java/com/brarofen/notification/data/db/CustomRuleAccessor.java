package com.brarofen.notification.data.db;

/** BaseContentProvider.PropertyConverter implementation for the custom_rule table */
final class CustomRuleAccessor implements com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter {
}
