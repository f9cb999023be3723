package com.drarinex.drarinex.ui.winhub

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.DrarinexActivity2

class WinHubActivity : DrarinexActivity2() {
    override fun injectDependencies() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_win_hub)

        // The graph is set here, so the nav host in the layout must not declare one of its own.
        val navController = Navigation.findNavController(this, R.id.content_frame)
        navController.setGraph(R.navigation.win_hub)

        // An empty top-level set means no destination counts as top level, so every screen shows
        // an Up arrow.
        val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>()).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
    }

    /**
     * Keeps getIntent() pointing at the latest launch intent rather than the one that first
     * created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Back is routed through navigateUp so it leaves through the same parent-activity path as the
     * Up button.
     */
    override fun onBackPressed() {
        navigateUp()
    }

    /**
     * Returns false only when the graph is at its start and the manifest declares no parent
     * activity.
     */
    override fun navigateUp(): Boolean {
        val nav = Navigation.findNavController(this, R.id.content_frame)
        if (!nav.navigateUp()) {
            // nothing left to pop in the nav graph, so go up to the parent activity
            val res = NavUtils.getParentActivityIntent(this)
            return if (res != null) {
                if (NavUtils.shouldUpRecreateTask(this, res)) {
                    // This activity is not part of the application's task, so create a new task
                    // with a synthesized back stack.
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(res).startActivities()
                } else {
                    // This activity is part of the application's task, so simply
                    // navigate up to the hierarchical parent activity.
                    NavUtils.navigateUpTo(this, res)
                }
                true
            } else {
                false
            }
        }
        return true
    }
}
