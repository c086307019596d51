/*
 * Process-wide event bus on RxJava 1: postRefresh pushes a MessageEvent into one subject, and
 * toObservable filters that stream by class for each subscriber.
 */
package com.pelvevik.baselib.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 1 的事件总线：事件只发给发送时已订阅的订阅者，任何线程都可以发送
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * SerializedSubject serializes concurrent onNext calls, so the PublishSubject sees them one at
     * a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /**
     * 发送刷新事件：一个 what 为 event 的 MessageEvent
     */
    public void postRefresh(String event) {
        bus.onNext(new MessageEvent(event));
    }

    /**
     * 订阅某一类事件
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType drops events of other classes and casts the rest to T.
        return bus.ofType(type);
    }
}
