/*
 * Adapts PlayerFragmentEvent.merge to an RxJava BiFunction through one shared instance, handing
 * back the first argument.
 */
package com.drarinex.drarinex.ui.player;

import io.reactivex.functions.BiFunction;

public final class PlayerEventMerger implements BiFunction<String, Object, String> {
    public static final PlayerEventMerger INSTANCE = new PlayerEventMerger();

    private PlayerEventMerger() {
    }


    @Override
    public String apply(String mergedEvent, Object nextEvent) throws Exception {
        PlayerFragmentEvent.merge(mergedEvent, nextEvent);
        // The result is the same mergedEvent reference that was passed in, whatever merge does
        // with it.
        return mergedEvent;
    }
}
