/*
 * Pairs an email and a password as one immutable data class value.
 */
package com.drarinex.data.net.cammyapi.requests

data class LoginRequest(val email: String, val password: String)
