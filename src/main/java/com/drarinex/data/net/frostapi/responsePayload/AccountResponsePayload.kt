/*
 * Holds an account response as immutable data classes, with the account's identity and grant
 * fields plus optional organization memberships.
 */
package com.drarinex.data.net.frostapi.responsePayload

/**
 * The organizations field is nullable, so callers must handle null apart from an empty list.
 */
data class AccountResponsePayload(
    val grantId: String,
    val email: String,
    val givenName: String?,
    val surname: String?,
    val username: String,
    val enabled: Boolean,
    val grantType: String,
    val verificationStatus: String,
    val organizations: List<OrganizationWrapperJson>?
) {
    /**
     * Pairs one organization with the account's member type in it.
     */
    data class OrganizationWrapperJson(
        val memberType: String,
        val Organization: OrganizationJson
    ) {
        data class OrganizationJson(
            val id: String,
            val maxCameras: Int,
            val name: String,
            val deleted: Boolean,
            val blocked: Boolean,
            val address: String,
            val phone: String
        )
    }
}
