/*
 * Runs when one camera's uploads complete and appends a summary object to the shared results
 * array. The camera's sent count is compared with imageCount to pick the title and colour, and the
 * object holds one field plus a fallback line naming the user's email and the fragment's camera
 * ID.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.data.db.model.WinHubCamera
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

internal class HubUploadReportAction(
        private val parent: HubUploadCameraFunction,
        private val sentCount: AtomicReference<Int?>,
        private val camera: WinHubCamera
) : Action {
    override fun run() {
        val grandParent = parent.parent
        val imageCount = grandParent.imageCount;

        // Only an exact match counts as success. Example: 3 of 5 sent gives Fail, "Sent: 3 of 5
        // images. Errors: 2" and the red colour.
        val resultTitle: String = if (sentCount.get() == imageCount) "Result: Success \r\n"
                                else "Result: Fail \r\n"

        val fields = JSONArray()
        val details: String = String.format("Sent: %d of %d images. Errors: %s",
                sentCount.get(),
                imageCount,
                imageCount - sentCount.get()!!)
        fields.put(JSONObject().apply {
            put("title", resultTitle)
            // Falls back to the label "Drarinex Hub" when the hub has no name.
            put("value", "Hub ${camera.winHub?.name ?: "Drarinex Hub"} (${camera.winHub?.installationId}) \r\n" + details)
            put("short", false)
        })

        val outcome = JSONObject()

        val fallback: String = String.format("%s performed a Hub image upload Test on camera: %s",
                                             grandParent.fragment.preferences2.email,
                                             grandParent.fragment.cameraId)
        outcome.put("fallback", String.format("%s. %s", fallback, resultTitle + details))
        outcome.put("color", if (sentCount.get() == imageCount) "#00D000" else "#D00000")
        outcome.put("fields", fields)

        // One entry is added per completed camera, in completion order rather than camera order.
        grandParent.results.put(outcome)
    }
}
