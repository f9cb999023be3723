/*
 * Base for dialog fragments that gives subclasses a lifecycle owner lasting from onCreate to
 * onDestroy, optional dismiss and cancel callbacks, and Rx transformers tied to the fragment.
 * onCreate moves the private ViewLifecycleOwner to RESUMED and onDestroy moves it to DESTROYED.
 * getViewLifecycleOwner hands out that owner instead of one tied to the dialog's view. Each bind
 * transformer chains a lifecycle binding, then OperatorConditionalBinding with FRAGMENT_VALIDATOR,
 * then a switch to the main thread.
 */
package com.drarinex.drarinex.injection

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.drarinex.drarinex.common.OperatorConditionalBinding
import com.drarinex.drarinex.utils.LogUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

abstract class InjectedDialogFragment : RxAppCompatDialogFragment() {
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Assigned in onCreate, so calling getViewLifecycleOwner or onDestroy before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogLifecycleOwner: ViewLifecycleOwner

    override fun getViewLifecycleOwner(): LifecycleOwner = dialogLifecycleOwner

    companion object {
        private val TAG = LogUtils.getClassTag(InjectedDialogFragment::class.java)
        /**
         * Passes only while the fragment is added and its activity is not finishing. isAdded is
         * checked first, so activity is dereferenced only for added fragments.
         */
        private val FRAGMENT_VALIDATOR: Predicate<Fragment> = Predicate { fragment -> fragment.isAdded && !fragment.activity!!.isFinishing }
    }

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The subclass hook runs after the base setup, so onActivityReady can rely on the activity
        // already being created.
        onActivityReady()
    }

    @CallSuper
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (cancelListener != null) {
            cancelListener!!.onCancel(dialog)
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogLifecycleOwner = ViewLifecycleOwner()
        // All three events are sent back to back, so observers on this owner are active from
        // onCreate until onDestroy.
        dialogLifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        dialogLifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START)
        dialogLifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @CallSuper
    override fun onDestroy() {
        // The state is stepped down in reverse order before super.onDestroy, so observers see
        // DESTROYED before the base teardown runs.
        dialogLifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        dialogLifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        dialogLifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called after the base dismissal handling. With no listener set, only the
        // default handling happens.
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    protected open fun onActivityReady() {}
    fun <T> bindMaybeLifecycle(): MaybeTransformer<T, T> {
        return object : MaybeTransformer<T, T> {
            override fun apply(upstream: Maybe<T>): Maybe<T> {
                // The lifecycle binding comes first, then the conditional binding. observeOn comes
                // last, so every downstream callback runs on the Android main thread.
                return upstream
                    .compose(bindToLifecycle<T>())
                    .compose(OperatorConditionalBinding<Any>(this@InjectedDialogFragment, FRAGMENT_VALIDATOR))
                    .observeOn(AndroidSchedulers.mainThread()) as Maybe<T>
            }
        }
    }

    /**
     * Uses DrarinexSingleLifecycle rather than bindToLifecycle for Single streams; otherwise matches
     * the Maybe and Observable variants.
     */
    fun <T> bindSingleLifecycle(): SingleTransformer<T, T> {
        return object : SingleTransformer<T, T> {
            override fun apply(upstream: Single<T>): Single<T> {
                return upstream
                    .compose(DrarinexSingleLifecycle.bindFragment(lifecycle()))
                    .compose(OperatorConditionalBinding<Any>(this@InjectedDialogFragment, FRAGMENT_VALIDATOR))
                    .observeOn(AndroidSchedulers.mainThread()) as Single<T>
            }
        }
    }

    fun <T> bindObservableLifecycle(): ObservableTransformer<T, T> {
        return object : ObservableTransformer<T, T> {
            override fun apply(upstream: Observable<T>): Observable<T> {
                return upstream
                    .compose(bindToLifecycle<T>())
                    .compose(OperatorConditionalBinding<Any>(this@InjectedDialogFragment, FRAGMENT_VALIDATOR))
                    .observeOn(AndroidSchedulers.mainThread()) as Observable<T>
            }
        }
    }

    fun setCancelListener(cancelListener: DialogInterface.OnCancelListener) {
        this.cancelListener = cancelListener
    }

    fun showSafely(manager: FragmentManager, tag: String, isStateLost: Boolean) {
        // When isStateLost is true, the dialog is never shown and only a debug line is logged. The
        // caller supplies the flag.
        if (!isStateLost) {
            super.show(manager, tag)
        } else {
            LogUtils.logDebug(TAG, "state will loss, so skip $tag dialog display")
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ViewLifecycleOwner : LifecycleOwner {
        private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

        /**
         * Returns the registry itself so the fragment can push events through
         * handleLifecycleEvent.
         */
        override fun getLifecycle(): LifecycleRegistry {
            return lifecycleRegistry
        }
    }
}
