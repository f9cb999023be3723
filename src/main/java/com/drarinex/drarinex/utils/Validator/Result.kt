/*
 * Outcome of a Validator: Success, or Fail with an optional reason.
 */
package com.drarinex.drarinex.utils.Validator

sealed class Result {
    class Success : Result()
    data class Fail(val reason: String? = null) : Result()
}
