/*
 * Shows one editable name row for a single hub and sends edits to a WinHubViewModel shared across
 * the activity. onCreate reads the hub id from the navigation arguments. onActivityCreated then
 * gets the view model, selects the hub, attaches the adapter and only after that starts observing,
 * because the observers write to the adapter and tableView. The hub LiveData fills the adapter,
 * the saving flag drives the table's refreshing indicator, and snack bar messages become error,
 * success or warning notices. An editor action or enter key in the field submits the typed text
 * through changeWinHubName.
 */
package com.drarinex.drarinex.ui.winhub

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.entities.WinHubEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.TextInput
import javax.inject.Inject

class WinHubChangeNameFragment : InjectedFragment() {
    /**
     * Filled in onFragmentReady. As a lateinit it must be set before onActivityCreated reads it,
     * or the read throws.
     */
    @Inject lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var tableView: TableView
    private lateinit var viewModel: WinHubViewModel
    private lateinit var adapter: Adapter
    /**
     * Stays null when the fragment has no arguments and is passed to selectWinHub as is.
     */
    private var winHubName: String? = null

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle. If no view owner exists yet, the method
        // returns and nothing is observed.
        val owner = viewLifecycleOwnerLiveData.value ?: return

        viewModel.getSnackBarMessages().observe(owner, Observer {
            when (it) {
                is SnackBarMessage.Error -> {
                    showError(it.message)
                }
                is SnackBarMessage.Success -> {
                    showSuccess(it.message)
                }
                is SnackBarMessage.Warning -> {
                    showWarning(it.message)
                }
            }
        })

        // Null hub values are skipped, so the adapter keeps showing the last hub it received.
        viewModel.getWinHub().observe(owner, Observer {
            it?.let { winHub ->
                adapter.setWinHub(winHub)
            }
        })

        // A null saving flag counts as not saving, which hides the indicator.
        viewModel.getSaving().observe(owner, Observer {
            tableView.setRefreshing(it ?: false)
        })
    }

    override fun onFragmentReady() {
        (activity?.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the view model to the activity means other fragments of the same activity share
        // this instance and its selected hub.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(WinHubViewModel::class.java)
        viewModel.selectWinHub(winHubName)
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        winHubName = arguments?.let {
            WinHubChangeNameFragmentArgs.fromBundle(it).hubId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tableView = TableView(inflater.context)
        // Pull to refresh is turned off, so setRefreshing in observeViewModel only shows the
        // saving state.
        tableView.setRefreshable(false)
        return tableView
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.win_hub_change_hub_name_title)
    }

    private fun beforeNameSubmit() {
        hideKeyboard()
    }

    private fun afterNameSubmit() {
        hideKeyboard()
    }

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        /**
         * getDataCount reports no rows until setWinHub has run, so the row is not bound while this
         * is still unset.
         */
        private lateinit var winHub: WinHubEntity

        private val listener = object : TableViewListener() {
            // An editor action submits the current text; the enter key submits once, on key up.
            override fun onTextInputKey(
                position: Int,
                item: TextInput,
                view: AppCompatEditText,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean = run {
                // A null event comes from an editor action and submits at once. For a key event,
                // only ACTION_UP goes on, so the ACTION_DOWN of the same press is consumed without
                // a second submit.
                if (event != null && event.action != KeyEvent.ACTION_UP) return@run true
                beforeNameSubmit()
                // Each submit observes a new LiveData, with the fragment as owner. The keyboard is
                // hidden again only when the result is true.
                viewModel.changeWinHubName(view.text.toString()).observe(
                    this@WinHubChangeNameFragment, Observer {
                        if (it == true) {
                            afterNameSubmit()
                        }
                    }
                )
                // Returning true marks the key or action as handled, including the ACTION_DOWN
                // that was skipped above.
                true
            }
        }

        fun setWinHub(winHub: WinHubEntity) {
            this.winHub = winHub
            notifyDataSetChanged()
        }

        /**
         * The count is either 0 or 1, because the adapter only ever shows the one selected hub.
         */
        override fun getDataCount(): Int = if (::winHub.isInitialized) 1 else 0
        override fun getListener(): TableViewListener = listener
        override fun getItemType(position: Int): BaseTableViewAdapter.ItemType = BaseTableViewAdapter.ItemType.TEXT_INPUT
        override fun bindTextInputItem(holder: TextInputTableItemViewHolder, position: Int) {
            // The row is labelled with the hub name string and prefilled with the current name.
            // Its input type capitalizes sentences and turns off suggestions.
            holder.bind(TableData.TextInput(
                getString(R.string.win_hub_hub_name),
                winHub.name,
                "name",
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                4,
                true
            ))
        }
    }
}
