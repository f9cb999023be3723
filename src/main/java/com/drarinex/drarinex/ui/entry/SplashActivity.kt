/*
 * Runs the entry screen that hosts the splash navigation graph. On creation it injects
 * dependencies and inflates the layout. It then measures the physical screen and saves its
 * portrait-oriented size to preferences, installs splash_nav_graph on the content_frame controller
 * and fixes phones to portrait. Back and Up share navigateUp, which tries the navigation
 * controller first and then the parent activity declared for this activity.
 */
package com.drarinex.drarinex.ui.entry

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.navigation.Navigation
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.DrarinexActivity2
import dagger.android.AndroidInjection

class SplashActivity : DrarinexActivity2() {
    private var screenWidth: Int = 0

    private var screenHeight: Int = 0

    private fun initScreenSize() {
        val display = windowManager.defaultDisplay
        // On API 17 and later getRealMetrics reports the full display size, including system
        // decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val realMetrics = DisplayMetrics()
            display.getRealMetrics(realMetrics)
            screenWidth = realMetrics.widthPixels
            screenHeight = realMetrics.heightPixels
        } else try {
            // Older devices expose raw sizes only through these methods, so they are looked up by
            // reflection; any failure falls back to the plain display size.
            val mGetRawH = Display::class.java.getMethod("getRawHeight")
            val mGetRawW = Display::class.java.getMethod("getRawWidth")
            screenWidth = mGetRawW.invoke(display) as Int
            screenHeight = mGetRawH.invoke(display) as Int
        } catch (e: Exception) {
            screenWidth = display.width
            screenHeight = display.height
            Log.e("Display Info", "Couldn't use reflection to get the real display metrics.")
        }

        // Store the size in portrait orientation: height is always the longer side
        if (screenHeight < screenWidth) {
            // Swaps the two values without a temporary. For example, width 1920 and height 1080
            // become 3000, then width 3000-1920=1080, then height 3000-1080=1920.
            screenHeight += screenWidth
            screenWidth = screenHeight - screenWidth
            screenHeight -= screenWidth
        }

        mPreferences.setScreenHeight(screenHeight)
        mPreferences.setScreenWidth(screenWidth)
    }

    /**
     * Left empty because onCreate calls AndroidInjection.inject before super.onCreate, so injected
     * fields are set before the base class runs.
     */
    override fun injectDependencies() {
        // Injection is performed in onCreate
    }

    override fun navigateUp(): Boolean {
        // Returns true when the nav graph could pop a destination; otherwise falls back to the
        // parent activity.
        return if (Navigation.findNavController(this, R.id.content_frame).navigateUp())
            true
        else {
            val supportParentActivityIntent = NavUtils.getParentActivityIntent(this)
            if (supportParentActivityIntent == null) {
                return false
            } else {
                // When this activity sits in another task, a fresh back stack is built from the
                // parent chain instead of navigating within the current task.
                if (NavUtils.shouldUpRecreateTask(this,
                                supportParentActivityIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(supportParentActivityIntent)
                            .startActivities()
                } else {
                    NavUtils.navigateUpTo(this,
                            supportParentActivityIntent)
                }
                return true
            }
        }
    }

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // The first child of the NavHostFragment is treated as the visible screen; getOrNull
        // yields null when there are no children.
        val currentFragment2 = navHostFragment?.getChildFragmentManager()?.getFragments()?.getOrNull(0)
        // While the sign-in fragment shows its forgot-password view, Back is ignored entirely.
        if (currentFragment2 is SignInFragment && currentFragment2.isForgotPasswordVisible()) return

        // The default Back handling runs only when neither the graph nor a parent activity could
        // go up.
        if (!navigateUp()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(com.drarinex.drarinex.R.layout.activity_splash)
        ButterKnife.bind(this)
        initScreenSize()
        // This must follow setContentView, since content_frame only exists once the layout is
        // inflated.
        val navController = Navigation.findNavController(this, R.id.content_frame)
        val navGraph = navController.navInflater.inflate(R.navigation.splash_nav_graph)
        navController.setGraph(navGraph)

        // The isTablet resource flag lets tablets rotate freely, while other devices are locked to
        // portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
