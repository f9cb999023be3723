/*
 * Builds the HTTP User-Agent header value for the app.
 */
package com.drarinex.drarinex.util

import android.os.Build
import java.util.Locale

object UserAgentProvider {
    /**
     * Locale.ENGLISH keeps a dot as the decimal separator; for example, a density of 2.0 gives
     * "Scale/2.0".
     */
    fun buildUserAgent(displayDensity: Float): String {
        return String.format(
                Locale.ENGLISH,
                "%s/%s (%d) (%s; Android %s; Scale/%.1f)",
                "com.drarinex.drarinex",
                "2.22.2 (hotfix/2.22.2-646)",
                646,
                Build.MODEL,
                Build.VERSION.RELEASE,
                displayDensity)
    }
}
