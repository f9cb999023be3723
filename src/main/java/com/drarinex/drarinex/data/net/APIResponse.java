package com.drarinex.drarinex.data.net;

/**
 * Wrapper class for standard API responses handled by RXJava, extended
 * by individual wrappers
 */

public class APIResponse<T> {
    /**
     * Server metadata is kept separate from the typed payload so every endpoint can share this one
     * envelope.
     */
    private final Meta meta;
    private final T response;

    /**
     * Both fields are final and may be null if the server omits them.
     */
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
