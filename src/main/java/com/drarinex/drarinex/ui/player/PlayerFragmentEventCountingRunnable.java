/*
 * Runs on the event's mainHandler and copies the snapshot total and the current count into the
 * progress dialog. It does nothing when the dialog is null or not added.
 */
package com.drarinex.drarinex.ui.player;

class PlayerFragmentEventCountingRunnable implements Runnable {

    final PlayerFragmentEventClosure6 function;

    PlayerFragmentEventCountingRunnable(PlayerFragmentEventClosure6 function) {

        this.function = function;
    }

    @Override
    public void run() {

        if(function.event.progressDialog != null && function.event.progressDialog.isAdded()) {

            // Max is re-read on each run, so with 5 snapshots and counts[0] at 3 the dialog shows
            // 3 of 5.
            function.event.progressDialog.setMax(function.event.snapshots.size());
            function.event.progressDialog.setProgress(function.counts[0]);
        }
    }
}
