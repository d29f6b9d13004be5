/*
 * Builds a RestApi client for the live server, in the same way as DemoApiBuilder. A new
 * OkHttpClient with five-minute timeouts gets a Basic-auth interceptor, and Retrofit adds a string
 * converter and an RxJava call adapter on top. Each call returns a separate client.
 */
package odia.news.live_tv.aggregation.Network;

import java.util.concurrent.TimeUnit;

import odia.news.live_tv.aggregation.StepperActivity;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RestApiBuilder {
    private static final String SERVER_URL = "https://live.service.example/api-v2/";
    public static RestApi buildRetrofitService() {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        // Credentials come from StepperActivity's static fields at send time, not at build time;
        // header() overwrites any existing Authorization value.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .header("Authorization", Credentials.basic(StepperActivity.username, StepperActivity.password));
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        OkHttpClient okHttpClient = httpClient.build();
        // The "live.url" system property can replace the default base URL, which must keep its
        // trailing "/" for Retrofit to accept it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("live.url", SERVER_URL))
                .client(okHttpClient)
                .addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(RestApi.class);

    }
}
