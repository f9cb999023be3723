/*
 * Fails a null or empty password with a fixed message; any non-empty password succeeds, whatever
 * its length or content.
 */
package com.drarinex.drarinex.utils.Validator

import android.content.Context
import android.text.TextUtils

class PasswordValidator(context: Context) : Validator<String?> {
    override fun validate(candidate: String?): Result {
        if (TextUtils.isEmpty(candidate)) {
            return Result.Fail("Password can't be empty")
        }
        return Result.Success()
    }
}
