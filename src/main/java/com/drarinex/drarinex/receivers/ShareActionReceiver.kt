/*
 * Records a share to Answers when a share target is chosen, using int extras to label the content.
 * extra_from 0 gives "Event" and an id "event-<id>"; any other value gives "Incident" and
 * "incident-<id>". extra_action 0 gives "Image"; any other value gives "Video". When the chooser
 * supplies the chosen component, its class name, with the dot-separated segments reversed and
 * joined, is logged as the share method. Otherwise the event is logged without a method.
 */
package com.drarinex.drarinex.receivers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import butterknife.BindString
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedReceiver
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ShareEvent
import java.util.Collections

class ShareActionReceiver : InjectedReceiver() {
    @BindString(R.string.tracker_share_image)
    lateinit var actionShareImage: String

    @BindString(R.string.tracker_share_video)
    lateinit var actionShareVideo: String

    override fun onContextReceived(context: Context) {
        (context.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        intent?.let {
            // A missing extra defaults to 0, so an intent without these extras is logged as an
            // Event Image.
            val action = it.getIntExtra("extra_action", 0)
            val from = it.getIntExtra("extra_from", 0)
            val id = it.getStringExtra("extra_id")

            // EXTRA_CHOSEN_COMPONENT names the app the user picked in the chooser; it is absent
            // when none was reported.
            val componentName = it.extras.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?
            componentName?.let {
                val originName = it.className
                // Splits the class name on literal dots and drops trailing empty segments. For
                // example, "a.b.C" becomes ["a","b","C"].
                val reversedName = originName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // asList is a view backed by the array, so reversing the list reverses
                // reversedName itself. ["a","b","C"] becomes ["C","b","a"].
                Collections.reverse(reversedName.asList())
                // The segments are joined with no separator, so the example gives "Cba".
                val app = TextUtils.join("", reversedName)
                Answers.getInstance().logShare(
                    ShareEvent()
                        .putMethod(app)
                        .putContentName(when (from) {
                            0 -> "Event"
                            else -> "Incident"
                        })
                        .putContentType(when (action) {
                            0 -> "Image"
                            else -> "Video"
                        })
                        .putContentId(if (from == 0) "event-$id" else "incident-$id")
                )
            } ?: run {
                Answers.getInstance().logShare(
                    ShareEvent()
                        .putContentName(when (from) {
                            0 -> "Event"
                            else -> "Incident"
                        })
                        .putContentType(when (action) {
                            0 -> "Image"
                            else -> "Video"
                        })
                        .putContentId(if (from == 0) "event-$id" else "incident-$id")
                )
            }
        }
    }

    companion object
}
