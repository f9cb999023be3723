package com.drarinex.drarinex.tool.livestream.credentials;

import io.reactivex.Maybe;

public interface StreamAuthCheck {
    /**
     * Implementations emit true for accepted credentials, false for rejected ones, or an error
     * when the check cannot decide.
     */
    Maybe<Boolean> checkCredentials();
}
