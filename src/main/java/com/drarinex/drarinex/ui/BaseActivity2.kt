package com.drarinex.drarinex.ui

import androidx.appcompat.widget.Toolbar
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.InjectedActivity

/**
 * Base of the screens that navigate with a navigation graph instead of pushed fragments: binds
 * the layout's toolbar as action bar, routes Up through [navigateUp] and leaves injection to
 * [injectDependencies].
 */
abstract class BaseActivity2 : InjectedActivity() {

    protected var toolbar: Toolbar? = null
        private set

    private var visible = false

    abstract fun injectDependencies()

    override fun inject() {
        injectDependencies()
    }

    /**
     * Up (and, where a screen routes it here, Back): by default to the parent activity declared
     * in the manifest.
     */
    open fun navigateUp(): Boolean = super.onSupportNavigateUp()

    override fun onSupportNavigateUp(): Boolean = navigateUp()

    /** True between onResume and onPause. */
    fun isActivityVisible(): Boolean = visible

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let { setSupportActionBar(it) }
    }

    override fun onResume() {
        super.onResume()
        visible = true
    }

    override fun onPause() {
        visible = false
        super.onPause()
    }
}
