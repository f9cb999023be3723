package com.drarinex.drarinex.ui.camera.add

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import butterknife.BindView
import butterknife.ButterKnife
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.DrarinexActivity2
import javax.inject.Inject

/**
 * Hosts the add-camera wizard (add_camera_nav_graph); ACTION_ADD_NVR starts it at the hub setup
 * graph. The steps report how far the user got and the outcome, which are logged when the wizard
 * closes.
 */
class AddCameraActivity : DrarinexActivity2() {

    /**
     * The wizard's steps in order: a step only moves furthestStep forward.
     */
    enum class FurthestStep {
        CHOOSE_CAMERA_TYPE,
        SELECT_YOUR_CAMERA,
        NAME_YOUR_CAMERA,
        TEST_CAMERA
    }

    @BindView(R.id.root_view)
    lateinit var mRootView: View

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    var furthestStep: FurthestStep? = null

    var cameraIdentifier: String? = null

    /** Outcome details put by the steps ("result" ...), logged with the furthest step. */
    val resultMap: MutableMap<String, String> = HashMap()

    override fun injectDependencies() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_camera)
        ButterKnife.bind(this)

        savedInstanceState?.let {
            furthestStep = it.getSerializable(KEY_FURTHEST_STEP) as FurthestStep?
            cameraIdentifier = it.getString(KEY_CAMERA_ID)
            @Suppress("UNCHECKED_CAST")
            (it.getSerializable(KEY_RESULT) as HashMap<String, String>?)?.let { saved -> resultMap.putAll(saved) }
        }

        val navController = Navigation.findNavController(this, R.id.content_frame)
        val graph = navController.navInflater.inflate(R.navigation.add_camera_nav_graph)
        if (intent?.action == ACTION_ADD_NVR) {
            graph.startDestination = R.id.nvr_setup_graph
        }
        navController.graph = graph

        val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>()).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_FURTHEST_STEP, furthestStep)
        outState.putString(KEY_CAMERA_ID, cameraIdentifier)
        outState.putSerializable(KEY_RESULT, HashMap(resultMap))
    }

    fun saveFurthestStep(step: FurthestStep) {
        furthestStep = step
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onSupportNavigateUp(): Boolean {
        return navigateUp()
    }

    override fun onBackPressed() {
        navigateUp()
    }

    /**
     * Pops the wizard's own steps first; from its first screen it goes up to the parent activity.
     */
    override fun navigateUp(): Boolean {
        if (Navigation.findNavController(this, R.id.content_frame).navigateUp()) return true
        val upIntent: Intent? = NavUtils.getParentActivityIntent(this)
        if (upIntent == null) {
            finish()
        } else if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities()
            finish()
        } else {
            NavUtils.navigateUpTo(this, upIntent)
        }
        return true
    }

    override fun onDestroy() {
        if (isFinishing) {
            val event = CustomEvent(if (intent?.action == ACTION_ADD_NVR) "Add Hub" else "Add Camera")
            furthestStep?.let { event.putCustomAttribute("furthest step", it.name) }
            cameraIdentifier?.let { event.putCustomAttribute("camera", it) }
            resultMap.forEach { (key, value) -> event.putCustomAttribute(key, value) }
            Answers.getInstance().logCustom(event)
        }
        super.onDestroy()
    }

    companion object {
        const val ACTION_ADD_NVR = "com.drarinex.drarinex.ACTION_ADD_NVR"
        private const val KEY_FURTHEST_STEP = "furthest_step"
        private const val KEY_CAMERA_ID = "camera_id"
        private const val KEY_RESULT = "result"
    }
}
