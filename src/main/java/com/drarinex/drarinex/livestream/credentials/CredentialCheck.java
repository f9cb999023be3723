package com.drarinex.drarinex.livestream.credentials;

import io.reactivex.Maybe;

public interface CredentialCheck {
    Maybe<Boolean> check();
}
