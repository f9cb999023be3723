/*
 * Dialog listener that deletes the incident only when the positive button is pressed. Negative,
 * neutral and list-item clicks do nothing.
 */
package com.drarinex.drarinex.ui.player;

import android.content.DialogInterface;

class PlayerFragmentIncidentClosure8 implements DialogInterface.OnClickListener {

    final PlayerFragmentIncident incident;

    PlayerFragmentIncidentClosure8(PlayerFragmentIncident incident) {

        this.incident = incident;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == DialogInterface.BUTTON_POSITIVE) {
            incident.deleteIncident();
        }
    }
}
