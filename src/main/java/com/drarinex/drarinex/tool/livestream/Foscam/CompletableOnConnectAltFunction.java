/*
 * RxJava Function that, given a Foscam connection, calls the manager's alternate completable hook
 * with the Completable fixed at construction and then returns that same Completable. Every call
 * returns the same instance, whatever connection is passed.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

public final class CompletableOnConnectAltFunction implements Function<ConnectionFoscam, Completable> {

    private final Completable completable;

    public CompletableOnConnectAltFunction(Completable completable) {
        this.completable = completable;
    }

    @Override
    public Completable apply(ConnectionFoscam connection) throws Exception {
        // Runs before the return. Any exception it throws leaves apply, and the Completable is not
        // returned.
        FoscamAPIManager.applyCompletableAlt(completable, connection);
        return completable;
    }
}
