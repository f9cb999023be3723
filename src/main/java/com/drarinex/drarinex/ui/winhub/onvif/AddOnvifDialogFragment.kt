/*
 * Dialog showing a single title, built from the dialog_scan_title layout. The title lives in the
 * arguments bundle, so onCreateDialog restores it when the dialog is created or recreated.
 * setTitle also pushes it to the view if that view exists. Cancel and dismiss events are forwarded
 * to optional listeners after the fragment's own handling.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.drarinex.drarinex.R

/**
 * A simple [Fragment] subclass.
 * Use the [AddOnvifDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class AddOnvifDialogFragment : DialogFragment() {

  companion object {

    /**
     * Written by setTitle and read back in onCreateDialog.
     */
    private const val titleArgumentKey: String = "title"


    fun newInstance(): AddOnvifDialogFragment {
      val fragment = AddOnvifDialogFragment()
      // An empty bundle is attached so setTitle has somewhere to store the title before the dialog
      // is built.
      fragment.arguments = Bundle()
      return fragment
    }


  }

  private var titleView: TextView? = null
  private var dismissListener: DialogInterface.OnDismissListener? = null
  private var cancelListener: DialogInterface.OnDismissListener? = null

  /**
   * Cancellation is reported through an OnDismissListener, just like dismissal.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    cancelListener?.onDismiss(dialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
    val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_title, null)
    titleView = contentView.findViewById(R.id.title)
    val optionsContainer: TextView = contentView.findViewById(R.id.options_container)
    titleView?.text = arguments?.getCharSequence(titleArgumentKey)
    builder.setView(contentView)
    val dialog = builder.create()
    // Touching outside does not cancel, but the back key still can.
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    dismissListener?.onDismiss(dialog)
  }

  /**
   * Before onCreateDialog, titleView is null, so only the arguments are updated and the title is
   * applied at creation. Afterwards, the view is updated on its message queue.
   */
  fun setTitle(title: CharSequence) {
    titleView?.post {
      titleView?.text = title
    }
    arguments?.putCharSequence(titleArgumentKey, title)
  }

  fun setDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
    this.dismissListener = dismissListener
  }
}
