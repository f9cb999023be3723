/*
 * Wraps a single alarm name read from a response.
 */
package com.drarinex.drarinex.data.net.responses

class AlarmNameResponse(
    val name: String
)
