/*
 * RxJava mapping step that passes each Boolean through unchanged. It also counts the item in the
 * shared counts array and posts a PlayerFragmentEventCountingRunnable to the event's mainHandler
 * to show the new count.
 */
package com.drarinex.drarinex.ui.player;

import io.reactivex.functions.Function;

class PlayerFragmentEventClosure6 implements Function {

    final PlayerFragmentEvent event;
    final int[] counts;

    PlayerFragmentEventClosure6(PlayerFragmentEvent event, int[] counts) {

        this.event = event;
        this.counts = counts;
    }

    // counts each finished item and refreshes the progress dialog on the main thread
    public Boolean incrementAndPost(Boolean b) {

        // A one-element array lets the runnable read the same count later on the main thread.
        counts[0]++;

        event.mainHandler.post(new PlayerFragmentEventCountingRunnable(this));

        return b;
    }

    @Override
    public Object apply(Object o) throws Exception {

        Boolean b = (Boolean)o;

        return incrementAndPost(b);
    }
}
