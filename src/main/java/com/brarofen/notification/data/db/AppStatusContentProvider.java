/*
 * Empty property converter, instantiated once as AppStatusTable.contentProvider.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

final class AppStatusContentProvider implements BaseContentProvider.PropertyConverter {
}
