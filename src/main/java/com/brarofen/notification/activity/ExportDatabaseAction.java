/*
 * Copies each of the app's database files into a "NIGM" folder at the root of external storage and
 * keeps each file's name.
 */
package com.brarofen.notification.activity;

import android.os.Environment;

import com.brarofen.base.utils.FileUtil;

import java.io.File;

class ExportDatabaseAction implements io.reactivex.functions.Action {

  final GodModeActivity activity;

  ExportDatabaseAction(GodModeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() throws Exception {
    // The folder and any missing parents are created on first use. For example, a database named
    // a.db ends up as NIGM/a.db.
    File databaseFolder = new File(Environment.getExternalStorageDirectory(), "NIGM");
    if (!databaseFolder.exists()) {
      databaseFolder.mkdirs();
    }
    // databaseList gives the names, and getDatabasePath turns each name into the app's private
    // file for that database.
    for (String databaseName : activity.databaseList()) {
      File currentDB = activity.getDatabasePath(databaseName);
      File backupDB = new File(databaseFolder, databaseName);
      FileUtil.copyFile(currentDB, backupDB);
    }
  }
}
