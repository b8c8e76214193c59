/*
 * Maps a source package name to the parser class that knows that package's notification format,
 * and creates a new parser for each lookup. Callers get null both for an unknown package and for a
 * class that could not be instantiated, so a null result has to be handled as "no URL available".
 */
package com.brarofen.notification.http.resolver;

import com.brarofen.notification.model.NINotification;

import java.util.HashMap;
import java.util.Map;

public class ParserRegistry {

    @SuppressWarnings("rawtypes")
    private static Map<String, Class> parsersByPackage = new HashMap<>();

    static {
        parsersByPackage.put("com.ss.android.article.news", ToutiaoUrlResolver.class);
        parsersByPackage.put("com.brarofen", AppItemUrlResolver.class);
        parsersByPackage.put("com.dongqiudi.news", DongqiudiUrlResolver.class);
        parsersByPackage.put("com.tencent.news", TencentInewsUrlResolver.class);
        parsersByPackage.put("com.ifeng.news2", IfengShareUrlResolver.class);
        parsersByPackage.put("com.sohu.newsclient", SohuNewsUrlResolver.class);
        parsersByPackage.put("com.zhihu.daily.android", ZhihuDailyParser.class);
        parsersByPackage.put("com.tencent.reading", TencentKuaibaoUrlResolver.class);
        parsersByPackage.put("com.ruguoapp.jike", JikeMessageUrlResolver.class);
        parsersByPackage.put("com.zhihu.circlely.android", ZhihuStoryUrlResolver.class);
        parsersByPackage.put("com.netease.newsreader.activity", NeteaseNewsParser.class);
        parsersByPackage.put("com.sina.news", LinkExtraUrlResolver.class);
        parsersByPackage.put("com.hipu.yidian", YidianParser.class);
        parsersByPackage.put("com.UCMobile", OpenUrlExtraResolver.class);
        parsersByPackage.put("com.sina.weibo", WeiboParser.class);
        parsersByPackage.put("com.baidu.news", LinkParser.class);
        parsersByPackage.put("com.zhihu.android", ZhihuColumnParser.class);
        parsersByPackage.put("com.wallstreetcn.news", WallStreetCnParser.class);
        parsersByPackage.put("com.huanqiu.news", HuanqiuArticleUrlResolver.class);
        parsersByPackage.put("com.peopledailychina.activity", PeopleDailyUrlResolver.class);
        parsersByPackage.put("com.ijinshan.browser_fast", LiebaoNewsUrlResolver.class);
        parsersByPackage.put("com.qihoo.browser", ExtrasUrlResolver.class);
        parsersByPackage.put("android.zhibo8", Zhibo8Parser.class);
        parsersByPackage.put("com.wondertek.paper", ThePaperUrlResolver.class);
        parsersByPackage.put("com.tencent.mtt", ContentUrlParamResolver.class);
        parsersByPackage.put("com.autonavi.minimap", UrlParamUrlResolver.class);
        parsersByPackage.put("com.netease.light", NeteaseDigestUrlResolver.class);
        parsersByPackage.put("com.netease.cloudmusic", NeteaseMusicParser.class);
        parsersByPackage.put("com.onewaystreet.weread", OwspaceParser.class);
        parsersByPackage.put("com.jiemian.news", JiemianArticleUrlResolver.class);
        // This entry matches only a notification whose packageName is literally "random".
        parsersByPackage.put("random", HottestUrlResolver.class);
		parsersByPackage.put("com.theinitium.news", InitiumArticleUrlResolver.class);
        parsersByPackage.put("com.hupu.games", HupuUrlResolver.class);
		parsersByPackage.put("com.cubic.autohome", AutoHomeParser.class);
    }

    @SuppressWarnings("rawtypes")
	public static NotificationParser getParser(NINotification notification) {
        // The containsKey check keeps a lookup miss from reaching the reflective code below with a
        // null class.
        if (!parsersByPackage.containsKey(notification.packageName)) {
            return null;
        }
        final Class clazz = parsersByPackage.get(notification.packageName);
        NotificationParser parser = null;
        try {
            // Each parser class needs an accessible no-argument constructor. A new instance is
            // made per call, so parsers hold no state between notifications. A reflection failure
            // is printed and yields null.
            parser = (NotificationParser) Class.forName(clazz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parser;
    }

}
