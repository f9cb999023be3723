/*
 * Validates an email address, with failure messages read from string resources via the Context.
 */
package com.drarinex.drarinex.utils.Validator

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import com.drarinex.drarinex.R

class EmailValidator(private val context: Context) : Validator<String> {
    override fun validate(candidate: String): Result {
        // Emptiness is checked first, so a blank field gets the missing-email message rather than
        // the invalid-format one from Patterns.EMAIL_ADDRESS.
        when {
            TextUtils.isEmpty(candidate) -> return Result.Fail(context.resources.getString(R.string.login_email_error))
            !Patterns.EMAIL_ADDRESS.matcher(candidate).matches() -> return Result.Fail(context.resources.getString(R.string.login_email_error_invalid))
            else -> return Result.Success()
        }
    }
}
