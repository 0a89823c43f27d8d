/*
 * Wraps a blocking NoHttp call in an Observable, so the network work happens off the main thread
 * and the subscriber's callbacks run on it.
 */
package com.jalravio.fashionear.new_config;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 利用 RxJava 执行 NoHttp 请求：在 io 线程同步请求，在主线程把结果交给订阅者；
 * 请求失败（网络错误等）交给订阅者的 onError。
 */
public class RxNoHttp {

    public static <T> void request(Context context, final Request<T> request, Subscriber<Response<T>> subscriber) {
        Observable.fromCallable(() -> {
            Response<T> response = NoHttp.startRequestSync(request);
            if (!response.isSucceed()) {
                // Throwing inside fromCallable turns a failed response into onError, so onNext
                // only ever receives succeeded responses.
                throw response.getException();
            }
            return response;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
