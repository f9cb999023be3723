/*
 * Offers a fixed two-row menu that lets the user choose between adding a Windows PC hub and adding
 * an ONVIF camera. onCreateView creates a TableView with refresh turned off, and onActivityCreated
 * attaches the inner Adapter to it. The adapter reports two disclosure rows, binds each row's
 * title and icon by position, and navigates by position when a row is tapped. Row 0 and row 1 mean
 * the same choice in bindDisclosureItem and onDisclosureClick, so the two must change together.
 */
package com.drarinex.drarinex.ui.winhub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener

class WinHubSelectAddFragment : InjectedFragment() {
    private lateinit var tableView: TableView
    private lateinit var adapter: Adapter

    /**
     * Declared inner so the click listener can reach the enclosing fragment's findNavController.
     */
    inner class Adapter(context: Context) :
        BaseTableViewAdapter(context) {
            private val itemListener: TableViewListener = object :
                TableViewListener() {
                override fun onDisclosureClick(
                    position: Int,
                    itemView: Disclosure
                ) {
                    // Positions match the binding order: 0 opens organisation selection for a
                    // Windows hub, and 1 opens ONVIF camera preparation; any other position does
                    // nothing.
                    when (position) {
                        0 -> {
                            this@WinHubSelectAddFragment.findNavController()
                                .navigate(WinHubSelectAddFragmentDirections.actionWinHubSelectAddFragmentToWinHubActivationSelectOrgFragment())
                        }
                        1 -> {
                            this@WinHubSelectAddFragment.findNavController()
                                .navigate(WinHubSelectAddFragmentDirections.actionWinHubSelectAddFragmentToPrepareOnvifCameraFragment())
                        }
                    }
                }
            }

            override fun getDataCount(): Int {
                // The fixed count of 2 must match the branches in bindDisclosureItem and
                // onDisclosureClick.
                return 2
            }

            override fun getListener(): TableViewListener {
                return itemListener
            }

            override fun getItemType(
                position: Int
            ): ItemType {
                // Every row is a disclosure, so only bindDisclosureItem is ever needed for
                // binding.
                return ItemType.DISCLOSURE
            }

            override fun bindDisclosureItem(
                holder: DisclosureTableItemViewHolder,
                position: Int
            ) {
                when (position){
                    0 -> holder.bind(
                        TableData.Disclosure(
                            title = "Add Windows PC hub",
                            imageResId = R.drawable.icon_windows_10
                        )
                    )
                    1 -> holder.bind(
                        TableData.Disclosure(
                            title = "Add ONVIF camera",
                            imageResId = R.drawable.drarinex_onvif
                        )
                    )
                }
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter needs the view created in onCreateView, and context!! requires the fragment
        // to be attached.
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tableView = TableView(inflater.context).apply {
            // Pull-to-refresh is turned off because the rows are fixed.
            setRefreshable(false)
        }
        return tableView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
