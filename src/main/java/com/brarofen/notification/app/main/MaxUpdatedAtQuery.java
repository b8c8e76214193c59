package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

class MaxUpdatedAtQuery implements Callable<Observable<NotificationRecord>> {

  final NotificationRepository store;
  final ConditionGroup condition;

  MaxUpdatedAtQuery(NotificationRepository store, ConditionGroup condition) {
    this.store = store;
    this.condition = condition;
  }

  @Override
  public Observable<NotificationRecord> call() throws Exception {
    return queryMaxUpdatedAt();
  }


  /**
   * Selects packageName, tagKey and an updatedAt expression aliased max_updated_at, filtered by
   * condition and ordered on that alias. Rows carry only these columns, which is enough for
   * GroupLoader because it reads only packageName and tagKey.
   */
  public Observable<NotificationRecord> queryMaxUpdatedAt() {
    List<NotificationRecord> records =
        SQLite
            .select(
                NotificationColumns.packageName, NotificationColumns.tagKey,
                Method.max(new IProperty[]{NotificationColumns.updatedAt})
                    .as("max_updated_at"))
            .from(NotificationRecord.class)
            .where(condition)
            .groupBy(new IProperty[]{NotificationColumns.packageName, NotificationColumns.tagKey})
            .orderBy(NameAlias.builder("max_updated_at").build(), false)
            .queryList();
    return Observable.fromIterable(records);
  }

}
