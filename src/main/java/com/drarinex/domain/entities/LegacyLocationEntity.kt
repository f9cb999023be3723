package com.drarinex.domain.entities

/**
 * Represents a location
 */
data class LegacyLocationEntity(
        val id: String,
        val label: String?,
        val address: String?,
        val organizationId: String,
        val region: String?
)
