/*
 * The outcome of a validator: Success carries nothing, and Fail has an optional reason.
 */
package com.drarinex.drarinex.util.Validator

sealed class Result {

    class Success : Result()

    data class Fail(val reason: String? = null) : Result()
}
