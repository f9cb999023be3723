package com.drarinex.drarinex.injection

import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * Lifecycle binding for Singles: when the lifecycle reaches the end event the Single is disposed
 * and its result dropped, with no error sent to the subscriber.
 */
object DrarinexSingleLifecycle {

    /**
     * Ends the Single at the given event.
     */
    fun <T> bindUntilEvent(lifecycle: Observable<FragmentEvent>, event: FragmentEvent): SingleTransformer<T, T> =
        takeUntil(lifecycle.filter { it == event })

    /**
     * Ends the Single at the event that closes the state the fragment is in when subscribed
     * (e.g. STOP for START, DESTROY_VIEW for CREATE_VIEW).
     */
    fun <T> bindFragment(lifecycle: Observable<FragmentEvent>): SingleTransformer<T, T> {
        val shared = lifecycle.share()
        val end = Observable.combineLatest(
            shared.take(1).map { endOf(it) },
            shared.skip(1),
            io.reactivex.functions.BiFunction<FragmentEvent, FragmentEvent, Boolean> { endEvent, event -> event == endEvent })
            .filter { it }
        return takeUntil(end)
    }

    private fun <T> takeUntil(stop: Observable<*>): SingleTransformer<T, T> = SingleTransformer { upstream ->
        Single.ambArray(upstream, stop.firstOrError().flatMap { Single.never<T>() })
    }

    private fun endOf(event: FragmentEvent): FragmentEvent = when (event) {
        FragmentEvent.ATTACH -> FragmentEvent.DETACH
        FragmentEvent.CREATE -> FragmentEvent.DESTROY
        FragmentEvent.CREATE_VIEW -> FragmentEvent.DESTROY_VIEW
        FragmentEvent.START -> FragmentEvent.STOP
        FragmentEvent.RESUME -> FragmentEvent.PAUSE
        FragmentEvent.PAUSE -> FragmentEvent.STOP
        FragmentEvent.STOP -> FragmentEvent.DESTROY_VIEW
        FragmentEvent.DESTROY_VIEW -> FragmentEvent.DESTROY
        FragmentEvent.DESTROY, FragmentEvent.DETACH -> FragmentEvent.DETACH
    }
}
