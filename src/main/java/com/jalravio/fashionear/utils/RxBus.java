/*
 * Process-wide event bus: one Subject receives every posted event, and each subscriber gets only
 * the events of the class it asked for.
 */
package com.jalravio.fashionear.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线：post 发送事件，toObservable 按事件类型订阅。
 */
public class RxBus {

    private static volatile RxBus mInstance;
    /**
     * SerializedSubject lets post be called from several threads; PublishSubject hands subscribers
     * only events posted after they subscribed, with no replay.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送事件，所有订阅了该类型的订阅者都会收到
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 只接收 eventType 类型的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters by isInstance, so subclasses of eventType are delivered too.
        return mBus.ofType(eventType);
    }
}
