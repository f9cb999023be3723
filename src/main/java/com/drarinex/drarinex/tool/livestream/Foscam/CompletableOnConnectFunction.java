/*
 * RxJava Function that passes a Foscam connection and its fixed Completable to the manager's
 * completable hook, then returns that same Completable, one instance for every call.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

public final class CompletableOnConnectFunction implements Function<ConnectionFoscam, Completable> {

    private final Completable completable;

    public CompletableOnConnectFunction(Completable completable) {
        this.completable = completable;
    }

    @Override
    public Completable apply(ConnectionFoscam connection) throws Exception {
        // Called first. If it throws, apply throws and does not return the Completable.
        FoscamAPIManager.applyCompletable(completable, connection);
        return completable;
    }
}
