/*
 * Rejects a camera name only when it is empty (TextUtils.isEmpty), so whitespace-only names pass;
 * the failure message is a fixed English string.
 */
package com.drarinex.drarinex.utils.Validator

import android.content.Context
import android.text.TextUtils

class CameraNameValidator(context: Context) : Validator<String> {
    override fun validate(candidate: String): Result {
        if (TextUtils.isEmpty(candidate)) {
            return Result.Fail("name can't be empty")
        }
        return Result.Success()
    }
}
