/*
 * Opens the password verification activity from a fragment, so the result comes back to that
 * fragment under the given request code.
 */
package com.drarinex.drarinex.intents

import android.content.Intent
import androidx.fragment.app.Fragment

import com.drarinex.drarinex.activities.VerifyPasswordActivity

object VerifyPasswordIntent {

    fun startForResult(fragment: Fragment, requestCode: Int) {
        val intent = Intent(fragment.activity, VerifyPasswordActivity::class.java)
        fragment.startActivityForResult(intent, requestCode)
    }
}
