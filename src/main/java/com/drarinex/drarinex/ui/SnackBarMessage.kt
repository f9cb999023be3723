package com.drarinex.drarinex.ui

/**
 * A one-off message for the screen's snack bar; the kind picks its colour.
 */
sealed class SnackBarMessage(val title: String?, val message: String?) {
    class Error(title: String?, message: String?) : SnackBarMessage(title, message)
    class Warning(title: String?, message: String?) : SnackBarMessage(title, message)
    class Success(title: String?, message: String?) : SnackBarMessage(title, message)
}
