/*
 * Operator that forwards an item only when it completes a run of maxCount items, each arriving
 * within timeSpan of the one before. Every item restarts a timer on the subscriber's own
 * computation worker. When the timer for the newest item fires, the count returns to zero and
 * nothing is emitted. apply builds one LimitedDebounceTimedObserver per subscriber, which keeps
 * the count, the sequence number and the current DebounceEmitter wrapping the newest timer.
 */
package com.drarinex.drarinex.rxjava;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class MinimumDebounceOperator<T> implements ObservableOperator<T, T> {
    private final long timeSpan;
    private final TimeUnit unit;
    /**
     * At 1 or below every item is forwarded at once, since the count is already 1 when first
     * compared.
     */
    private final int maxCount;

    public MinimumDebounceOperator(final long timeSpan, final TimeUnit unit, final int maxCount) {
        this.timeSpan = timeSpan;
        this.unit = unit;
        this.maxCount = maxCount;
    }

    @Override public Observer<? super T> apply(final Observer<? super T> observer) throws Exception {
        return new LimitedDebounceTimedObserver<T>(observer, this.timeSpan, this.unit, this.maxCount);
    }

    static class LimitedDebounceTimedObserver<T> implements Observer<T>, Disposable {
        private final AtomicReference<Disposable> current = new AtomicReference<Disposable>();
        private final Observer<? super T> downstream;
        private final long timeout;
        private final TimeUnit unit;
        private final Scheduler.Worker worker;
        Disposable upstream;
        private volatile long sequence;
        private boolean done;
        private volatile int pending = 0;
        private int maxCount;

        LimitedDebounceTimedObserver(Observer<? super T> downstream, long timeout, TimeUnit unit, int maxCount) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.unit = unit;
            this.maxCount = maxCount;
            // A worker runs its tasks one at a time, and disposing it cancels every timer still
            // scheduled.
            this.worker = Schedulers.computation().createWorker();
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // A second upstream is rejected; passing this observer downstream routes downstream
            // disposal through dispose, which also stops the worker.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T t) {
            if (this.done) {
                return;
            }
            long index = sequence + 1;
            this.sequence = index;
            pending++;
            Disposable d = current.get();
            if (d != null) {
                // Cancels the previous item's timer, so only the newest item can end the run.
                d.dispose();
            }
            DebounceEmitter<T> de = new DebounceEmitter<T>(index, this);
            if (current.compareAndSet(d, de)) {
                // Items are only passed on once maxCount of them arrive before a quiet period resets the count
                if (pending < maxCount) {
                    // Example with maxCount 3 and 500 ms: items at 0, 100 and 200 ms give counts
                    // 1, 2 and 3, so the third is forwarded; a 600 ms gap after the second would
                    // let its timer reset the count to 0 first.
                    de.setResource(this.worker.schedule(de, timeout, unit));
                } else {
                    // Running the emitter directly resets the count to 0 and disposes it, so the
                    // next item starts a new run at 1.
                    de.run();
                    de.setResource(null);
                    downstream.onNext(t);
                }
            }
        }

        @Override
        public void onError(final Throwable e) {
            if (this.done) {
                // A signal after termination goes to the global error handler.
                RxJavaPlugins.onError(e);
            } else {
                this.done = true;
                this.downstream.onError(e);
                this.worker.dispose();
            }
        }

        @Override
        public void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            Disposable d = current.get();
            if (d != DisposableHelper.DISPOSED) {
                DebounceEmitter<T> de = (DebounceEmitter<T>) d;
                if (de != null) {
                    // This only resets the count, so an unfinished run is dropped before
                    // completion is passed on.
                    de.run();
                }
                this.downstream.onComplete();
                this.worker.dispose();
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        void emitIfCurrent(long idx, DebounceEmitter<T> emitter) {
            // A late timer for an older item is ignored, so it cannot cut short a run that a newer
            // item extended.
            if (idx == sequence) {
                pending = 0;
                emitter.dispose();
            }
        }

        static final class DebounceEmitter<T> extends AtomicReference<Disposable>
                implements Disposable, Runnable {
            final LimitedDebounceTimedObserver parent;
            final long index;
            /**
             * Ensures the emitter acts at most once, whether run by its timer or directly from
             * onNext or onComplete.
             */
            final AtomicBoolean fired = new AtomicBoolean();

            DebounceEmitter(long index, LimitedDebounceTimedObserver parent) {
                this.index = index;
                this.parent = parent;
            }

            @Override
            public void run() {
                if (fired.compareAndSet(false, true)) {
                    parent.emitIfCurrent(index, this);
                }
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return get() == DisposableHelper.DISPOSED;
            }

            public void setResource(Disposable d) {
                // If the emitter is already disposed, replace disposes the new task at once
                // instead of storing it.
                DisposableHelper.replace(this, d);
            }

        }
    }
}
