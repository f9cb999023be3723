/*
 * One transformer object cuts an Observable, Flowable, Single or Maybe short once a shared
 * until-observable emits, so the same instance can be passed to compose() on any of them. Each
 * apply form converts the until-observable into the matching source type before calling takeUntil.
 * The Completable form instead waits for that observable's first item before subscribing to
 * upstream.
 */
package com.drarinex.drarinex.utils;

import com.trello.rxlifecycle3.internal.Preconditions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class SubscribeUntilTransformer<T>
        implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
                SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    private final Observable<?> untilObservable;

    public SubscribeUntilTransformer(Observable<?> observable) {
        super();
        Preconditions.checkNotNull(observable, "observable == null");
        this.untilObservable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(untilObservable);
    }

    /**
     * Equality and hash code depend only on the wrapped observable, so two transformers built over
     * the same observable compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SubscribeUntilTransformer.class != o.getClass()) return false;

        SubscribeUntilTransformer<?> that = (SubscribeUntilTransformer<?>) o;

        return untilObservable.equals(that.untilObservable);
    }

    @Override
    public int hashCode() {
        return untilObservable.hashCode();
    }

    @Override
    public String toString() {
        return "SubscribeUntilTransformer{"
                + "observable="
                + untilObservable
                + '}';
    }


    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Flowable.takeUntil expects a Publisher, so the until-observable is bridged to a
        // Flowable; LATEST sets how its items are held under backpressure.
        return upstream.takeUntil(untilObservable.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // The Single form converts the until-observable with firstOrError() before applying it.
        return upstream.takeUntil(untilObservable.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        // When the until-observable emits or completes, the Maybe completes empty instead of
        // delivering its value.
        return upstream.takeUntil(untilObservable.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // If the until-observable completes without emitting, firstElement is empty and the result
        // completes without upstream ever being subscribed.
        return untilObservable.firstElement()
                .flatMapCompletable((Function<Object, CompletableSource>) event -> {
                    return Completable.complete().andThen(upstream);
                });
    }
}
