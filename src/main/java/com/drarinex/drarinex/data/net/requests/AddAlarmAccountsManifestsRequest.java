/*
 * Pairs alarm account entries with camera manifests in one payload, and both list references are
 * kept as passed, so later changes to either list show through.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class AddAlarmAccountsManifestsRequest {

    public List<CreateAlarmRequest.AccountRequest> accounts;
    public List<ManifestRequest> manifests;

    public AddAlarmAccountsManifestsRequest(List<CreateAlarmRequest.AccountRequest> accounts, List<ManifestRequest> manifests) {
        this.accounts = accounts;
        this.manifests = manifests;
    }
}
