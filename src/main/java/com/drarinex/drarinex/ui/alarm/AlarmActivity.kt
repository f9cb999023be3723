/*
 * Hosts alarm screens in a single activity. It picks the fragment to show from the intent action,
 * either at first creation or on a new intent, and keeps that intent in currentIntent. A broadcast
 * receiver, registered only between onResume and onPause, closes the screen when the alarm being
 * shown is deleted elsewhere. Up navigation first pops the fragment back stack and only then
 * leaves for the parent activity, resetting any AlarmNameFragment along the way.
 */
package com.drarinex.drarinex.ui.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.view.MenuItem
import android.widget.Toast

import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AddDisarmTimeFragment
import com.drarinex.drarinex.fragments.AlarmScheduleListFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedActivity
import com.drarinex.drarinex.ui.BaseActivityBehaviour

class AlarmActivity : InjectedActivity() {
    companion object {
    }

    private val handler: Handler = Handler()
    private var currentIntent: Intent? = null
    /**
     * The deleted alarm's id is compared with the id in currentIntent. The toast and finish() are
     * posted to a handler, which was created on the thread that built the activity, so they run as
     * a later message after onReceive returns.
     */
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if("com.drarinex.drarinex.AlarmActivity.ACTION_ALARM_DELETED" == action) {
                val alarmId = intent.getStringExtra("alarmId")
                // Both sides can be null. A broadcast with no alarmId, while the current intent
                // also has none, counts as a match and closes the screen.
                if(alarmId == currentIntent?.getStringExtra("alarmId")) {
                    handler.post {
                        Toast.makeText(this@AlarmActivity, R.string.ALARM_DOES_NOT_EXIST_ERROR_DESC_ANDROID, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }

    inner class HomeAsUpActivityBehaviour : BaseActivityBehaviour() {
        override fun homeMenuShowOnRoot(): Boolean = true
    }

    override fun createBehaviour(): BaseActivityBehaviour = HomeAsUpActivityBehaviour()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm)
        ButterKnife.bind(this)
        // The intent is dispatched only on a fresh start. On recreation the earlier fragments come
        // back with the saved state, and only currentIntent is restored so the receiver can still
        // match ids.
        if(savedInstanceState == null) {
            intent?.let {
                handleIntent(it)
            }
        } else {
            currentIntent = intent
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // Up behaves like Back while fragments sit on the back stack. It leaves the
                // activity only from the root fragment.
                if(supportFragmentManager.backStackEntryCount > 0) {
                    onBackPressed()
                } else {
                    notifyAlarmNameFragment()
                    // The !! throws if no parent activity is declared for this activity.
                    val upIntent = NavUtils.getParentActivityIntent(this)!!
                    // If the parent belongs to another task, a fresh task is built with the
                    // parent's stack. Otherwise the activity navigates up within the current task.
                    NavUtils.shouldUpRecreateTask(this, upIntent)?.let {
                        if(it) {
                            TaskStackBuilder.create(this).apply {
                                addNextIntentWithParentStack(upIntent)
                                startActivities()
                            }
                        } else {
                            NavUtils.navigateUpTo(this, upIntent)
                        }
                    }
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * The intent is saved before the login check, so the deletion receiver matches against it even
     * if the user is sent to login.
     */
    private fun handleIntent(it: Intent) {
        currentIntent = it
        if(isLoggedIn()) {
            when(it.action) {
                "com.drarinex.drarinex.ACTION_ADD_ALARM" -> showAddAlarm()
                "com.drarinex.drarinex.ACTION.EDIT_SCHEDULE" -> {
                    val alarmId = it.getStringExtra("alarmId")
                    // A missing or blank id has nothing to show, so the activity closes instead of
                    // opening an empty schedule.
                    if(alarmId.isNullOrBlank()) {
                        finish()
                    } else {
                        showScheduleList(alarmId!!)
                    }
                }
                "com.drarinex.drarinex.ACTION_VIEW_ALARM_SETTINGS" -> {
                    val alarmId = it.getStringExtra("alarmId")
                    if(alarmId.isNullOrBlank()) {
                        finish()
                    } else {
                        showAlarmSettings(alarmId!!)
                    }
                }
                "com.drarinex.drarinex.ACTION_ADD_DISARM_TIME" -> showAddDisarmTime(it)
                else -> finish()
            }
        } else {
            Toast.makeText(applicationContext, R.string.ACCOUNT_NOT_LOGGED_IN_ERROR_DESC_ANDROID, Toast.LENGTH_SHORT).show()
            navigateToLogin()
        }
    }

    /**
     * setIntent makes later getIntent() calls return this intent rather than the one that first
     * started the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent?.let {
            handleIntent(it)
        }
    }

    private fun showScheduleList(alarmId: String) {
        showFragment(AlarmScheduleListFragment.newInstance(alarmId))
    }

    /**
     * A missing weekDay or startTime falls back to 0.
     */
    private fun showAddDisarmTime(intent: Intent) {
        // default end time is 23:59 in milliseconds
        showFragment(AddDisarmTimeFragment.newInstance(intent.getStringExtra("alarmId"),
            intent.getIntExtra("weekDay", 0),
            intent.getLongExtra("startTime", 0L),
            intent.getLongExtra("endTime", 86340000L)))
    }

    private fun showAddAlarm() {
        showFragment(AlarmNameFragment.newInstance())
    }

    private fun showAlarmSettings(alarmId: String) {
        showFragment(AlarmSettingFragment.newInstance(alarmId))
    }

    /**
     * Injection happens only when the application is a DrarinexApplication. Any other application
     * leaves the fields uninjected.
     */
    override fun inject() {
        application?.let {
            when(it) {
                is DrarinexApplication -> {
                    it.drarinexComponent.inject(this)
                }
            }
        }
    }

    /**
     * The pop runs first, so the fragment notified is the one now shown after going back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        notifyAlarmNameFragment()
    }

    private fun notifyAlarmNameFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        when(fragment) {
            is AlarmNameFragment -> {
                fragment.resetAlarm()
            }
        }
    }

    /**
     * Registration here pairs with unregistering in onPause. Unregistering a receiver that was
     * never registered would throw.
     */
    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("com.drarinex.drarinex.AlarmActivity.ACTION_ALARM_DELETED")
        registerReceiver(messageReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(messageReceiver)
    }
}
