/*
 * Declares a Retrofit endpoint that POSTs a JSON string body to tickets.json, sending signiture
 * and timestamp as query values and returning the raw response with a String body.
 */
package com.brarofen.notification.http;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedbackApi {

    String FEEDBACK_URL = "http://support.example/zendesk/api/v2/";


    @Headers("Content-Type: application/json")
    @POST("tickets.json")
    Observable<Response<String>> feedback(@Query("signiture") String signiture,
                                            @Query("timestamp") String timestamp,
                                            @Body String feedback
    );
}
