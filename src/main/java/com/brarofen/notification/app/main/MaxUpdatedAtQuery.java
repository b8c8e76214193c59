package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.a.b;
import com.raizlabs.android.dbflow.sql.language.f;
import com.raizlabs.android.dbflow.sql.language.l;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.q;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import io.reactivex.p;

import java.util.List;
import java.util.concurrent.Callable;

class MaxUpdatedAtQuery implements Callable<p<NotificationRecord>> {

  final NotificationRepository store;
  final f condition;

  MaxUpdatedAtQuery(NotificationRepository store, f condition) {
    this.store = store;
    this.condition = condition;
  }

  @Override
  public p<NotificationRecord> call() throws Exception {
    return queryMaxUpdatedAt();
  }


  /**
   * Selects packageName, tagKey and an updatedAt expression aliased max_updated_at, filtered by
   * condition and ordered on that alias. Rows carry only these columns, which is enough for
   * GroupLoader because it reads only packageName and tagKey.
   */
  public p<NotificationRecord> queryMaxUpdatedAt() {
    List<NotificationRecord> records =
        q
            .a(
                NotificationColumns.packageName, NotificationColumns.tagKey,
                l.b(new b[]{NotificationColumns.updatedAt})
                    .a("max_updated_at"))
            .a(NotificationRecord.class)
            .a(condition)
            .a(new b[]{NotificationColumns.packageName, NotificationColumns.tagKey})
            .a(m.a("max_updated_at").a(), false)
            .b();
    return p.a(records);
  }

}
