/*
 * Merges private and shared camera manifests into one list with one entry per camera id; it serves
 * as an RxJava mapping function.
 */
package com.drarinex.data.net

import com.drarinex.data.net.cammyapi.responses.ManifestResponse
import io.reactivex.functions.Function
import timber.log.Timber

internal class ManifestSyncClientPullManifestClosure1x1(
        private val privateManifestList: List<ManifestResponse>
) : Function<List<ManifestResponse>, @JvmSuppressWildcards List<ManifestResponse>> {

    override fun apply(sharedManifestList: @JvmSuppressWildcards List<ManifestResponse>): @JvmSuppressWildcards List<ManifestResponse> {
        //Merge private and shared manifests
        val masterManifest = HashMap<String, ManifestResponse>()
        Timber.d(
                "\nprivate manifest size = ${privateManifestList.size} " +
                        "\nshared manifest size = ${sharedManifestList.size}")

        // Private entries are stored first, so a shared entry with the same cameraId overwrites
        // the private one; entries without a cameraId are dropped.
        privateManifestList.forEach {
            it.cameraId?.let { id -> masterManifest[id] = it }
        }
        sharedManifestList.forEach {
            it.cameraId?.let { id -> masterManifest[id] = it }
        }
        // The list order follows HashMap iteration, not input order.
        return masterManifest.values.toList()
    }
}
