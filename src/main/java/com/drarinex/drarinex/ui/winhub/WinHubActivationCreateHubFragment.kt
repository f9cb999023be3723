/*
 * Collects a hub name in a one-row table, asks the view model for an activation code, and shows
 * progress and then the code in a nested DialogFragment before starting activation with the
 * returned hub id. Submitting, by the continue button or by a key in the text input, hides the
 * keyboard and calls requestActivationCode, whose observer creates, updates or dismisses the
 * dialog held in progressDialog. The typed text lives in name, which the adapter listener writes,
 * onSaveInstanceState saves and onViewStateRestored reads back. viewModel and adapter are set in
 * onActivityCreated, so a request cannot be made before that step.
 */
package com.drarinex.drarinex.ui.winhub

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ResultState
import com.drarinex.domain.entities.WinHubActivationDetailEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import com.drarinex.cammyui.widgets.components.DrarinexButton

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class WinHubActivationCreateHubFragment : WinHubActivationFragment() {

    /**
     * Set by AndroidSupportInjection in onAttach and read in onActivityCreated to build the view
     * model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var adapter: Adapter

    /**
     * Set from navigation arguments in onCreate; it holds "" when the fragment has no arguments.
     */
    lateinit var organisationId: String
        private set

    lateinit var locationId: String
        private set

    private lateinit var viewModel: WinHubActivationCreateHubViewModel

    /**
     * The one dialog on screen, or null; the Loading, Success and Error branches, startActivation
     * and dismissProgressDialog all read or replace it.
     */
    internal var progressDialog: DialogFragment? = null
    /**
     * Latest text of the table's input, written on every edit and sent with each activation code
     * request.
     */
    private var name = ""

    private fun initTable() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the same view model instance comes back while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WinHubActivationCreateHubViewModel::class.java)

        // context!! throws if the fragment is detached; here it is attached because
        // onActivityCreated follows onAttach.
        adapter = Adapter(context!!)

        requireView().findViewById<TableView>(R.id.table).setAdapter(adapter)

        requireView().findViewById<TableView>(R.id.table).setRefreshable(false)

        initTable()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is ready for every later
        // lifecycle step.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments give "" instead of throwing.
        organisationId = arguments?.let { WinHubActivationCreateHubFragmentArgs.fromBundle(it).orgId } ?: ""
        locationId = arguments?.let { WinHubActivationCreateHubFragmentArgs.fromBundle(it).locationId } ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.winhub_activation_create_fragment, container, false)

    override fun onPause() {
        super.onPause()

        // Closing the dialog here also fires its dismissListener, so once startActivation has set
        // it, pausing the screen calls viewModel.cancelActivation.
        dismissProgressDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved so the typed name survives recreation and is shown again when the table rebinds.
        outState.putString(NAME, name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TableView>(R.id.table).setRefreshable(false)

        requireView().findViewById<DrarinexButton>(R.id.continue_button).setOnClickListener {
            // The name goes out as typed; an empty field sends "".
            onNameSubmitted()
            requestActivationCode(name)
        }

        requireView().findViewById<DrarinexButton>(R.id.continue_button).btnText = getString(R.string.winhub_button)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            // A missing key yields "" rather than null.
            name = savedInstanceState.getString(NAME, "")
        }
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops receiving results once the view is
     * destroyed; each call adds another observer.
     */
    fun requestActivationCode(name: String) {
        viewModel.getActivationCode(name).observe(viewLifecycleOwner,
            Observer<ResultState<WinHubActivationDetailEntity>> {
                when (it) {
                    is ResultState.Loading -> {
                        // Loading makes a new dialog each time; any earlier one is dismissed
                        // before it is replaced in the field.
                        dismissProgressDialog()
                        progressDialog = DialogFragment.newInstance().apply {
                            setTitle("Windows PC Hub")
                            setSubtitle("Getting new activation code")
                        }

                        // Shown through childFragmentManager, so the dialog belongs to this
                        // fragment.
                        progressDialog?.show(childFragmentManager, "progress")
                    }
                    is ResultState.Success -> {
                        val entity = it.data

                        // Success without data closes the dialog and shows no message.
                        if (entity != null) {
                            // The dialog from Loading is reused to show the code; if it was
                            // already dismissed, for example by onPause, nothing is shown but
                            // startActivation still runs.
                            progressDialog?.apply {
                                setTitle("Activation Code")
                                setCode(entity.code)
                                setSubtitle("Please enter the code above into the Windows Hub to activate it")
                            }

                            startActivation(entity.hubId, name)
                        } else {
                            dismissProgressDialog()
                        }
                    }
                    is ResultState.Error -> {
                        dismissProgressDialog()

                        // Falls back to fixed text when the throwable has no message.
                        showError(it.throwable.message ?: " failed")
                    }
                }
            })
    }

    /**
     * Closes the keyboard once the name is submitted.
     */
    private fun onNameSubmitted() {
        hideKeyboard()
    }

    internal fun dismissProgressDialog() {
        // AllowingStateLoss avoids an exception when state has already been saved; the dialog's
        // dismissListener still fires.
        progressDialog?.dismissAllowingStateLoss()
        // Cleared so later ?. calls skip the closed dialog.
        progressDialog = null
    }

    private fun startActivation(hubId: String, name: String) {
        // Dismissing the dialog stops the running activation
        progressDialog?.dismissListener = DialogInterface.OnDismissListener {
            viewModel.cancelActivation()
        }

        // The observer object keeps this fragment and the name; the 2x1 and 2x2 classes read them
        // back through it.
        viewModel.startActivation(hubId).observe(viewLifecycleOwner,
            WinHubActivationCreateHubFragmentStartActivationClosure2(this, name))
    }

    /**
     * Table adapter with a single text input row bound to name.
     */
    inner class Adapter(context: Context) :
        BaseTableViewAdapter(context) {

        private val listener = object : TableViewListener() {
            override fun onTextChanged(
                position: Int,
                itemView: TextInput,
                view: AppCompatEditText,
                newText: String
            ) {
                // Copied on every change so the button and key handlers read the current text.
                name = view.text.toString()
            }

            override fun onTextInputKey(
                position: Int,
                itemView: TextInput,
                view: AppCompatEditText,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // An editor action submits, and returning true consumes it; the enter key submits
                // once, on key up.
                if (event != null && event.action != KeyEvent.ACTION_UP) return true
                onNameSubmitted()
                requestActivationCode(name)
                return true
            }
        }

        /**
         * Always one row of type TEXT_INPUT, so bindTextInputItem is the only bind method this
         * table reaches.
         */
        override fun getDataCount(): Int = 1

        override fun getItemType(position: Int): ItemType = ItemType.TEXT_INPUT

        override fun getListener(): TableViewListener = listener

        override fun bindTextInputItem(
            holder: TextInputTableItemViewHolder,
            position: Int
        ) {
            // The hint comes from R.string.name_example and the current name is the value, so a
            // rebind after restore shows the saved text.
            holder.bind(
                TableData.TextInput(
                    this@WinHubActivationCreateHubFragment.getString(R.string.name_example),
                    name,
                    "name",
                    540673,
                    4,
                    true
                )
            )
        }
    }

    /**
     * Progress dialog with a title, subtitle, optional code and spinner. Each setter updates the
     * view when it exists and also writes the value into arguments, so onCreateDialog can rebuild
     * the same content when the dialog is created later or recreated.
     */
    class DialogFragment : androidx.fragment.app.DialogFragment() {

        private var titleView: TextView? = null
        private var subtitleView: TextView? = null
        private var codeView: TextView? = null
        private lateinit var spinner: ProgressBar

        var dismissListener: DialogInterface.OnDismissListener? = null

        private var cancelListener: DialogInterface.OnDismissListener? = null

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            cancelListener?.onDismiss(dialog)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // activity!! throws if the dialog fragment is not attached.
            val alertBuilder = AlertDialog.Builder(activity!!)

            val rootView = LayoutInflater.from(context).inflate(R.layout.winhub_activation_dialog, null)

            titleView = rootView.findViewById(R.id.title)
            subtitleView = rootView.findViewById(R.id.subtitle)
            codeView = rootView.findViewById(R.id.code)
            spinner = rootView.findViewById(R.id.spinner)

            val args = arguments
            titleView?.text = args?.getCharSequence(ARG_TITLE)
            subtitleView?.text = args?.getCharSequence(ARG_SUBTITLE)
            // The code row shows only when a code was stored; the Loading dialog never stores one,
            // so its row starts GONE.
            args?.getCharSequence(ARG_CODE)?.let {
                codeView?.text = it
                codeView?.visibility = View.VISIBLE
            } ?: run {
                codeView?.visibility = View.GONE
            }

            // Before Lollipop the drawable is tinted through a DrawableCompat wrapper; from
            // Lollipop on a SRC_IN colour filter is applied to it directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val wrappedDrawable =
                    DrawableCompat.wrap(spinner.indeterminateDrawable)
                DrawableCompat.setTint(
                    wrappedDrawable,
                    ContextCompat.getColor(context!!, R.color.colorPrimaryDark)
                )
                spinner.indeterminateDrawable =
                        DrawableCompat.unwrap(wrappedDrawable)
            } else {
                spinner.indeterminateDrawable.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.colorPrimaryDark),
                    PorterDuff.Mode.SRC_IN
                )
            }

            // With a null listener a click just dismisses the dialog, which runs onDismiss and so
            // any dismissListener.
            alertBuilder.setNegativeButton("cancel", null)
            alertBuilder.setView(rootView)

            val dialog = alertBuilder.create()
            // Only outside touches are blocked; back still cancels, which also dismisses.
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)

            // This is how a dismissal reaches the fragment, such as the viewModel.cancelActivation
            // call set in startActivation.
            dismissListener?.onDismiss(dialog)
        }

        fun setCode(code: CharSequence?) {
            // Before onCreateDialog the views are null and nothing is posted; the value still goes
            // into arguments below. Example: Loading calls setTitle right after newInstance,
            // before show, so the title reaches the screen only through ARG_TITLE in
            // onCreateDialog.
            codeView?.post {
                codeView?.text = code
                if (code == null) {
                    codeView?.visibility = View.GONE
                } else {
                    codeView?.visibility = View.VISIBLE
                }
            }

            // Needs the Bundle from newInstance; without arguments the value is dropped.
            arguments?.putCharSequence(ARG_CODE, code)
        }

        fun setSubtitle(text: CharSequence?) {
            subtitleView?.post {
                subtitleView?.text = text

                if (text == null) {
                    subtitleView?.visibility = View.GONE
                } else {
                    subtitleView?.visibility = View.VISIBLE
                }
            }

            arguments?.putCharSequence(ARG_SUBTITLE, text)
        }

        fun setTitle(title: CharSequence) {
            titleView?.post {
                titleView?.text = title
            }

            arguments?.putCharSequence(ARG_TITLE, title)
        }

        fun setSpinnerVisible(visible: Boolean) {
            // spinner is lateinit, so this throws if called before onCreateDialog.
            spinner.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setNegativeButtonText(text: String) {
            // Throws if the dialog has not been created yet, since dialog is null then.
            val alertDialog = dialog as AlertDialog
            val button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button.text = text
        }

        fun setPositiveButton(text: String?, block: (View) -> Unit) {
            val alertDialog = dialog as AlertDialog
            val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)

            if (text == null) {
                button.visibility = View.GONE
            } else {
                button.visibility = View.VISIBLE
                button.text = text
            }

            // The listener is set on the button itself, replacing the AlertDialog's own handler,
            // so a click runs block without closing the dialog.
            button.setOnClickListener {
                block(it)
            }
        }

        companion object {
            private const val ARG_TITLE = "ARG_TITLE"
            private const val ARG_SUBTITLE = "ARG_SUBTITLE"
            private const val ARG_CODE = "ARG_CODE"

            fun newInstance(): DialogFragment {
                return DialogFragment().apply {
                    // Empty Bundle so the setters have somewhere to store values before the dialog
                    // is built.
                    arguments = Bundle()
                }
            }
        }
    }

    companion object {
        /**
         * Key under which name is kept in saved instance state.
         */
        const val NAME = "NAME"
    }
}
