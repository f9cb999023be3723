/*
 * Pairs a list of alarm account entries with a list of camera manifests; both lists are stored as
 * given.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class AddAlarmAccountsManifestsRequest {
    public List<CreateAlarmRequest.AccountRequest> accounts;
    public List<ManifestRequest> manifests;

    public AddAlarmAccountsManifestsRequest(List<CreateAlarmRequest.AccountRequest> accounts, List<ManifestRequest> manifests) {
        this.accounts = accounts;
        this.manifests = manifests;
    }
}
