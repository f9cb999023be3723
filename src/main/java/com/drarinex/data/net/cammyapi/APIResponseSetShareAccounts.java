/*
 * Response for setting share accounts, whose payload holds a map from String keys to Boolean
 * values plus an overall Boolean success flag, both null until their setters run.
 */
package com.drarinex.data.net.cammyapi;

import java.util.HashMap;

public final class APIResponseSetShareAccounts extends APIResponse<APIResponseSetShareAccounts.InnerSetShareAccountsResponse> {
    /**
     * Non-static inner class, so each instance needs an enclosing APIResponseSetShareAccounts to
     * be created.
     */
    public final class InnerSetShareAccountsResponse {
        private HashMap<String, Boolean> emails;
        private Boolean success;

        public final HashMap<String, Boolean> getEmails() {
            return this.emails;
        }

        public final Boolean getSuccess() {
            return this.success;
        }

        public final void setEmails(HashMap<String, Boolean> emails) {
           this.emails = emails;
        }

        public final void setSuccess(Boolean success) {
           this.success = success;
        }
    }


    public APIResponseSetShareAccounts(final Meta meta, APIResponseSetShareAccounts.InnerSetShareAccountsResponse response) {
        super(meta, response);
    }
}
