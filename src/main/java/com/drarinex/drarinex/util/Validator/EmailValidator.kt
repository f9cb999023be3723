/*
 * Validates email addresses, returning localised failure messages.
 */
package com.drarinex.drarinex.util.Validator

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import com.drarinex.drarinex.R

class EmailValidator(private val context: Context) : Validator<String> {

    /**
     * Emptiness is checked first, so a missing address gets its own message rather than the
     * invalid-format one. Otherwise the whole string must match Patterns.EMAIL_ADDRESS.
     */
    override fun validate(candidate: String): Result {
        if (TextUtils.isEmpty(candidate)) {
            return Result.Fail(context.resources.getString(R.string.ACCOUNT_EMAIL_ADDRESS_MISSING))
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(candidate).matches()) {
            return Result.Fail(context.resources.getString(R.string.ACCOUNT_EMAIL_ADDRESS_INVALID))
        }

        return Result.Success()
    }
}
