package com.drarinex.drarinex.common

import androidx.fragment.app.Fragment
import com.drarinex.drarinex.injection.DrarinexSingleLifecycle
import com.drarinex.drarinex.ui.BaseFragment
import com.drarinex.drarinex.utils.SubscribeUntilTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import java.util.HashMap

/**
 * Contains all helper methods for [Fragment] subclasses to provide
 * lifecycle safe binding of [Completable]s, [Flowable]s, [Maybe]s, [Single]s and
 * [Observable]s.
 *
 * Use [RxLifecycleActivity] for its Activity counterpart
 */
abstract class RxLifecycleFragment : BaseFragment() {
  /**
   * Only ever cleared here, in onDestroyView, so views cached for one view instance are not reused
   * after it is destroyed.
   */
  private var viewCache: HashMap<*, *>? = null

  companion object {
    /**
     * Shared by every binding below; a fragment passes only while added and its activity is not
     * finishing.
     */
    private val FRAGMENT_VALIDATOR = Predicate<Fragment> {
      // The not-null assertion throws when the fragment has no activity; that case is only avoided
      // because isAdded is checked first and short-circuits.
      it.isAdded && !it.activity?.isFinishing!!
    }
  }

  /**
   * Binding a [Completable] until the given [event]
   */
  fun <T : Any> bindCompletableUntilEvent(event: FragmentEvent): CompletableTransformer {
    // The type parameter only feeds bindUntilEvent; a Completable carries no values.
    return CompletableTransformer { subscription ->
      subscription.compose(bindUntilEvent<T>(event))
          .compose(OperatorConditionalBinding<Any>(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Completable] to the fragment lifecycle
   */
  fun bindCompletableUntilDestroy(): CompletableTransformer {
    return CompletableTransformer { subscription ->
      subscription.compose(bindToLifecycle<Any>())
          .compose(OperatorConditionalBinding<Any>(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Flowable] to the fragment lifecycle
   */
  fun <T : Any> bindFlowableUntilDestroy(): FlowableTransformer<T, T> {
    return FlowableTransformer { subscription ->
      subscription.compose(bindToLifecycle<T>())
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Maybe] until the given [event]
   */
  fun <T : Any> bindMaybeUntilEvent(event: FragmentEvent): MaybeTransformer<T, T> {
    return MaybeTransformer { observable ->
      observable.compose(bindUntilEvent<T>(event))
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Maybe] to the fragment lifecycle
   */
  fun <T : Any> bindMaybeUntilDestroy(): MaybeTransformer<T, T> {
    return MaybeTransformer { observable ->
      observable.compose(bindToLifecycle<T>())
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Single] until the given [event]
   */
  fun <T : Any> bindSingleUntilEvent(event: FragmentEvent): SingleTransformer<T, T> {
    // Singles go through DrarinexSingleLifecycle instead of the base bindUntilEvent, while the
    // validator and main-thread delivery stay as for the other types.
    return SingleTransformer { subscription ->
      subscription.compose(DrarinexSingleLifecycle.bindUntilEvent(lifecycle(), event))
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Single] to the fragment lifecycle
   */
  fun <T : Any> bindSingleUntilDestroy(): SingleTransformer<T, T> {
    // Like the event variant, but the end event comes from DrarinexSingleLifecycle.bindFragment for
    // the fragment lifecycle.
    return SingleTransformer { subscription ->
      subscription.compose(DrarinexSingleLifecycle.bindFragment(lifecycle()))
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Observable] until the given [event]
   */
  fun <T : Any> bindObservableUntilEvent(event: FragmentEvent): ObservableTransformer<T, T> {
    return ObservableTransformer { observable ->
      observable.compose(bindUntilEvent<T>(event))
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Binding a [Observable] to the fragment lifecycle
   */
  fun <T : Any> bindObservableUntilDestroy(): ObservableTransformer<T, T> {
    return ObservableTransformer { observable ->
      observable.compose(bindToLifecycle<T>())
          .compose(OperatorConditionalBinding(this, FRAGMENT_VALIDATOR))
          .observeOn(AndroidSchedulers.mainThread())
    }
  }

  /**
   * Builds a [SubscribeUntilTransformer] driven by the given [event]
   */
  fun <T : Any> bindSubscriptionUntil(event: FragmentEvent): SubscribeUntilTransformer<T> {
    // Only lifecycle emissions equal to the event drive the transformer; any other event is
    // ignored.
    return SubscribeUntilTransformer(lifecycle().filter { it == event })
  }

  /**
   * Run specific block of codes on RESUME
   */
  protected fun executeOnResume(function: () -> Unit) {
    // The already complete source only reaches the block through the transformer, so whether and
    // when it runs on RESUME rests on SubscribeUntilTransformer.
    Completable.complete()
        .compose(bindSubscriptionUntil<Any>(FragmentEvent.RESUME))
        .subscribe { function() }
  }

  /**
   * No-op visibility hook
   */
  protected fun onVisibilityChanged2(visible: Boolean) {
    /* No-op */
  }

  override fun onDetach() {
    super.onDetach()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The view cache is cleared after the base teardown, once the fragment's view is gone.
    clearViewCache()
  }

  override fun clearViewCache() {
    viewCache?.clear()
  }
}
