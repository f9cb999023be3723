/*
 * Carries the result of setting share accounts: the inherited meta, an inner payload holding an
 * overall success flag and a map from email to a per-email Boolean, and a ShareRequestResponse.
 * The constructor leaves that ShareRequestResponse null until setRequestResponse is called.
 */
package com.drarinex.drarinex.data.net;

import com.drarinex.drarinex.data.net.responses.ShareRequestResponse;

import java.util.HashMap;

/**
 * Wrapper class for RXJava to handle set share accounts response
 */
public final class APIResponseSetShareAccounts extends APIResponse<APIResponseSetShareAccounts.InnerSetShareAccountsResponse> {

    private ShareRequestResponse requestResponse;

    public final ShareRequestResponse getRequestResponse() {
        return requestResponse;
    }

    public final void setRequestResponse(ShareRequestResponse requestResponse) {
        this.requestResponse = requestResponse;
    }

    public APIResponseSetShareAccounts(Meta meta, InnerSetShareAccountsResponse response) {
        super(meta, response);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing APIResponseSetShareAccounts.
     * Both fields are boxed or object types and read as null until set.
     */
    public final class InnerSetShareAccountsResponse {

        private Boolean success;
        private HashMap<String, Boolean> emails;


        public final Boolean getSuccess() {
            return this.success;
        }

        public final void setSuccess(Boolean success) {
            this.success = success;
        }


        public final HashMap<String, Boolean> getEmails() {
            return this.emails;
        }

        public final void setEmails(HashMap<String, Boolean> emails) {
            this.emails = emails;
        }
    }

}
