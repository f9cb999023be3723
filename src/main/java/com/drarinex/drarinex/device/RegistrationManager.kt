package com.drarinex.drarinex.device

/**
 * Told when the account has signed in, so the device registers for push messages.
 */
interface RegistrationManager {
    fun onRegistered()
}
