package com.drarinex.drarinex.common;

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
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;

/**
 * Lets a signal through only while the predicate holds for the bound object (an activity or
 * fragment). Once it fails, streams complete and single results are dropped, so nothing reaches a
 * screen that is gone or finishing.
 */
public class OperatorConditionalBinding<T> implements ObservableTransformer<T, T>,
    FlowableTransformer<T, T>, MaybeTransformer<T, T>, SingleTransformer<T, T>,
    CompletableTransformer {

  private final Object boundRef;
  private final Predicate<Object> predicate;

  /**
   * The predicate must accept the bound object's type; it is only ever tested with boundRef.
   */
  @SuppressWarnings("unchecked")
  public OperatorConditionalBinding(Object boundRef, Predicate<?> predicate) {
    this.boundRef = boundRef;
    this.predicate = (Predicate<Object>) predicate;
  }

  private boolean isBound() throws Exception {
    return predicate.test(boundRef);
  }

  @Override
  public ObservableSource<T> apply(Observable<T> upstream) {
    return upstream.takeWhile(t -> isBound());
  }

  @Override
  public Publisher<T> apply(Flowable<T> upstream) {
    return upstream.takeWhile(t -> isBound());
  }

  @Override
  public MaybeSource<T> apply(Maybe<T> upstream) {
    return upstream.filter(t -> isBound());
  }

  @Override
  public SingleSource<T> apply(Single<T> upstream) {
    return upstream.flatMap(t -> isBound() ? Single.just(t) : Single.<T>never());
  }

  @Override
  public CompletableSource apply(Completable upstream) {
    return upstream.andThen(Completable.defer(() -> isBound() ? Completable.complete() : Completable.never()));
  }
}
