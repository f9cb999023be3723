package com.drarinex.drarinex.common.exception

/**
 * Wrong credential exception
 */

class WrongCredentialException(message: String? = null) : Exception(message)
