/*
 * Immutable generic pair of a Meta block and a typed response payload, both set once in the
 * constructor.
 */
package com.drarinex.data.net.cammyapi;

public class APIResponse<T> {

    private final Meta meta;
    private final T response;

    public APIResponse(Meta meta, T response) {
        this.meta = meta;
        this.response = response;
    }

    public final Meta getMeta() {
        return meta;
    }

    public final T getResponse() {
        return response;
    }
}
