/*
 * Exception for operations that are not supported, with an optional message.
 */
package com.drarinex.drarinex.common.exception

class NotSupportException(message: String? = null) : Exception(message)
