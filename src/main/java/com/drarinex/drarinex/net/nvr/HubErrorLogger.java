package com.drarinex.drarinex.net.nvr;

import io.reactivex.functions.BiFunction;

/**
 * Stateless, so the single INSTANCE is shared by every retry chain.
 */
public final class HubErrorLogger implements BiFunction {

    public final static HubErrorLogger INSTANCE = new HubErrorLogger();

    private HubErrorLogger() {
    }

    // Passes each retry error to the client and hands the retry count on unchanged.
    @Override
    public final Object apply(Object errorObject, Object retryCountObject) throws Exception {
        // The casts fail if the pair is not a Throwable and an Integer.
        Throwable error = (Throwable) errorObject;
        Integer retryCount = (Integer) retryCountObject;
        HubAPIClient.logRetryError(error, retryCount);
        return retryCount;
    }
}
