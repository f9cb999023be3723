/*
 * Starts RxJava Observables, Completables and Maybes on a fresh thread from Schedulers.newThread()
 * and returns nothing to the caller. Each one-argument overload forwards to its two-argument form
 * with a null observer. That form then substitutes the matching default observer, which ignores
 * values and logs errors at debug level through LogUtils.
 */
package com.drarinex.drarinex.utils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxSubscribeUtils {

    public static final String TAG = "RxSubscribeUtils";

    /**
     * Fire-and-forget: subscribes on Schedulers.newThread() with a default observer that only logs errors
     * at debug level.
     */
    public static void subscribe(Observable observable) {
        subscribe(observable, null);
    }

    public static void subscribe(Completable observable) {
        subscribe(observable, null);
    }

    public static void subscribe(Maybe observable) {
        subscribe(observable, null);
    }

    /**
     * A null observer is replaced by a default one; otherwise the caller's observer receives every
     * signal. Since nothing is returned, that observer is the only holder of the Disposable.
     */
    public static void subscribe(Completable observable, DrarinexCompletableObserver observer) {
        if (observer == null) {
            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DrarinexCompletableObserver());
        } else {
            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(observer);
        }
    }

    public static void subscribe(Observable observable, DrarinexObserver observer) {
        if (observer == null) {
            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DrarinexObserver());
        } else {
            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(observer);
        }
    }

    public static void subscribe(Maybe observable, DrarinexMaybeObserver observer) {
        if (observer == null) {
            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DrarinexMaybeObserver());
        } else {
            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(observer);
        }
    }

    /**
     * Default Maybe observer; unlike the other two defaults it keeps the Disposable from
     * onSubscribe in a package-visible field.
     */
    public static class DrarinexMaybeObserver<T> implements MaybeObserver<T> {

        Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onSuccess(T t) {

        }

        /**
         * The error is consumed here, so it does not propagate further; only a debug log records
         * it.
         */
        @Override
        public void onError(Throwable e) {
            LogUtils.logDebugWithCause(TAG, e.getMessage(), e);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Default Observable observer: discards every item and the completion, and only logs errors.
     */
    public static class DrarinexObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T o) {

        }

        @Override
        public void onError(Throwable e) {
            LogUtils.logDebugWithCause(TAG, e.getMessage(), e);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Default Completable observer: ignores completion and only logs errors.
     */
    public static class DrarinexCompletableObserver implements CompletableObserver {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtils.logDebugWithCause(TAG, e.getMessage(), e);
        }
    }
}
