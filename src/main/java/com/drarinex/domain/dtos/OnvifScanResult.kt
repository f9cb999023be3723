package com.drarinex.domain.dtos

/**
 * What ONVIF discovery tells of a camera: its URN and the name and model from its scopes.
 */
data class OnvifScanResult(
    val onvifUrn: String?,
    val onvifScopeName: String?,
    val onvifScopeModel: String?
)
