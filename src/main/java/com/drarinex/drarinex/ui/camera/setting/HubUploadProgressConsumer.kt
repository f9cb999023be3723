/*
 * After each successful upload, raises both the overall progress across all cameras and this
 * camera's sent count, then rewrites the dialog message with the overall count against totalCount.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.widget.TextView
import com.drarinex.drarinex.R
import io.reactivex.functions.Consumer

internal class HubUploadProgressConsumer(private val parent: HubUploadImageCallable)
    : Consumer<String> {
    override fun accept(url: String?) {
        val urlFunction = parent.parent
        val uploadClosure = urlFunction.parent.parent
        val progress = uploadClosure.progress
        // Both counters must already hold a number, since !! throws on null. Example: after the
        // second upload of six in total, the message gets 2 and 6.
        progress.set(progress.get()!! + 1)

        val sentCount = urlFunction.sentCount
        sentCount.set(sentCount.get()!! + 1)

        val textView = uploadClosure.dialog.findViewById<TextView>(
                R.id.cameraTestMessage) as TextView
        val message: String = String.format(
                uploadClosure.fragment.getString(R.string.hub_test_progress),
                progress.get(),
                uploadClosure.totalCount)
        textView.text = message
    }
}
