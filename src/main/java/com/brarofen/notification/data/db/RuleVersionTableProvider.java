/*
 * Supplies the PropertyConverter instance held in RuleVersionTable.provider; it declares no
 * members.
 */
package com.brarofen.notification.data.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

final class RuleVersionTableProvider implements BaseContentProvider.PropertyConverter {
}
