/*
 * Carries a share-accounts result: the inherited meta and list of account emails, plus a
 * ShareRequestResponse that the constructor does not set, so it stays null until setRequest is
 * called.
 */
package com.drarinex.drarinex.data.net;

import com.drarinex.drarinex.data.net.responses.AccountEmailResponse;
import com.drarinex.drarinex.data.net.responses.ShareRequestResponse;

import java.util.List;

/**
 * Wrapper class for RXJava to handle get share accounts response
 */
public final class APIResponseGetShareAccounts extends APIResponse<List<? extends AccountEmailResponse>> {

    private ShareRequestResponse request;

    public final ShareRequestResponse getRequest() {
        return request;
    }

    public final void setRequest(ShareRequestResponse request) {
        this.request = request;
    }


    public APIResponseGetShareAccounts(Meta meta, List<AccountEmailResponse> response) {
        super(meta, response);
    }
}
