package com.drarinex.drarinex.injection

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.drarinex.drarinex.common.RxLifecycleFragment
import com.drarinex.domain.DrarinexPreferences
import javax.inject.Inject

/**
 * Base fragment that gets its fields injected once the activity exists, then calls
 * onFragmentReady.
 */
abstract class InjectedFragment : RxLifecycleFragment() {
    @Inject
    protected open lateinit var preferences: DrarinexPreferences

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

    /**
     * The hosting activity's support action bar, or null when it has none.
     */
    protected val actionBar: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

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
