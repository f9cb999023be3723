/*
 * Shows a two-row table for renaming a camera: a text input prefilled with the camera's current
 * name, then a footer with a description. The fragment gets CameraSettingViewModel scoped to the
 * host activity. The camera, loading state and snack bar messages therefore come from the model
 * shared at activity level, not one owned by this fragment. observeViewModel passes each camera
 * update to the inner Adapter, which shows no rows until the first camera arrives. A key event in
 * the input hides the keyboard, sends the typed text to mutateCameraName, and pops the fragment
 * once that result reports true.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import javax.inject.Inject

class CameraChangeNameFragment : InjectedFragment() {
    companion object {
        val TAG: String = CameraChangeNameFragment::class.java.simpleName

        private const val KEY_CAMERA_ID = "camera_id"

        /**
         * Puts the id in the arguments bundle under KEY_CAMERA_ID, so it is kept when the system
         * recreates the fragment.
         */
        fun newInstance(cameraId: String) = CameraChangeNameFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CAMERA_ID, cameraId)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    // region variables

    private lateinit var viewModel: CameraSettingViewModel

    private lateinit var adapter: Adapter

    // region widgets

    private lateinit var tableView: TableView

    // endregion widgets

    // endregion variables

    // region override functions

    override fun onFragmentReady() {
        (activity?.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Passing activity!! as the scope means every fragment of the same activity gets this same
        // CameraSettingViewModel instance. This relies on viewModelFactory having been injected by
        // onFragmentReady.
        viewModel =
            ViewModelProviders.of(
                activity!!,
                viewModelFactory
            ).get(CameraSettingViewModel::class.java)

        // adapter and tableView must both exist before observeViewModel runs, because its
        // observers call adapter.updateCamera and tableView.setRefreshing. tableView is set in
        // onCreateView, which runs before onActivityCreated.
        adapter = Adapter(context!!)
        tableView.adapter = adapter

        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cameraId = arguments?.getString(KEY_CAMERA_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // isRefreshable is set to false, but the refreshing indicator is still driven from
        // getLoadingStates in observeViewModel.
        tableView =
            TableView(inflater.context)
                .apply {
                    isRefreshable = false
                }

        return tableView
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.title_nickname)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion override functions

    // region private functions

    /**
     * Runs as the name is submitted: the keyboard goes away, as on the credential screen.
     */
    private fun onNameSubmitStart() {
        hideKeyboard()
    }

    private fun observeViewModel() {
        // Observers are tied to the view's lifecycle, so they are removed when the view is
        // destroyed and added again on the next onActivityCreated.
        viewLifecycleOwner?.let { lifecycleOwner ->
            viewModel
                .getSnackBarMessages()
                .observe(
                    lifecycleOwner,
                    Observer {
                        when (it) {
                            is SnackBarMessage.Error -> showError(it.message)
                            is SnackBarMessage.Warning -> showWarning(it.message)
                            is SnackBarMessage.Success -> showSuccess(it.message)
                        }
                    }
                )

            viewModel
                .getCameraEntityLiveData()
                .observe(
                    lifecycleOwner,
                    Observer {
                        // A null camera is skipped, so the table keeps the last camera it was
                        // given rather than clearing.
                        it?.let(adapter::updateCamera)
                    }
                )

            // A null loading state is treated as not refreshing.
            viewModel
                .getLoadingStates()
                .observe(
                    lifecycleOwner,
                    Observer { tableView.setRefreshing(it ?: false) }
                )
        }
    }

    // endregion private functions

    // region inner classes

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        // region variables

        private val listener =
            object : TableViewListener() {
                override fun onTextInputKey(
                    position: Int,
                    itemView: TextInput,
                    view: AppCompatEditText,
                    keyCode: Int,
                    event: KeyEvent?
                ): Boolean {
                    onNameSubmitStart()

                    // mutateCameraName returns a LiveData, observed with the fragment itself as
                    // owner. Only a true value pops the fragment; false or null leaves this screen
                    // in place.
                    viewModel
                        .mutateCameraName(view.text.toString())
                        .observe(
                            this@CameraChangeNameFragment,
                            Observer {
                                if (it == true) (activity as BaseActivity).popFragment()
                            }
                        )

                    // Returning true marks the key event as consumed by this listener.
                    return true
                }
            }

        private lateinit var camera: CameraEntity

        // endregion variables

        // region override functions

        override fun getItemType(position: Int) =
            if (position == 0) ItemType.TEXT_INPUT else ItemType.FOOTER_TEXT

        override fun bindFooterText(holder: FooterTextViewHolder, position: Int) {
            val description = getString(R.string.CAMERA_NAMING_DESC)

            holder.bind(FooterData.Text(description))
        }

        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            val hint = getString(R.string.nickname)
            // The name is read from camera every time the row is bound. A rebind after
            // updateCamera therefore puts the latest stored name back into the field.
            val input = camera.name

            // text class with sentence caps and no suggestions, send action
            holder.bind(TableData.TextInput(hint, input, "name", 540673, 4, true))
        }

        /**
         * Returns 0 until updateCamera has set camera, so bindTextInputItem never reads the
         * lateinit field before it is initialised. After that, row 0 is the input and row 1 is the
         * footer.
         */
        override fun getDataCount() = if (::camera.isInitialized) 2 else 0

        override fun getListener() = listener

        // endregion override functions

        // region functions

        fun updateCamera(camera: CameraEntity) {
            // notifyDataSetChanged rebinds both rows. On the first call it also raises the count
            // from 0 to 2.
            this.camera = camera

            notifyDataSetChanged()
        }

        // endregion functions
    }

    // endregion inner classes
}
