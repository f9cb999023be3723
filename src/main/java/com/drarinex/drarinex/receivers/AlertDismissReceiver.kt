/*
 * Lets a user dismiss an incident alert from outside the app while signed in. If an access token
 * is stored, it reads the incident and alarm ids from the intent, deletes the locally stored
 * alerts for that incident, and asks the incident repository to acknowledge it. The three injected
 * fields are lateinit and filled in onContextReceived through the application's component.
 */
package com.drarinex.drarinex.receivers

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedReceiver
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.repository.IncidentRepository
import com.drarinex.domain.DrarinexPreferences
import javax.inject.Inject

class AlertDismissReceiver : InjectedReceiver() {
    @Inject
    lateinit var incidentRepository: IncidentRepository

    @Inject
    lateinit var mPreferences: DrarinexPreferences

    @Inject
    lateinit var mDBAdapter: DBAdapter

    companion object {
        /**
         * Extra keys that senders of this broadcast must use for the incident id and the alarm id.
         */
        var incidentIdExtra = "com.drarinex.drarinex.receivers.EXTRA_INCIDENT_ID"
        var alarmIdExtra = "com.drarinex.drarinex.receivers.EXTRA_ALARM_ID"
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // TextUtils.isEmpty treats both null and "" as empty, so without a token nothing is
        // cleared or acknowledged.
        if (!TextUtils.isEmpty(mPreferences.accessToken)) {
            val incidentId = intent.getStringExtra(incidentIdExtra)
            val alarmId = intent.getStringExtra(alarmIdExtra)
            // Local alerts are cleared before the acknowledgment request, so they are gone
            // whatever the request's outcome.
            mDBAdapter.clearGcmAlertsByIncidentEventId(incidentId)
            incidentRepository.acknowledgeIncident(alarmId, incidentId).subscribe(
                {

                },
                {

                },
                {

                }
            )
        }
    }

    override fun onContextReceived(context: Context) {
        (context.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
    }
}
