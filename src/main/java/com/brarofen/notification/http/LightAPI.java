/*
 * Declares two GET endpoints for a daily report list and for an article list, plus plain
 * field-only classes into which the response JSON is mapped by field name.
 */
package com.brarofen.notification.http;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LightAPI {
    String BASE_URL = "http://l.m.163.com/light/";

    @GET("dailyreport.html")
    Observable<Report> report();


    /**
     * The docId value is placed into the path segment, so the fixed 0-3 suffix is part of every
     * request URL.
     */
    @GET("reportArticle/list/{docId}/0-3.html")
    Observable<ArticleList> getArticle(@Path("docId") String docId);

    class Report {
        public List<Topic> reportList;
    }

    class Topic {
        public String date;
        public String topicid;
        public int type;
    }

    class ArticleList {
        public List<Article> list;
    }

    class Article {
        public String docid;
        public String digest;
        public List<Image> imageList;
        public String title;
    }

    class Image {
        public String imgsrc;
        public String bodyImgsrc;
    }

}
