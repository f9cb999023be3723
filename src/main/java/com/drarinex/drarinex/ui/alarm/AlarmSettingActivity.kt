/*
 * Hosts the alarm settings navigation graph and routes the toolbar Up button and the back button
 * through one path. It first pops within the graph and, once the graph's start is reached, goes
 * back to the declared parent activity. It opens the graph on the alarm settings screen or, for
 * the edit-schedule action, on the schedule list, passing the alarm id as start arguments. It
 * closes itself when the shared view model's alarm becomes null.
 */
package com.drarinex.drarinex.ui.alarm

import android.content.Intent
import android.os.Bundle

import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.DrarinexActivity2
import com.drarinex.domain.entities.AlarmEntity

import javax.inject.Inject

class AlarmSettingActivity : DrarinexActivity2() {

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.content_frame)
        // navigateUp returns false at the graph's start destination, which is what hands control
        // to the parent activity below.
        return if (navController.navigateUp()) {
            true
        } else {
            //上の画面に戻る
            val upIntent: Intent? = NavUtils.getParentActivityIntent(this)

            // A null intent means no parent activity is declared, and returning false leaves the
            // Up event unhandled.
            if (upIntent != null) {
                // This activity is not part of the application's task, so create a new task
                // with a synthesized back stack.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {

                    TaskStackBuilder.create(this).run {
                        addNextIntentWithParentStack(upIntent)
                        startActivities()
                    }

                } else {

                    // This activity is part of the application's task, so simply
                    // navigate up to the hierarchical parent activity.
                    NavUtils.navigateUpTo(this, upIntent)
                }
                true
            } else {
                false
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: AlarmSettingViewModel

    override fun injectDependencies() {
        // When the application is of another type, viewModelFactory stays uninitialized and
        // reading it in onCreate throws.
        if (application is DrarinexApplication)
            (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onBackPressed() {
        // Replaces the default back behaviour, so back pops the graph and then goes to the parent
        // activity instead of just finishing.
        onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_setting)

        val navController = Navigation.findNavController(this, R.id.content_frame)

        // Inflates the graph by hand so the start destination can be changed before it is set on
        // the controller.
        val graph = navController.navInflater.inflate(R.navigation.alarm_settings_nav_graph)

        val alarmId = intent.getStringExtra("alarmId")

        val args = AlarmSettingFragmentArgs.Builder(alarmId).build()

        // Only a fresh launch picks the start destination, and a restored state keeps the
        // navigation it already had.
        if (savedInstanceState == null && intent != null) {
            when (intent.action) {
                "com.drarinex.drarinex.ACTION.EDIT_SCHEDULE" -> {
                    // A schedule edit needs an alarm id, so a missing or blank one closes the
                    // screen.
                    if (alarmId.isNullOrBlank()) finish()
                    else graph.startDestination = R.id.alarmScheduleListFragment
                }
            }
        }

        navController.setGraph(graph, args.toBundle())

        // Setup action bar for navigation
        val appBarConfiguration = AppBarConfiguration.Builder(setOf<Int>()).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AlarmSettingViewModel::class.java)
        viewModel.alarm.observe(this, Observer<AlarmEntity> {
            // A null alarm, for example one that no longer exists, closes the whole settings
            // screen.
            if(it == null) this.finish()
        })
    }
}
