/*
 * Validates camera names, failing only when the name is empty.
 */
package com.drarinex.drarinex.util.Validator

import android.content.Context
import android.text.TextUtils

class CameraNameValidator(private val context: Context) : Validator<String> {

    /**
     * TextUtils.isEmpty checks only null or zero length, so a name of spaces passes.
     */
    override fun validate(candidate: String): Result {
        if (TextUtils.isEmpty(candidate)) {
            return Result.Fail("name can't be empty")
        }

        return Result.Success()
    }
}
