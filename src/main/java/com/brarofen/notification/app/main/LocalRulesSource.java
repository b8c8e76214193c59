/*
 * Emits the rule list bundled with the app as a single item. It clears the RuleVersion2 table,
 * reads an encrypted asset, decrypts it with the key from CipherUtil.getAESKey, parses the JSON
 * into a list of AppRuleEntry and completes.
 */
package com.brarofen.notification.app.main;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.base.utils.CipherUtil;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.RuleVersion2;
import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.List;

class LocalRulesSource implements ObservableOnSubscribe<List<AppRuleEntry>> {

    final NotificationRuleManager owner;

    LocalRulesSource(NotificationRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(final ObservableEmitter<List<AppRuleEntry>> sw) throws Exception {
        // Clear the table, then load the encrypted rule list bundled in the assets.
        SQLite.delete(RuleVersion2.class).execute();
        // The delete runs outside the try, so the table is already cleared even when the asset
        // read or decryption then fails.
        try {
            byte[] cipherText = IOUtils.readBytes(NIApp.getAppContext().getAssets().open("local.ru"));
            // The decrypted bytes are decoded as UTF-8 before parsing.
            String json = new String(CipherUtil.decrypt(cipherText, CipherUtil.getAESKey(NIApp.getAppContext())),
                    Charset.forName("utf-8"));
            Gson gson = new Gson();
            // Gson needs the TypeToken's Type to keep the list's element type, which erasure would
            // otherwise lose.
            sw.onNext(gson.fromJson(json, new LocalRuleTypeToken(this).getType()));
            sw.onComplete();
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            sw.onError(e);
        }
    }
}
