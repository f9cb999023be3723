/*
 * Validates a password for presence only.
 */
package com.drarinex.drarinex.util.Validator

import android.content.Context
import android.text.TextUtils

class PasswordValidator(private val context: Context) : Validator<String> {

    /**
     * It fails with a fixed English message on null or empty input. There is no length or strength
     * rule.
     */
    override fun validate(password: String?): Result {
        if (TextUtils.isEmpty(password)) {
            return Result.Fail("Password can't be empty")
        }

        return Result.Success()
    }
}
