/*
 * Links one signed-in user to Segment and Intercom, and unlinks the user from both again. A single
 * in-memory flag pairs identify with logout. Each service is told about a user once per session,
 * and reset happens only after an identify.
 */
package com.drarinex.drarinex.tracker;

import android.content.Context;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.utils.LogUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

public class AnalyticsTracker {
    private static final String TAG = LogUtils.makeLogTag(AnalyticsTracker.class);

    /**
     * Starts false, so a logout before any identify does nothing; only identify and logout change
     * it.
     */
    private boolean identified = false;
    private Context context;
    private DrarinexPreferences preferences;

    public AnalyticsTracker(Context context, DrarinexPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void identify(String email, String userId) {
        // While already identified, a second identify is ignored, even with a different email or
        // id; call logout first to switch users.
        if (!identified) {
            identified = true;

            identifySegment(email, userId);
            identifyIntercom(email, userId);
        }
    }

    public void logout() {
        if (identified) {
            identified = false;

            resetSegment();
            resetIntercom();
        }
    }

    private void resetIntercom() {
        Intercom.client().reset();
    }

    private void resetSegment() {
        // Flush runs before reset so queued events are pushed out before the user's identity is
        // cleared.
        Analytics.with(context).flush();
        Analytics.with(context).reset();
    }

    private void identifySegment(String email, String userId) {
        Analytics.with(context).identify(userId,
                new Traits()
                        .putEmail(email), null);
    }

    private void identifyIntercom(String email, String userId) {
        Intercom.client().registerIdentifiedUser(Registration.create().withEmail(email).withUserId(userId));
    }
}
