/*
 * Models a device reply holding a MAC, a method and a nested Params block, with every field
 * nullable.
 */
package com.drarinex.service.camera.dahua.responses

data class DahuaChangeDHCPResponse(
    val mac: String?,
    val method: String?,
    val params: Params?
) {
    data class Params(
        val code: Long?,
        val encryption: String?,
        val random: String?,
        val realm: String?,
        val result: Boolean?
    )
}
