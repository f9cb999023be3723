/*
 * Lists organisations in a table and lets the user pick one to start hub activation at location
 * selection. Dependencies are injected in onAttach, and onCreateView builds a bare table view.
 * onActivityCreated then obtains the view model, attaches the adapter and turns on
 * pull-to-refresh. Each onStart and each swipe asks the view model for organisations, and its
 * orgsState stream drives the spinner, the adapter's items and error messages. Tapping an
 * organisation navigates to location selection with that organisation's id.
 */
package com.drarinex.drarinex.ui.winhub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarinex.drarinex.common.ResultState
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.domain.entities.LegacyOrgEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class WinHubActivationSelectOrgFragment : WinHubActivationFragment() {

    @Inject lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: WinHubActivationSelectOrgViewModel

    private lateinit var tableView: TableView

    private lateinit var adapter: Adapter

    override fun onAttach(context: Context) {
        // Must come before super.onAttach and before the view model lookup in onActivityCreated,
        // which relies on viewModelFactory.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        tableView = TableView(inflater.context)
        // Kept off until the adapter and refresh listener exist.
        tableView.setRefreshable(false)

        return tableView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WinHubActivationSelectOrgViewModel::class.java)

        // context!! throws if the fragment is no longer attached when this runs.
        adapter = Adapter(context!!)

        tableView.setAdapter(adapter)
        tableView.setRefreshable(true)
        tableView.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { viewModel.fetchOrgs() })

        observeOrgs()
    }

    override fun onStart() {
        super.onStart()

        // Requested on every start, so returning from location selection asks for the list again.
        viewModel.fetchOrgs()
    }

    private fun observeOrgs() {
        // Observing with viewLifecycleOwner ties updates to the current view rather than to the
        // fragment.
        viewModel.orgsState.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ResultState.Loading -> tableView.setRefreshing(true)
                is ResultState.Success -> {
                    tableView.setRefreshing(false)
                    // The list is replaced wholesale on each Success, and a null payload leaves
                    // only the description row.
                    adapter.items.clear()
                    result.data?.let { adapter.items.addAll(it) }
                    adapter.notifyDataSetChanged()
                }
                is ResultState.Error -> {
                    tableView.setRefreshing(false)
                    // Only errors that carry a message are shown to the user.
                    result.throwable.message?.let { showError(it) }
                }
            }
        })
    }

    /**
     * Position 0 is the "Select organisation" heading, and rows from 1 onward map to
     * items[position - 1], so two organisations give a count of three and row 1 shows items[0].
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        val items = mutableListOf<LegacyOrgEntity>()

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
            holder.bind(TableData.Description("Select organisation"))
        }

        override fun bindDisclosureItem(holder: DisclosureTableItemViewHolder, position: Int) {
            val legacyOrgEntity = items[position - 1]
            holder.bind(TableData.Disclosure(title = legacyOrgEntity.name, subTitle = legacyOrgEntity.address))
        }

        override fun getListener(): TableViewListener {
            return itemListener
        }

        private var itemListener: TableViewListener = object : TableViewListener() {

            override fun onDisclosureClick(position: Int, itemView: Disclosure) {
                // Applies the same one-row offset used when binding.
                val organisation = items[position - 1]

                // The organisation id is the only argument passed on to location selection.
                findNavController().navigate(
                    WinHubActivationSelectOrgFragmentDirections.actionToSelectLocationFragment(
                        organisation.id
                    )
                )
            }
        }
    }
}
