package odia.news.live_tv.aggregation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bluelinelabs.logansquare.LoganSquare;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import odia.news.live_tv.aggregation.Network.RestApi;
import odia.news.live_tv.aggregation.Network.RestApiBuilder;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import standin.NewsServer;

/**
 * What the tests share: a fresh stand-in server on one port for each test, the app started from
 * its launcher, and waiting until the app's requests have come back to the main thread.
 */
final class Harness {
    static NewsServer server;
    private static int port;
    private static final AtomicInteger running = new AtomicInteger();

    /** Starts a fresh server with the data file's contents and points the app at it. */
    static NewsServer startServer() {
        if (server != null) {
            server.stop();
        }
        server = new NewsServer(Paths.get("stubs/server/data.json"));
        port = server.start(port);
        System.setProperty("live.url", "http://127.0.0.1:" + port + "/live/");
        System.setProperty("demo.url", "http://127.0.0.1:" + port + "/demo/");
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            running.incrementAndGet();
            try {
                action.call();
            } finally {
                running.decrementAndGet();
            }
        });
        return server;
    }

    /** Stores values in Hawk before the app starts, as an earlier run of the app would have. */
    static void store(String... keysAndValues) {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Hawk.put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** Launches the manifest's launcher activity and follows the splash on to MainActivity. */
    static MainActivity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        settle();
        return (MainActivity) follow(splash);
    }

    /** Creates and shows the activity that the given one started last. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request is out and nothing is left to run. */
    static void settle() {
        waitFor(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle in time");
            }
            quiet = done.getAsBoolean() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The server's data file, where expected values come from. */
    static JsonObject data() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What the server now answers the app to one of its RestApi calls (plain form values, which the server takes as they are). */
    static <T> T ask(Function<RestApi, Observable<String>> call, Class<T> model) throws IOException {
        return LoganSquare.parse(call.apply(RestApiBuilder.buildRetrofitService()).toBlocking().first(), model);
    }
}
