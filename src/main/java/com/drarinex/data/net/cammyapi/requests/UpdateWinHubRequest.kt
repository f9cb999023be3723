/*
 * Carries a single non-null name string as an immutable data class value.
 */
package com.drarinex.data.net.cammyapi.requests

data class UpdateWinHubRequest(val name: String)
