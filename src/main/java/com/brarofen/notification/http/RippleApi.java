/*
 * Declares one GET endpoint that fetches a list of articles for a name, with a maximum count and a
 * device id. The nested classes mirror the response JSON, and their field names (snake_case
 * included) have to match the JSON keys for Gson to fill them.
 */
package com.brarofen.notification.http;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RippleApi {

    String BASE_URL = "http://apps.example/api/v2/apps/";


    /**
     * max is sent as a plain integer query value, and the code here does no range check on it.
     */
    @GET("manualbox.json")
    Observable<EntityList> getArticle(@Query("enName") String enName,
                                      @Query("max") int max,
                                      @Query("udid") String udid);


    class EntityList {
        public List<Model> entity;
    }

    /**
     * Articles sit one level down, so callers go through entity, then each Model's sub_entity.
     */
    class Model {
        public List<Article> sub_entity;
    }

    class Article {
        public String title;
        public String snippet;

        public String template_type;
        public int image_total_count;
        public List<Image> image;

        /**
         * The cover images come with their own total count, kept apart from the image count and
         * list.
         */
        public int cover_total_count;
        public List<Image> cover;

        public Action action;
    }

    class Image {
        public String url;
    }

    class Action {
        public String url;
    }

}
