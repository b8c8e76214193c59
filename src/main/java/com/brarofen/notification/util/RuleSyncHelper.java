/*
 * Fetches notification rules for fixed groups of package names and writes them, JSON-encoded and
 * encrypted, to a file on external storage. fetchRulesGroupOne and fetchRulesGroupTwo send one
 * request per array entry through RuleRequestMapper and merge the responses. RuleCollector gathers
 * them into one list and hands it to saveRules on completion. The work runs on the app's default
 * scheduler, so the fetch methods return before any data arrives.
 */
package com.brarofen.notification.util;

import android.os.Environment;

import com.google.gson.Gson;
import com.brarofen.base.utils.CipherUtil;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.AppRuleEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

import io.reactivex.Observable;

/**
 * 通过request服务端的某些接口来获取包名组对应的规则model list.
 * */
public class RuleSyncHelper {

  /**
   * Each element is one request: a comma-separated string of package names sent as one query, so
   * this array yields four requests.
   */
  public static final String[] packageGroupOne =
    {"com.tencent.mm,com.brarofen.phoenix2,android,com.android.mms,com.android.systemui,com.tencent.mobileqq,com.taobao.taobao," +
     "com.sina.weibo,com.android.server.telecom,com.android.phone,com.eg.android.AlipayGphone," +
     "com.tencent.mtt,com.UCMobile,com.sohu.inputmethod.sogou,com.autonavi.minimap,com.qiyi.video," +
     "com.ss.android.article.news,com.tencent.news,com.baidu.BaiduMap,com.youku.phone,com.tencent.qqmusic," +
     "com.tencent.qqlive,com.tencent.android.qqdownloader,com.tencent.qqpimsecure,com.netease.cloudmusic",

     "com.android.providers.downloads,com.cleanmaster.mguard_cn,com.huawei.systemmanager,com.baidu.searchbox,com.moji.mjweather," +
     "com.sec.android.app.clockpackage,com.snda.wifilocating,com.sankuai.meituan,com.sec.spp.push,com.ximalaya.ting.android," +
     "com.brarofen,com.zhihu.android,com.android.contacts,com.baidu.tieba,com.samsung.android.sm," +
     "com.jingdong.app.mall,com.netease.newsreader.activity,com.qihoo.appstore,com.qihoo360.mobilesafe,com.miui.video," +
     "com.meizu.media.reader,com.tencent.reading,com.baidu.appsearch,com.tencent.androidqqmail,com.sec.android.app.shealth",

     "com.android.packageinstaller,com.android.vending,com.tmall.wireless,com.xiaomi.market,com.taobao.fleamarket," +
     "com.meizu.customizecenter,com.qzone,com.meizu.media.video,com.sdu.didi.psnger,com.dianping.v1," +
     "com.tencent.tmgp.sgame,com.android.deskclock,com.storm.smart,com.meizu.safe,com.android.settings," +
     "com.android.email,com.youdao.dict,com.mt.mtxx.mtxx,com.baidu.input,com.samsung.android.app.sreminder," +
     "com.android.updater,com.huawei.appmarket,com.meizu.flyme.update,com.brarofen.eyepetizer,com.android.browser",

     "com.android.browser,com.xunlei.downloadprovider,com.miui.networkassistant,com.autoconnectwifi.app,com.pp.assistant," +
     "com.douban.frodo,com.sec.android.app.samsungapps,com.tencent.qt.qtl,cmb.pb,com.nuomi," +
     "com.letv.android.client,com.tencent.qqpim,com.baidu.netdisk,com.samsung.android.app.scrollcapture,me.ele," +
     "com.hexin.plat.android,com.facebook.katana,flipboard.cn,com.qihoo.cleandroid_cn,com.sonyericsson.conversations," +
     "fm.xiami.main,com.miui.cloudservice,com.taobao.trip,air.tv.douyu.android,com.myzaker.ZAKER_Phone," +
     "com.huawei.intelligent"};


  /**
   * Same layout as packageGroupOne: four strings, so four requests.
   */
  public static final String[] packageGroupTwo = {
    "com.android.vending,com.facebook.katana,com.android.mms,com.whatsapp,com.android.systemui,android,com.facebook.orca," +
    "com.android.phone,com.google.android.googlequicksearchbox,com.google.android.gm,com.imo.android.imoim,com.dianxinos.optimizer.duplay," +
    "com.android.providers.downloads,com.android.server.telecom,com.UCMobile.intl,jp.naver.line.android,com.instagram.android," +
    "com.cleanmaster.mguard,com.qihoo.security,com.dianxinos.dxbs,com.google.android.youtube,com.cleanmaster.security," +
    "com.android.bluetooth,com.viber.voip,com.android.email",

    "com.sec.android.app.clockpackage,com.facebook.lite,com.android.chrome,com.hermes.superb.booster,com.bbm," +
    "com.samsung.android.sm,com.google.android.gms,com.truecaller,com.lenovo.anyshare.gps,com.supercell.clashofclans," +
    "com.apusapps.launcher,com.google.android.music,com.android.deskclock,com.nemo.vidmate,com.estrongs.android.pop," +
    "com.dewmobile.kuaiya.play,com.opera.mini.native,com.wssyncmldm,com.uc.browser.en,com.sec.android.app.samsungapps," +
    "com.android.contacts,com.sec.android.app.sns3,com.twitter.android,com.mobile.indiapp,com.google.android.apps.plus",

    "com.bsb.hike,com.antivirus,com.dotc.ime.latin.flash,com.imo.android.imoimbeta,com.qihoo.security.lite," +
    "com.yahoo.mobile.client.android.mail,mobi.wifi.toolbox,com.onegogo.explorer,flipboard.app,com.google.android.apps.messaging," +
    "com.appstar.callrecorder,devian.tubemate.home,com.flipkart.android,com.sec.android.app.shealth,com.tencent.mm," +
    "com.huawei.systemmanager,com.microsoft.skydrive,vStudio.Android.Camera360,com.asus.message,com.kiloo.subwaysurf," +
    "com.baidu.androidstore,com.android.settings,com.samsung.android.email.ui,com.rock.gota,com.skype.raider",

    "com.google.android.talk,com.android.dialer,com.google.android.deskclock,org.telegram.messenger,com.ijinshan.kbatterydoctor_en," +
    "in.startv.hotstar,com.truecaller.phoneapp,com.google.android.apps.inbox,com.ksmobile.launcher,com.duapps.cleaner," +
    "com.microsoft.office.outlook,com.sonyericsson.conversations,com.mediatek.omacp,com.android.gallery3d,com.android.calendar," +
    "flipboard.boxer.app,org.mozilla.firefox,com.hola.launcher,com.google.android.apps.photos,com.lionmobi.powerclean," +
    "com.dewmobile.kuaiya,com.google.android.calendar,com.lionmobi.battery,com.lookout,com.lbe.parallel.intl"
  };

  public static void fetchRulesGroupTwo() {
    fetchRules(packageGroupTwo);
  }

  public static void fetchRulesGroupOne() {
    fetchRules(packageGroupOne);
  }

  /**
   * 用rxjava的形式来拼接request
   * @param packages 将要请求的包名列表
   * */
  private static void fetchRules(String[] packages) {
    // flatMap subscribes to every request at once, so lists arrive in completion order, not array
    // order; one failed request errors the whole stream, which goes to the subscriber's onError
    // (logged, possibly a service restart) and nothing is saved.
    Observable.fromArray(packages)
        //将包名列表的每个包名请求数据后flatten成统一的list
        .flatMap(new RuleRequestMapper())
        .subscribeOn(NIApp.getDefaultScheduler())
        .observeOn(NIApp.getDefaultScheduler())
        //收集每个mapper返回的数据到一个新建列表
        .subscribe(new RuleCollector());
  }

  /**
   * 将收集的rule信息保存至指定SD卡路径下
   * @param data 收集的rule信息的list
   * */
  static void saveRules(List<AppRuleEntry> data) {
    // Starts empty, so if encryption throws, data.txt is still opened and ends up as an empty
    // file.
    byte[] ruleDataBytes = new byte[]{};
    try {
      // Gson serializes the list, getBytes uses the platform default charset, and the key comes
      // from CipherUtil.getAESKey for the app context.
      ruleDataBytes = CipherUtil.encrypt(new Gson().toJson(data).getBytes(), CipherUtil.getAESKey(NIApp.getAppContext()));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    FileOutputStream fos = null;
    try {
      File sdcardDir = Environment.getExternalStorageDirectory();
      File testData = new File(sdcardDir.getAbsolutePath() + "/testResult");
      // The mkdirs result is ignored; if the folder cannot be made, opening the file throws below
      // and fos stays null.
      testData.mkdirs();
      File file = new File(testData, "data.txt");
      // Opening truncates an existing data.txt, so each save replaces the previous rules instead
      // of appending.
      fos = new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (fos == null) {
      return;
    }
    try {
      fos.write(ruleDataBytes);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // close runs whether or not the write failed, releasing the file handle.
      try {
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
