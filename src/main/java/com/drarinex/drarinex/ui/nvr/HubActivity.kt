/*
 * Hosts the hub screens and picks the root fragment from the action of the intent that reached it.
 * It finishes itself when that action is missing or unknown. A fresh start goes through onCreate
 * and a later intent goes through onNewIntent, and both call handleIntent, which sets the root
 * fragment. The Up button pops the fragment back stack first and only goes to the parent activity
 * once that stack is empty. A bus subscriber passes forced-logout events on to handleForceLogout.
 */
package com.drarinex.drarinex.ui.nvr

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
import com.squareup.otto.Subscribe

class HubActivity : DrarinexActivity() {

    override fun createBehaviour(): BaseActivityBehaviour {
        return object : BaseActivityBehaviour() {
            override fun homeMenuShowOnRoot(): Boolean {
                return true
            }
        }
    }

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hub)
        ButterKnife.bind(this)

        // The intent is handled only on a fresh start, so a recreated activity does not set its
        // root fragment a second time.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored first so later getIntent calls see it rather than the one that
        // started the activity.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) : Boolean {
        // A null action short-circuits to false. For example, viewNvrDebug shows the debug
        // fragment and yields true, while any other string falls to else and yields false.
        val handledAction = intent.action != null && when (intent.action) {
            "com.drarinex.drarinex.ACTION_VIEW_NVRS" -> {
                setRootFragment(HubListFragment.newInstance())
                true
            }
            "viewNvrDebug" -> {
                // The !! throws if the intent carries no nvrId string extra.
                val nvrId = intent.getStringExtra("nvrId")!!
                showNvrDebug(nvrId)
                true
            }
            else -> {
                false
            }

        }
        // A missing or unhandled action finishes the activity, and neither caller uses the
        // returned value.
        if (!handledAction) {
            finish()
            return false
        }
        return true
    }

    private fun showNvrDebug(nvrId: String) {
        setRootFragment(NvrDebugFragment.newInstance(nvrId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                val fragmentManager = supportFragmentManager
                if (fragmentManager.backStackEntryCount > 0) {
                    onBackPressed()
                } else {
                    navigateUp()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Navigates to the parent activity, rebuilding the task stack when the parent
     * has to be recreated and otherwise bringing it to the top with CLEAR_TOP.
     */
    fun navigateUp() {
        // The !! throws when no parent activity is declared for this activity.
        val upIntent = NavUtils.getParentActivityIntent(this)!!

        // When the parent is not in this task, a new back stack is built with the parent at its
        // root. Otherwise CLEAR_TOP reuses the existing parent instance and removes the activities
        // above it.
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            val taskStackBuilder = TaskStackBuilder.create(this)
            taskStackBuilder.addNextIntent(upIntent)
            taskStackBuilder.startActivities()
            finish()
        } else {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(upIntent)
            finish()
        }
    }

    /**
     * Otto delivers posted ForceLogout events here while this activity is registered on the bus.
     */
    @Subscribe
    fun forceLogout(logoutArgu: ForceLogout) {
        handleForceLogout(logoutArgu)
    }

    companion object
}
