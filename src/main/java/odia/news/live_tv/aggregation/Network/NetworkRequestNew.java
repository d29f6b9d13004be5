package odia.news.live_tv.aggregation.Network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs one RestApi call on an I/O thread and hands the raw body, or the error, to the given
 * callbacks on the main thread.
 */
public class NetworkRequestNew {

    public static void performAsyncRequest(Observable<String> observable, Action1<String> onAction, Action1<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAction, onError);
    }
}
