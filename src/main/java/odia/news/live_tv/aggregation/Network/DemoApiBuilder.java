/*
 * Builds a RestApi client for the demo server. Each call makes a new OkHttpClient with five-minute
 * connect and read timeouts and an interceptor that adds HTTP Basic credentials to every request.
 * It then wraps that client in Retrofit with a string converter and an RxJava call adapter.
 */
package odia.news.live_tv.aggregation.Network;

import java.util.concurrent.TimeUnit;

import odia.news.live_tv.aggregation.StepperActivity;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DemoApiBuilder {
    private static final String SERVER_URL = "https://demo.service.example/api-v2/";

    public static RestApi buildRetrofitService() {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        // The username and password are read from StepperActivity's static fields when each
        // request is sent, so later changes reach clients already built; header() replaces any
        // Authorization header the request carried.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .header("Authorization", Credentials.basic(StepperActivity.username, StepperActivity.password));
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        OkHttpClient okHttpClient = httpClient.build();
        // A "demo.url" system property overrides the default base URL, and Retrofit rejects a base
        // URL that lacks the trailing "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("demo.url", SERVER_URL))
                .client(okHttpClient)
                .addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(RestApi.class);

    }
}
