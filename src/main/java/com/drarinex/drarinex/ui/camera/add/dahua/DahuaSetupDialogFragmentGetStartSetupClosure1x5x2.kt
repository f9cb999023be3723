/*
 * Ignores the Boolean and returns the String given at construction.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import io.reactivex.functions.Function

class DahuaSetupDialogFragmentGetStartSetupClosure1x5x2(private val value:String):Function<Boolean,String>
{
    override fun apply(t: Boolean): String {
        return value
    }
}
