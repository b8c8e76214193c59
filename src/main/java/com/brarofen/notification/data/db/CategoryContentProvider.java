/*
 * Empty property converter, instantiated once as CategoryTable.contentProvider.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

final class CategoryContentProvider implements BaseContentProvider.PropertyConverter {
}
