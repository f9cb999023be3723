/*
 * Error callback taking a Throwable; it ignores the error and only dismisses the held progress
 * dialog, allowing state loss.
 */
package com.drarinex.drarinex.ui.debug

import com.drarinex.drarinex.fragments.ProgressDialogFragment
import kotlin.jvm.internal.Lambda

internal class AppSettingsFragmentGetMobileAppConfigClosure2(
    private val progressDialog: ProgressDialogFragment
) : Lambda<Unit>(1), (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        progressDialog.dismissAllowingStateLoss()
    }
}
