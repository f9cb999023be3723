package com.drarinex.drarinex.common

import android.app.Activity
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

/**
 * Abstract implementation for providing lifecycle safe binding of [io.reactivex.Maybe]s using
 * [RxAppCompatActivity]
 */
abstract class RxLifecycleActivity : RxAppCompatActivity() {
  /**
   * A finishing activity fails this check, so values arriving while it finishes are not delivered.
   */
  private val activityValidator = Predicate<Activity> { !it.isFinishing }

  /**
   * Binding a [io.reactivex.Maybe] until the given [event]
   */
  fun <T : Any> bindMaybeUntilEvent(event: ActivityEvent): MaybeTransformer<T, T> {
    // Order matters: the lifecycle binding ends the stream at the event, the validator then gates
    // on activity state, and results are delivered on the main thread.
    return MaybeTransformer { observable ->
      observable.compose(bindUntilEvent<T>(event))
          .compose(OperatorConditionalBinding(this, activityValidator))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [io.reactivex.Maybe] to the activity lifecycle
   */
  fun <T : Any> bindMaybeUntilDestroy(): MaybeTransformer<T, T> {
    // bindToLifecycle picks the end event matching the current lifecycle state, so the stream ends
    // at the opposite event of whenever it was applied.
    return MaybeTransformer { observable ->
      observable.compose(bindToLifecycle<T>())
          .compose(OperatorConditionalBinding(this, activityValidator))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }
}
