/*
 * Validates a camera username, rejecting null or empty input.
 */
package com.drarinex.drarinex.util.Validator

import android.content.Context
import android.text.TextUtils

class CameraUserNameValidator(context: Context) : Validator<String> {

    /**
     * The parameter is nullable, and null fails just like "".
     */
    override fun validate(username: String?): Result {
        if (TextUtils.isEmpty(username)) {
            return Result.Fail("Username can't be empty")
        }

        return Result.Success()
    }
}
