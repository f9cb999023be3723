/*
 * Dialog listener that starts the snapshot download of a PlayerFragmentIncident on any button,
 * since which is not checked.
 */
package com.drarinex.drarinex.ui.player;

import android.content.DialogInterface;

class PlayerFragmentIncidentClosure9 implements DialogInterface.OnClickListener {

    final PlayerFragmentIncident incident;

    PlayerFragmentIncidentClosure9(PlayerFragmentIncident incident) {

        this.incident = incident;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        incident.downloadSnapshots();
    }
}
