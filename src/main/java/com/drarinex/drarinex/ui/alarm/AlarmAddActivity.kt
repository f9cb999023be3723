/*
 * Hosts the alarm-adding flow. On a fresh start, and on any new intent, it makes
 * AlarmAddNameFragment the root fragment and ignores what the intent contains. Injection goes
 * through the application component when one is available. The home button first pops the fragment
 * back stack and uses parent-activity up navigation only once that stack is empty.
 */
package com.drarinex.drarinex.ui.alarm

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.BaseActivityBehaviour
import com.drarinex.drarinex.ui.DrarinexActivity

class AlarmAddActivity : DrarinexActivity() {

    private fun handleIntent(intent: Intent) {
        showNameFragment()
    }

    private fun showNameFragment() {
        val fragment = AlarmAddNameFragment.newInstance()
        setRootFragment(fragment)
    }

    override fun inject() {
        if (application is DrarinexApplication) {
            (application as DrarinexApplication).drarinexComponent.inject(this)
        }
    }

    override fun createBehaviour(): BaseActivityBehaviour { return HomeAsUpActivityBehaviour() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_tab)
        ButterKnife.bind(this)
        // Restored state already holds the fragments, so the root is set only on a fresh creation;
        // otherwise recreating the activity would reset the flow to the name step.
        if (savedInstanceState == null) {
            val intent = intent

            intent?.let{ handleIntent(it) }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent() current before the flow restarts at the name
        // fragment.
        setIntent(intent)
        intent?.let{ handleIntent(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.backStackEntryCount > 0) {
                onBackPressed()
            } else {
                // The non-null assertion requires a parent activity to be declared for this one; a
                // null parent intent throws here.
                val upIntent = NavUtils.getParentActivityIntent(this)!!
                // When this activity runs outside its parent's task, a new task is built with the
                // parent stack instead of navigating within the current task.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    val builder = TaskStackBuilder.create(this)
                    builder.addNextIntentWithParentStack(upIntent)
                    builder.startActivities()
                } else {
                    NavUtils.navigateUpTo(this, upIntent)
                }
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    }

    inner class HomeAsUpActivityBehaviour : BaseActivityBehaviour() {
        override fun homeMenuShowOnRoot(): Boolean {
            return true
        }
    }
}
