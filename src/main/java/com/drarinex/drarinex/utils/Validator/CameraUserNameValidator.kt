/*
 * Fails a username that is null or empty with a fixed message; any other text, even spaces,
 * succeeds.
 */
package com.drarinex.drarinex.utils.Validator

import android.content.Context
import android.text.TextUtils

class CameraUserNameValidator(context: Context) : Validator<String?> {
    override fun validate(candidate: String?): Result {
        if (TextUtils.isEmpty(candidate)) {
            return Result.Fail("Username can't be empty")
        }
        return Result.Success()
    }
}
