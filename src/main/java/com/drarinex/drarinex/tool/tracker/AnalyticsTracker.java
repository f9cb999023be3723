/*
 * Reports a user to Segment Analytics at most once per tracking session, and ends the session by
 * flushing and resetting the client. trackEventOnce and stopTracking share the tracking flag, so
 * after stopTracking the next trackEventOnce reports again.
 */
package com.drarinex.drarinex.tool.tracker;

import android.content.Context;

import androidx.annotation.UiThread;

import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.domain.DrarinexPreferences;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

public class AnalyticsTracker {

    private static final String TAG = LogUtils.getClassTag(AnalyticsTracker.class);

    private Context context;
    /**
     * True from the first reported event until the next stopTracking. Without it, repeated
     * trackEventOnce calls would identify again.
     */
    private boolean tracking = false;

    public AnalyticsTracker(Context c, DrarinexPreferences drarinexPreferences) {
        context = c;
    }

    private void flushAndReset() {
        Analytics.with(context).flush();
        // Flush runs before reset so that queued calls are sent before the client's identity is
        // cleared.
        Analytics.with(context).reset();
    }

    @UiThread
    public void trackEventOnce(String userEmail, String event) {
        if (!tracking) {
            tracking = true;
            trackEvent(userEmail, event);
        }
    }

    private void trackEvent(String userEmail, String event) {
        Analytics.with(context).identify(event, new Traits().putEmail(userEmail), null);
    }

    @UiThread
    public void stopTracking() {
        if (tracking) {
            tracking = false;
            flushAndReset();
        }
    }

}
