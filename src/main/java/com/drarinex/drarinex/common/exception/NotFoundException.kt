package com.drarinex.drarinex.common.exception

/**
 * A custom exception, to indicate the data is not found
 */
class NotFoundException(message: String? = null) : Exception(message)
