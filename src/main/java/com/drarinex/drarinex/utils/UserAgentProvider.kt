/*
 * Formats a User-Agent from fixed app identifiers, device model, Android release and screen scale
 * with one decimal.
 */
package com.drarinex.drarinex.utils

import android.os.Build
import java.util.Locale

object UserAgentProvider {

    fun buildUserAgent(screenScaling: Float): String {
        return String.format(Locale.ENGLISH, "%s/%s (%d) (%s; Android %s; Scale/%.1f)", "com.drarinex.drarinex", "2.25.8 (hotfix/2.25.8)", 838, Build.MODEL, Build.VERSION.RELEASE, screenScaling)
    }
}
