/*
 * Holds an organization keyed by a fixed id, with optional, mutable details.
 */
package com.drarinex.domain.entities

data class LegacyOrgEntity(
    val id: String,
    var memberType: String? = null,
    var maxCameras: Int? = null,
    var name: String? = null,
    var address: String? = null,
    var phone: String? = null
)
