/*
 * No-argument callback that dismisses the held progress dialog; invoke delegates to dismissDialog,
 * which callers may also call directly.
 */
package com.drarinex.drarinex.ui.debug

import com.drarinex.drarinex.fragments.ProgressDialogFragment
import kotlin.jvm.internal.Lambda

internal class AppSettingsFragmentGetMobileAppConfigClosure3(
    private val progressDialog: ProgressDialogFragment
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() = dismissDialog()

    fun dismissDialog() {
        progressDialog.dismissAllowingStateLoss()
    }
}
