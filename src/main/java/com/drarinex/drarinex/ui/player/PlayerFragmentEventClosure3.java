/*
 * Dialog click listener that starts the snapshot download on a PlayerFragmentEvent for whichever
 * button is pressed, since which is never checked.
 */
package com.drarinex.drarinex.ui.player;

import android.content.DialogInterface;

class PlayerFragmentEventClosure3 implements DialogInterface.OnClickListener {

    final PlayerFragmentEvent event;

    PlayerFragmentEventClosure3(PlayerFragmentEvent event) {

        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        event.downloadSnapshots();
    }
}
