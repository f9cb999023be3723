/*
 * Rejects an empty hub name with a fixed message; any non-empty string, even whitespace, is
 * accepted.
 */
package com.drarinex.drarinex.utils.Validator

import android.content.Context
import android.text.TextUtils

class WinHubNameValidator(context: Context) : Validator<String> {
    override fun validate(candidate: String): Result {
        if (TextUtils.isEmpty(candidate)) {
            return Result.Fail("name can't be empty")
        }
        return Result.Success()
    }
}
