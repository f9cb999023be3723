/*
 * RxJava mapper that returns true for every response, never reading its contents.
 */
package com.drarinex.drarinex.data.net

internal object DrarinexAPIServiceGetAccountPermissionClosure : io.reactivex.functions.Function<APIResponse<Any>, Boolean> {

    override fun apply(it: APIResponse<Any>): Boolean {
        return true
    }
}
