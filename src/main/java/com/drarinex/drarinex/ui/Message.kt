package com.drarinex.drarinex.ui

import androidx.annotation.StringRes

/**
 * A message for the user, given as text (S) or as string resources (R); a resource id of 0 means
 * no text.
 */
sealed class Message(val level: LEVEL) {
    enum class LEVEL { ERROR, WARNING, SUCCESS }

    class S(level: LEVEL, val title: String?, val message: String?) : Message(level)

    class R(level: LEVEL, @StringRes val title: Int, @StringRes val message: Int) : Message(level)
}
