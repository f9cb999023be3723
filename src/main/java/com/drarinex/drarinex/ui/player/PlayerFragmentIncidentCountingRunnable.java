/*
 * Runs on the incident's mainHandler and writes the incident list size and the current count into
 * the progress dialog. It skips the update when the dialog is null or not added.
 */
package com.drarinex.drarinex.ui.player;

class PlayerFragmentIncidentCountingRunnable implements Runnable {

    final PlayerFragmentIncidentClosure13 function;

    PlayerFragmentIncidentCountingRunnable(PlayerFragmentIncidentClosure13 function) {

        this.function = function;
    }

    @Override
    public void run() {

        if(function.incident.progressDialog != null && function.incident.progressDialog.isAdded()) {

            // The maximum comes from incidents, not snapshots, so with 4 incidents and counts[0]
            // at 2 the dialog shows 2 of 4.
            function.incident.progressDialog.setMax(function.incident.incidents.size());
            function.incident.progressDialog.setProgress(function.counts[0]);
        }
    }
}
