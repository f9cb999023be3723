/*
 * Data holder for an organization membership response; only organizationId is required, and every
 * other field defaults to null.
 */
package com.drarinex.data.net.frostapi.responsePayload

data class OrgResponsePayload(
    val email: String? = null,
    val givenName: String? = null,
    val memberType: String? = null,
    val organizationId: String,
    val organizationName: String? = null,
    val surname: String? = null
)
