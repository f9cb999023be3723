package com.drarinex.drarinex.injection

import android.os.Bundle
import androidx.annotation.CallSuper
import com.drarinex.drarinex.common.RxLifecycleFragment
import com.drarinex.domain.DrarinexPreferences
import javax.inject.Inject

/**
 * Base fragment that gets its fields injected once the activity exists, then calls
 * onFragmentReady.
 */
abstract class InjectedFragment : RxLifecycleFragment() {
    @Inject
    protected lateinit var preferences: DrarinexPreferences

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val application = activity?.application
        // Injection runs only under DrarinexApplication; otherwise preferences stays uninitialized
        // and reading it throws.
        if (application is DrarinexApplication) {
            application.drarinexComponent.inject(this)
        }
        // Called after injection so subclasses can use injected fields here.
        onFragmentReady()
    }

    protected open fun onFragmentReady() {}
    @CallSuper
    override fun onDetach() {
        super.onDetach()
        // Detaching always reports the fragment as no longer visible.
        onVisibilityChanged(false)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
