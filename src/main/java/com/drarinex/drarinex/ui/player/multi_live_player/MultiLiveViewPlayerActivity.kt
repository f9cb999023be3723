/*
 * Hosts the multi live view player's navigation graph for the camera id passed in the "cameraId"
 * extra, and finishes at once if that extra is empty. Back presses go first to fragments that
 * implement FragmentOnBackPressedInterface. System bars follow the orientation through
 * SystemUiHider: show2 is called on pause, and in portrait on resume or after a configuration
 * change.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.Navigation
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.BaseActivityBehaviour
import com.drarinex.drarinex.ui.DrarinexActivity
import com.drarinex.drarinex.ui.widgets.util.SystemUiHider
import dagger.android.AndroidInjection

class MultiLiveViewPlayerActivity : DrarinexActivity() {

    private lateinit var uiHider: SystemUiHider

    override fun inject() {

    }

    override fun createBehaviour(): BaseActivityBehaviour {
        return object : BaseActivityBehaviour() {
            override fun enterAnimation(): Int = R.anim.slide_right_in

            override fun exitAnimation(): Int = R.anim.slide_right_out

            override fun popEnterAnimation(): Int = R.anim.slide_right_to_center

            override fun popExitAnimation(): Int = R.anim.slide_up_400
        }
    }

    override fun onBackPressed() {
        val supportFragmentManager = supportFragmentManager
        // With an empty back stack the root fragment is asked; otherwise the fragment in
        // content_frame is asked. Either one returning true consumes the press.
        val handled = if (supportFragmentManager.backStackEntryCount <= 0) {
            val rootFragment = rootFragmentValue
            rootFragment is FragmentOnBackPressedInterface && rootFragment.handleBackPressed()
        } else {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.content_frame)
            navHostFragment is FragmentOnBackPressedInterface && navHostFragment.handleBackPressed()
        }

        if (handled) {
            return
        }

        super.onBackPressed()
    }

    private fun setSystemUiVisible(visible: Boolean) {
        // Landscape passes true, which calls hide2; portrait passes false, which calls show2.
        if (visible) {
            uiHider.hide2()
        } else {
            uiHider.show2()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setSystemUiVisible(newConfig.orientation == ORIENTATION_LANDSCAPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before the base activity
        // uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_multi_live_view_player)
        butterknife.ButterKnife.bind(this)

        uiHider =
            com.drarinex.drarinex.ui.widgets.util.SystemUiHider.create(this, window.decorView, 15)
        uiHider.updateFlags(1792, -1)
        uiHider.initListener()

        val cameraId = intent.getStringExtra("cameraId")
        // Without a camera id there is nothing to play, so the activity closes before any
        // navigation is set up.
        if (TextUtils.isEmpty(cameraId)) {
            finish()
            return
        }

        val navController = Navigation.findNavController(this, R.id.content_frame)
        val bundle =
            MultiLiveViewPlayerFragmentArgs.Builder(cameraId!!).build().toBundle()
        // Navigation graph resource, started with the camera id as its arguments
        navController.setGraph(R.navigation.multi_live_view_player_nav_graph, bundle)
    }

    override fun onPause() {
        super.onPause()

        // show2 runs on every pause, and onResume then applies the orientation rule again.
        uiHider.show2()
    }

    override fun onResume() {
        super.onResume()

        val isLandscape =
            resources.configuration.orientation == ORIENTATION_LANDSCAPE
        setSystemUiVisible(isLandscape)
    }

    /**
     * Fragments implement this to take back presses; returning true stops the default back
     * handling.
     */
    interface FragmentOnBackPressedInterface {
        fun handleBackPressed(): Boolean
    }

    companion object
}
