/*
 * Shows the locations of one organisation in a table and lets the user pick one to continue hub
 * activation. The organisation id comes from the navigation arguments. onCreateView builds a bare
 * table view, and onActivityCreated wires the view model, the adapter and the refresh handler,
 * after which each onStart asks the view model for locations. Results arrive through resultState
 * and replace the adapter's items. Tapping a row navigates on with the organisation id and the
 * chosen location's id.
 */
package com.drarinex.drarinex.ui.winhub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarinex.drarinex.common.ResultState
import com.drarinex.domain.entities.LegacyLocationEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class WinHubActivationSelectLocationFragment : WinHubActivationFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var organisationId: String
        private set

    private lateinit var viewModel: WinHubActivationSelectLocationViewModel

    private lateinit var tableView: TableView

    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty string when the fragment was opened without an arguments bundle,
        // so the lateinit property is set after every onCreate.
        organisationId = arguments?.let {
            WinHubActivationSelectLocationFragmentArgs.fromBundle(it).orgId
        } ?: ""
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is ready by the time
        // onActivityCreated builds the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        tableView = TableView(inflater.context)
        // Pull-to-refresh stays off until onActivityCreated has attached an adapter and a refresh
        // listener.
        tableView.setRefreshable(false)

        return tableView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WinHubActivationSelectLocationViewModel::class.java)

        adapter = Adapter(context!!)

        tableView.setAdapter(adapter)
        tableView.setRefreshable(true)
        // A swipe calls the same fetch as onStart, and its results come back through the observer
        // rather than through this listener.
        tableView.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { viewModel.fetchLocations() })

        observeLocations()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including a return from the next screen, so the list is requested
        // each time the fragment becomes visible.
        viewModel.fetchLocations()
    }

    private fun observeLocations() {
        // Bound to the view lifecycle so updates stop when the view is destroyed, even while the
        // fragment itself lives on.
        viewModel.resultState.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ResultState.Loading -> tableView.setRefreshing(true)
                is ResultState.Success -> {
                    tableView.setRefreshing(false)
                    adapter.items.clear()
                    // A Success with null data leaves the table with only its description row.
                    result.data?.let { adapter.items.addAll(it) }
                    adapter.notifyDataSetChanged()
                }
                is ResultState.Error -> {
                    tableView.setRefreshing(false)
                    // Errors with no message clear the spinner but show nothing.
                    result.throwable.message?.let { showError(it) }
                }
            }
        })
    }
    
    /**
     * Row 0 is a fixed description, and every later row maps to items[position - 1], so three
     * locations give four rows and row 2 shows items[1].
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        val items = mutableListOf<LegacyLocationEntity>()

        override fun getItemType(position: Int) =
            if (position == 0) {
                ItemType.DESCRIPTION
            } else {
                ItemType.DISCLOSURE
            }

        override fun getDataCount(): Int {
            return items.size + 1   // +1 for description
        }

        override fun bindDescriptionItem(holder: DescriptionViewHolder, position: Int) {
            holder.bind(TableData.Description("Select location"))
        }

        override fun bindDisclosureItem(holder: DisclosureTableItemViewHolder, position: Int) {
            val location = items[position - 1]
            holder.bind(TableData.Disclosure(title = location.label, subTitle = location.address))
        }

        override fun getListener(): TableViewListener {
            return itemListener
        }

        private var itemListener: TableViewListener = object : TableViewListener() {

            override fun onDisclosureClick(position: Int, itemView: Disclosure) {
                // Uses the same offset as bindDisclosureItem to skip the description row.
                val location = items[position - 1]

                findNavController().navigate(
                    WinHubActivationSelectLocationFragmentDirections.actionToCreateHubFragment(
                        organisationId,
                        location.id
                    )
                )
            }
        }
    }
}
