/*
 * Shows a one-field table for renaming an alarm, backed by the AlarmSettingViewModel that the
 * activity shares. onCreate reads the alarm id from the arguments. onCreateView builds the
 * TableView. onActivityCreated gets the view model, tells it which alarm to use, attaches the
 * adapter and then subscribes to the snackBar, alarm and loading streams. The inner Adapter draws
 * the name input and a footer, and its key listener sends the typed text to changeAlarmName.
 */
package com.drarinex.drarinex.ui.alarm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import javax.inject.Inject

@SuppressLint("CheckResult", "InflateParams")
class AlarmChangeNameFragment : InjectedFragment() {

    /**
     * Filled in by onFragmentReady and needed by onActivityCreated to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    /**
     * Stays null when the fragment has no arguments bundle, and is then passed to updateAlarmName
     * unchanged.
     */
    private var alarmId: String? = null
    private lateinit var viewModel: AlarmSettingViewModel
    private lateinit var adapter: Adapter
    private lateinit var tableView: TableView

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity returns the same AlarmSettingViewModel instance that other
        // fragments of that activity get, so its state is shared with them.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)[AlarmSettingViewModel::class.java]
        viewModel.updateAlarmName(alarmId)

        // The adapter must exist before bindViewModel, because the alarm observer calls
        // adapter.setData.
        adapter = Adapter(activity!!)
        // tableView is assigned in onCreateView, which runs before onActivityCreated, so the
        // lateinit field is already set here.
        tableView.setAdapter(adapter)

        bindViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alarmId = arguments?.let { AlarmChangeNameFragmentArgs.fromBundle(it).alarmId }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        tableView = TableView(inflater.context)
        // Pull-to-refresh is turned off, but the loading observer still switches the refreshing
        // indicator on and off.
        tableView.setRefreshable(false)

        return tableView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun bindViewModel() {
        // Tying the observers to the view lifecycle removes them in onDestroyView, so the next
        // pass through onActivityCreated does not stack a second set.
        viewLifecycleOwner?.let { lifecycleOwner ->
            viewModel.snackBar.observe(lifecycleOwner, Observer {
                when (it) {
                    is SnackBarMessage.Error -> showError(it.message)
                    is SnackBarMessage.Warning -> showWarning(it.message)
                    is SnackBarMessage.Success -> showSuccess(it.message)
                }
            })

            viewModel.alarm.observe(lifecycleOwner, Observer {
                // A null alarm is ignored, so the table keeps whatever data it already had.
                it?.let {
                    adapter.setData(it)
                }
            })

            viewModel.loading.observe(lifecycleOwner, Observer {
                // A null loading value is treated as not loading.
                tableView.setRefreshing(it ?: false)
            })
        }
    }

    /**
     * An inner class, so it can reach the fragment's viewModel, hideKeyboard and getString.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        /**
         * Read only after getDataCount has checked isInitialized, so no row binds data.name before
         * setData runs.
         */
        private lateinit var data: AlarmEntity

        @SuppressLint("CheckResult", "InflateParams")
        private var tableViewListener: TableViewListener = object : TableViewListener() {
            override fun onTextInputKey(position: Int, itemView: TextInput, editText: AppCompatEditText, keyCode: Int, event: KeyEvent?): Boolean {
                hideKeyboard()

                // changeAlarmName returns a LiveData that is observed with the fragment as owner,
                // and the keyboard is hidden again when it reports true.
                viewModel.changeAlarmName(editText.text.toString()).observe(this@AlarmChangeNameFragment, Observer {
                    if (it == true) {
                        hideKeyboard()
                    }
                })
                // Returning true marks the key event as consumed.
                return true
            }
        }


        fun setData(data: AlarmEntity) {
            this.data = data
            // On the first call this takes the row count from 0 to 2, so both rows appear.
            notifyDataSetChanged()
        }

        override fun getListener(): TableViewListener {
            return tableViewListener
        }

        override fun getItemType(position: Int): ItemType {
            // With a count of 2, position 0 is the input and position 1 is the footer.
            return when (position) {
                0 -> ItemType.TEXT_INPUT
                else -> ItemType.FOOTER_TEXT
            }
        }

        /**
         * Two rows once data is set: the name input at position 0 and a footer text after it.
         */
        override fun getDataCount(): Int {
            return if (this::data.isInitialized) 2 else 0
        }

        override fun bindFooterText(holder: FooterTextViewHolder, position: Int) {
            holder.bind(FooterData.Text(getString(R.string.ALARM_RENAME_EMPTY_DESC_ANDROID)))
        }

        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            // The input starts with the alarm's current name. It capitalises sentences, turns off
            // suggestions and uses the send action for its IME button.
            holder.bind(
                TableData.TextInput(
                    getString(R.string.change_alarm_name__title),
                    data.name,
                    "name",
                    InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    EditorInfo.IME_ACTION_SEND
                )
            )
        }
    }

    companion object {
        private val logTag = LogUtils.makeLogTag(AlarmChangeNameFragment::class.java)
    }
}
