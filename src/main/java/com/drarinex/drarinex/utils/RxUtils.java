/*
 * Holds a Flowable operator that passes subscription, item and completion signals through
 * unchanged to the downstream subscriber. Any error is first handed to a side consumer and then
 * forwarded.
 */
package com.drarinex.drarinex.utils;

import io.reactivex.FlowableOperator;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RxUtils {
  public static final class OperatorSuppressError<T> implements FlowableOperator<T, T> {
    final Consumer<Throwable> errorConsumer;

    public OperatorSuppressError(Consumer<Throwable> errorConsumer) {
      this.errorConsumer = errorConsumer;
    }

    @Override public Subscriber<? super T> apply(final Subscriber<? super T> subscriber) throws Exception {
      return new Subscriber<T>() {

        @Override
        public void onSubscribe(Subscription s) {
          subscriber.onSubscribe(s);
        }

        @Override
        public void onNext(T t) {
          subscriber.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
          // Failures inside the consumer are swallowed, so the original error still reaches the
          // subscriber.
          try {
            errorConsumer.accept(t);
          } catch (Throwable e) {
            // errors thrown by the consumer are ignored
          }
          // The original error is always forwarded, so the stream still ends in error.
          subscriber.onError(t);
        }

        @Override
        public void onComplete() {
          subscriber.onComplete();
        }
      };
    }
  }
}
