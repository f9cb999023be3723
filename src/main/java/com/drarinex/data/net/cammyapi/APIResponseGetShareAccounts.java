/*
 * Share-accounts response whose generic payload is a list of AccountEmailResponse, with a mutable
 * request field beside it that the constructor does not set, so it stays null until setRequest is
 * called.
 */
package com.drarinex.data.net.cammyapi;

import com.drarinex.data.net.cammyapi.responses.AccountEmailResponse;
import com.drarinex.data.net.cammyapi.responses.ShareRequestResponse;

import java.util.List;

public final class APIResponseGetShareAccounts extends APIResponse<List<? extends AccountEmailResponse>> {
    private ShareRequestResponse request;

    public APIResponseGetShareAccounts(final Meta meta, List<AccountEmailResponse> response) {
        super(meta, response);
    }

    public final ShareRequestResponse getRequest() {
        return this.request;
    }

    public final void setRequest(final ShareRequestResponse request) {
        this.request = request;
    }
}
