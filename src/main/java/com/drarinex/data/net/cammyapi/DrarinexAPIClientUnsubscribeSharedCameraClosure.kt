/*
 * Discards the share-accounts result and maps it to Unit, so callers learn only that the call
 * finished.
 */
package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

import kotlin.Unit

/**
 * Maps [APIResponseSetShareAccounts] to Unit
 */
internal object DrarinexAPIClientUnsubscribeSharedCameraClosure : Function<APIResponseSetShareAccounts, Unit> {
	@Suppress("UNUSED_PARAMETER")
	override fun apply(it: APIResponseSetShareAccounts) {
		//no-op
	}
}
