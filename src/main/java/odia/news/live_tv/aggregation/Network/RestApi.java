/*
 * Declares the server endpoints as Retrofit methods. Each one sends a form-encoded POST to a PHP
 * script relative to the builder's base URL, using the map's entries as form fields. Each returns
 * an Observable that emits the whole response body as one String for the caller to parse.
 * DemoApiBuilder and RestApiBuilder create implementations; each builder picks the server and adds
 * the auth header.
 */
package odia.news.live_tv.aggregation.Network;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * With the RxJava call adapter, nothing is sent when a method is called: the request starts on
 * subscription, and each new subscription sends it again. The caller chooses the threads through
 * its own schedulers.
 */
public interface RestApi {
    /**
     * Retrofit throws IllegalArgumentException for a null map, or for a null key or value inside
     * it, so every field passed must have a value.
     */
    @FormUrlEncoded
    @POST("news.php")
    Observable<String> getnewslist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("get_category.php")
    Observable<String> getinfo(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("add-media.php")
    Observable<String> getJSON(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("media-language.php")
    Observable<String> langlist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("state-language.php")
    Observable<String> statelist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("news-detail.php")
    Observable<String> getnewscompare(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("debate.php")
    Observable<String> getdebate(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("media-by-langauage.php")
    Observable<String> getselctedmedia(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("news-media-list.php ")
    Observable<String> getmedialist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("add_media_review.php")
    Observable<String> addreview(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("add_news_review.php")
    Observable<String> addreviewnews(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("signup.php")
    Observable<String> setlogin(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("one-signal.php")
    Observable<String> setonesignel(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("review_list.php")
    Observable<String> getreviewlist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("media_detail.php")
    Observable<String> getmediadetails(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("search-news.php")
    Observable<String> searchnewslist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("news-review-list.php")
    Observable<String> getreviewlistnews(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("add-news.php")
    Observable<String> addnews(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("media.php")
    Observable<String> getmedia(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("debate-review-list.php")
    Observable<String> getdebatereviewlist(@FieldMap Map<String, String> jsonBody);

    @FormUrlEncoded
    @POST("add-debate-review.php")
    Observable<String> adddebatereview(@FieldMap Map<String, String> jsonBody);
}
