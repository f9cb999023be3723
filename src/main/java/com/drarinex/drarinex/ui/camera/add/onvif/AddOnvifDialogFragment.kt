/*
 * Dialog with a custom title and message layout; taps outside do not dismiss it. The title can be
 * changed while the dialog is showing and is also stored in the arguments, so a rebuilt dialog
 * shows the latest title. A dismiss listener set by the caller is forwarded from onDismiss.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView

import com.drarinex.drarinex.R

class AddOnvifDialogFragment : DialogFragment() {

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    /**
     * Kept only in memory, so it is not restored after recreation.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setTitle(title: CharSequence) {
        // post runs the update on the view's UI thread; before onCreateDialog, titleView is null
        // and only the argument is stored.
        titleView?.post { titleView?.text = title }
        // Read back in onCreateDialog; nothing is stored if arguments is null.
        arguments?.putCharSequence(KEY_TITLE, title)
    }

    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.dialog_add_onvif, null)
        titleView = layout.findViewById(R.id.title)
        messageView = layout.findViewById(R.id.message)

        titleView?.text = arguments?.getCharSequence(KEY_TITLE)

        builder.setView(layout)
        val dialog = builder.create()
        // Only outside taps are blocked; the back button can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        private val KEY_TITLE: String = "title"

        fun newInstance(): AddOnvifDialogFragment {
            val fragment = AddOnvifDialogFragment()

            // An empty bundle is attached so setTitle always has arguments to write into.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
