package com.drarinex.drarinex.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Base of the app's fragments: injection hook, the saved-state flag dialogs are shown with, and
 * snack bar messages coloured by kind.
 */
abstract class BaseFragment : RxFragment() {

    /**
     * True from onSaveInstanceState until the fragment resumes again; a dialog or transaction
     * committed meanwhile would be lost.
     */
    @JvmField
    var mStateWillLoss = false

    /**
     * Subclasses that inject themselves do it here; runs when the fragment is attached.
     */
    protected open fun inject() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun onStart() {
        super.onStart()
        mStateWillLoss = false
    }

    override fun onResume() {
        super.onResume()
        mStateWillLoss = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mStateWillLoss = true
    }

    protected open fun onVisibilityChanged(visible: Boolean) {}

    open fun clearViewCache() {}

    open fun showError(message: String?) {
        showSnackbar(message, R.color.DANGER)
    }

    fun showError(@StringRes resId: Int) {
        showError(getString(resId))
    }

    fun showWarning(message: String?) {
        showSnackbar(message, R.color.WARNING_DARKER)
    }

    fun showSuccess(message: String?) {
        showSnackbar(message, R.color.SUCCESS)
    }

    fun showMessage(message: CharSequence?) {
        showSnackbar(message, R.color.snackBarNormalBackground)
    }

    fun showMessage(@StringRes resId: Int) {
        showMessage(getString(resId))
    }

    fun showMessage(message: Message) {
        val text = when (message) {
            is Message.S -> message.message
            is Message.R -> if (message.message != 0) getString(message.message) else null
        }
        when (message.level) {
            Message.LEVEL.ERROR -> showError(text)
            Message.LEVEL.WARNING -> showWarning(text)
            Message.LEVEL.SUCCESS -> showSuccess(text)
        }
    }

    /**
     * Opens the soft keyboard for the view that has the focus.
     */
    fun showKeyboard() {
        val activity = activity ?: return
        val focus = activity.currentFocus ?: view ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        val activity = activity ?: return
        val focus = activity.currentFocus ?: view ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /**
     * Why a permission is asked for: shown before the system request when the user has already
     * refused it once.
     */
    class PermissionRationale(val title: String, val description: String, val permission: String)

    /**
     * Runs onGranted right away when every permission is held. Otherwise asks for them with
     * requestCode, after showing the rationales of the ones the user refused before; the answer
     * arrives in onRequestPermissionsResult.
     */
    fun requestPermissionsWithRationale(permissions: Array<String>, rationales: List<PermissionRationale>,
                                        requestCode: Int, onGranted: Runnable?) {
        val context = context ?: return
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted?.run()
            return
        }
        val shown = rationales.filter { it.permission in missing && shouldShowRequestPermissionRationale(it.permission) }
        if (shown.isEmpty()) {
            requestPermissions(missing.toTypedArray(), requestCode)
            return
        }
        AlertDialog.Builder(context)
                .setTitle(shown.joinToString("\n") { it.title })
                .setMessage(shown.joinToString("\n\n") { it.description })
                .setPositiveButton(android.R.string.ok) { _, _ -> requestPermissions(missing.toTypedArray(), requestCode) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun showSnackbar(message: CharSequence?, @ColorRes colorRes: Int) {
        // Without a view (not yet created or already destroyed) there is nowhere to show it.
        val anchor: View = view ?: activity?.findViewById(android.R.id.content) ?: return
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, colorRes))
        snackbar.show()
    }
}
