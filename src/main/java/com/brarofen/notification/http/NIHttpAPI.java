/*
 * Declares two rule endpoints: one fetches rule entries for the package names given in pns, and
 * the other POSTs the locally known rule versions and gets back a list of version responses.
 */
package com.brarofen.notification.http;

import com.brarofen.notification.model.AppRuleEntry;
import com.brarofen.notification.model.RuleVersion;
import com.brarofen.notification.model.RuleVersionResp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NIHttpAPI {

    String BASE_URL = "http://notify.example/api/v1/notification/";

    /**
     * All package names travel in one query value, so the caller has to join them into a single
     * string.
     */
    @GET("rule")
    Observable<List<AppRuleEntry>> rule(@Query("pns") String pns);

    @POST("rule/updated")
    Observable<List<RuleVersionResp>> ruleUpdated(@Body List<RuleVersion> versions);

}
