/*
 * Records "Failure" as the sys result on the shared result object and ignores the throwable's
 * details. Unlike the success path, it does not advance the counter.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.functions.Consumer

class UpgradeAttemptFailureConsumer(private val subscribe: UpgradeAttemptSubscribe) : Consumer<Throwable>
{

    override fun accept(e: Throwable)
    {
        subscribe.result.setSysResult("Failure")
    }

}
