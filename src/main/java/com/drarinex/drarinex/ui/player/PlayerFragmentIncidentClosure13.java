/*
 * RxJava mapping step that returns each Boolean unchanged. It also increments the shared counts[0]
 * and posts a PlayerFragmentIncidentCountingRunnable to the incident's mainHandler so the progress
 * dialog shows the new count.
 */
package com.drarinex.drarinex.ui.player;

import io.reactivex.functions.Function;

class PlayerFragmentIncidentClosure13 implements Function {

    final PlayerFragmentIncident incident;
    final int[] counts;

    PlayerFragmentIncidentClosure13(PlayerFragmentIncident incident, int[] counts) {

        this.incident = incident;
        this.counts = counts;
    }

    // counts each finished item and refreshes the progress dialog on the main thread
    public Boolean incrementAndPost(Boolean b) {

        // The one-element array is shared with the posted runnable, which reads counts[0] when it
        // runs on the main thread.
        counts[0]++;

        incident.mainHandler.post(new PlayerFragmentIncidentCountingRunnable(this));

        return b;
    }

    @Override
    public Object apply(Object o) throws Exception {

        Boolean b = (Boolean)o;

        return incrementAndPost(b);
    }
}
