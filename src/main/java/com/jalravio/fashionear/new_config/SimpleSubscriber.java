/*
 * Gives RxJava subscribers empty completion handling and logged errors, leaving onNext to
 * subclasses.
 */
package com.jalravio.fashionear.new_config;

import android.util.Log;

import rx.Subscriber;

/**
 * 网络请求的订阅者：子类只需实现 onNext，请求失败时默认只打印日志。
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleSubscriber", "request failed", e);
    }
}
