/*
 * Base activity for screens that show one root fragment in frame_main, with a back stack of pushed
 * fragments added on top of it. It keeps the action bar's up button and its indicator drawable in
 * step with how deep that stack is. Animations, indicator drawables and the root's home-button
 * setting come from the behaviour object returned by createBehaviour. The paused flag is set false
 * in onCreate, onPostResume and onResumeFragments and true in onPause, and setRootFragment and
 * pushFragment do nothing while it is true. While the activity is resumed with location
 * permission, it requests network location updates delivered to LocationProviderChangedReceiver,
 * and it removes them on pause through an equivalent PendingIntent.
 */
package com.drarinex.drarinex.ui

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.InjectedActivity
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver
import com.drarinex.drarinex.utils.StringUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.google.android.material.snackbar.Snackbar

abstract class BaseActivity : InjectedActivity() {

    /**
     * The toolbar is found lazily on the first read after it was cleared; setContentView clears it
     * and then binds the toolbar of the new layout.
     */
    protected var toolbar: Toolbar? = null
        get() {
            field?.let {
                return it
            }

            field = findViewById(R.id.toolbar)
            return field
        }
        private set

    /**
     * Looked up again in onCreate once fragments are restored, so a fragment restored by tag
     * after recreation is picked up.
     */
    private var rootFragment: Fragment? = supportFragmentManager.findFragmentByTag(ROOT_FRAGMENT_TAG)

    /**
     * It starts true, so root and push transactions are refused until onCreate clears it.
     */
    var paused = true
        private set

    /** True while fragment transactions and dialogs can be committed (resumed, not paused). */
    fun isActivityVisible(): Boolean = !paused

    /**
     * It mirrors the value last given to setDisplayHomeAsUpEnabled so that it can be saved in the
     * bundle and restored.
     */
    private var homeMenuShow = false

    private fun bindToolbar(newToolbar: Toolbar?) {
        toolbar = newToolbar
        newToolbar?.let {
            setSupportActionBar(newToolbar)
        }
    }

    // BehaviourProperties
    private val behaviour: BaseActivityBehaviour
        get() = createBehaviour()

    /**
     * Subclasses override this to supply their hooks; the behaviour property calls it on every
     * read, so each use gets whatever this returns at that moment.
     */
    open fun createBehaviour(): BaseActivityBehaviour {
        return BaseActivityBehaviour()
    }

    val rootFragmentValue: Fragment?
        get() = rootFragment

    /**
     * This is ignored while paused. A null fragment only clears the recorded root, with no
     * transaction, but the home-button state is still reset.
     */
    fun setRootFragment(fragment: Fragment?) {
        if (paused) return

        rootFragment = fragment

        fragment?.let {
            // The whole back stack is popped first, so no pushed fragment stays above the new
            // root.
            clearBackStack()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_main, fragment, ROOT_FRAGMENT_TAG)
                    .commit()
        }

        // Home menu state for the root screen
        setHomeMenuShow(behaviour.homeMenuShowOnRoot())

        // Zero means no drawable was given, so the current indicator is left alone.
        if (behaviour.rootHomeIndicator() != 0) {
            // Set home indicator
            supportActionBar?.let {
                it.setHomeAsUpIndicator(behaviour.rootHomeIndicator())
            }
        }

    }

    override fun finish() {
        super.finish()
        // The behaviour's onFinish hook runs after the platform finish has been requested.
        behaviour.onFinish(this)
    }

    fun clearBackStack() {
        if (isFinishing) return

        val fragmentManager = supportFragmentManager
        val entryCount = fragmentManager.backStackEntryCount

        if (entryCount > 0) {
            // Popping inclusively by the id of the oldest entry removes every pushed entry in one
            // step, for example all three in a stack of three.
            val fragmentId = fragmentManager.getBackStackEntryAt(0).id
            fragmentManager.popBackStack(fragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // Home menu state for the root screen
        setHomeMenuShow(behaviour.homeMenuShowOnRoot())

        if (behaviour.rootHomeIndicator() != 0) {
            // Set home indicator
            supportActionBar?.let {
                it.setHomeAsUpIndicator(behaviour.rootHomeIndicator())
            }
        }
    }

    /**
     * With popPrevious, a top entry whose name equals tag is popped first, so pushing b onto [a,
     * b] leaves [a, b] instead of [a, b, b].
     */
    fun pushFragment(fragment: Fragment, tag: String, popPrevious: Boolean = false,
                     enterAnim: Int = behaviour.enterAnimation(),
                     exitAnim: Int = behaviour.exitAnimation(),
                     popEnterAnim: Int = behaviour.popEnterAnimation(),
                     popExitAnim: Int = behaviour.popExitAnimation(),
                     sharedView: View? = null,
                     sharedElementName: String? = null) {


        if (paused) return

        val fragmentManager = supportFragmentManager
        val entryCount = fragmentManager.backStackEntryCount

        if (entryCount > 0 && popPrevious) {
            // Check previous pushed fragment is the same with current pushed fragment
            if (TextUtils.equals(tag, fragmentManager.getBackStackEntryAt(entryCount - 1).name)) {
                popFragment()
            }
        }

        // The transaction uses add rather than replace, so the earlier fragments stay in the
        // container below. The tag becomes only the back-stack entry name, not the fragment tag.
        val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
                .add(R.id.frame_main, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)

        // A shared-element transition is set up only when both the view and its name are given.
        sharedView?.let {
            sharedElementName?.let {
                transaction.addSharedElement(sharedView, it)
            }
        }

        // It commits allowing state loss, so a push after the state has been saved does not throw
        // but may be lost on recreation.
        transaction.commitAllowingStateLoss()

        // Home menu state for pushed fragments
        setHomeMenuShow(true)
        // Set home indicator
        if (behaviour.pushedHomeIndicator() != 0) {
            supportActionBar?.let {
                it.setHomeAsUpIndicator(behaviour.pushedHomeIndicator())
            }
        }
    }

    fun popFragment() {
        if (isFinishing) return

        val fragmentManager = supportFragmentManager
        val entryCount = fragmentManager.backStackEntryCount

        // entryCount is read before the pop, which the fragment manager runs later. So a count of
        // 1 means the root screen is coming back, and a count of 2 leaves one pushed fragment,
        // which needs the pushed indicator.
        if (entryCount > 0) {
            fragmentManager.popBackStack()

            if (entryCount == 1) {
                // Back at the root screen
                setHomeMenuShow(behaviour.homeMenuShowOnRoot())

                if (behaviour.rootHomeIndicator() != 0) {
                    supportActionBar?.let {
                        it.setHomeAsUpIndicator(behaviour.rootHomeIndicator())
                    }
                }

            } else {
                // Set home indicator
                if (behaviour.pushedHomeIndicator() != 0) {
                    supportActionBar?.let {
                        it.setHomeAsUpIndicator(behaviour.pushedHomeIndicator())
                    }
                }
            }
        } else {
            // With nothing pushed, popping closes the activity.
            finish()
        }

    }

    fun showFragment(fragment: Fragment, tagName: String) {
        pushFragment(fragment, tagName)
    }

    protected fun setHomeMenuShow(show: Boolean) {
        homeMenuShow = show
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    /**
     * The toolbar is cleared before inflating so that the getter cannot return one from the
     * previous layout. The new toolbar is then installed as the support action bar.
     */
    override fun setContentView(layoutResID: Int) {
        bindToolbar(null)
        super.setContentView(layoutResID)
        bindToolbar(findViewById(R.id.toolbar))
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        var handled = false

        // The activity's own stack is popped through popFragment so the up-button state follows;
        // default back handling runs only when nothing is pushed or the activity is finishing.
        if (fragmentManager.backStackEntryCount > 0) {
            if (!isFinishing) {
                // do some custom handling if fragment back stack isn't empty
                popFragment()
                handled = true
            }
        }

        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's up button behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * removeUpdates matches the registration made in onResume or in the permission result, because
     * the PendingIntent has the same request code and target.
     */
    override fun onPause() {
        super.onPause()
        paused = true;

        (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .removeUpdates(locationUpdatesIntent())
    }

    /**
     * The broadcast to LocationProviderChangedReceiver that location updates are requested and
     * removed with.
     */
    private fun locationUpdatesIntent(): PendingIntent = PendingIntent.getBroadcast(this,
            LocationProviderChangedReceiver.notificationId,
            Intent(this, LocationProviderChangedReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT)

    override fun onPostResume() {
        super.onPostResume()

        // paused is cleared here and in onResumeFragments, after the fragments have been resumed.
        paused = false;
    }

    override fun setTitle(titleId: Int) {
        setTitle(getString(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        // The same formatted title goes to the action bar and to the activity's own title.
        val formattedTitle = StringUtils.formatTitle(title.toString())
        supportActionBar?.setTitle(formattedTitle)
        super.setTitle(formattedTitle)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        ViewUtils.tintMenuItems(menu, resources.getColor(R.color.activityBackground))
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // permissions and grantResults are parallel arrays, so index i pairs each permission with
        // its result.
        for (i in permissions.indices) {
            val permission = permissions[i]
            val grantResult = grantResults[i]

            when (permission) {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION -> if (grantResult == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // Did get permission, we will try to get the current location
                    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

                    // Check if the user allow permission to access location
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        // A minimum time of 0 and a minimum distance of 0 ask the network provider
                        // for updates as often as it delivers them.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                0,
                                0f,
                                locationUpdatesIntent())
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // If there is no bundle or no saved key, the up button is hidden.
        homeMenuShow = savedInstanceState?.getBoolean(BUNDLE_KEY_HOME_MENU_SHOW_STATE)?:false
        setHomeMenuShow(homeMenuShow)
    }

    override fun onResume() {
        super.onResume()

        // Either location permission is enough to register for network-provider updates.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Get current location provider
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // If it's changed, we will send notification to LocationProviderChangedReceiver
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f,
                    locationUpdatesIntent())
        } else {
            // Without location permission, just notify the receiver directly.
            sendBroadcast(Intent(this, LocationProviderChangedReceiver::class.java))
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        paused = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(BUNDLE_KEY_HOME_MENU_SHOW_STATE, homeMenuShow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The toolbar height is reapplied from the dimension resource only when an action bar is
        // set, so the new configuration's value takes effect.
        val toolbar = supportActionBar
        if (toolbar != null) {
            val height = resources.getDimensionPixelSize(R.dimen.toolbarHeight)
            this.toolbar?.layoutParams?.apply { this.height = height }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paused = false
        // This runs after super.onCreate has restored the fragments, so a root added under
        // ROOT_FRAGMENT_TAG before recreation is found again.
        rootFragment = supportFragmentManager.findFragmentByTag(ROOT_FRAGMENT_TAG)

        behaviour.onCreate(this)
    }

    private fun showSnackbar(message: CharSequence, colorRes: Int) {
        // The snackbar is anchored to the content view and shown long with the given background
        // colour; nothing is shown if that view is missing.
        val view = findViewById<View>(android.R.id.content)
        view?.let {
            val snackbar = Snackbar.make(it, message,
                    Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.view.context,
                    colorRes))
            snackbar.show()
        }
    }

    protected fun showMessage(message: CharSequence) {
        showSnackbar(message, R.color.snackBarNormalBackground)
    }

    companion object {
        private const val BUNDLE_KEY_HOME_MENU_SHOW_STATE = "BUNDLE_KEY_HOME_MENU_SHOW_STATE"
        private const val ROOT_FRAGMENT_TAG = "mainRootFragment"
    }
}
