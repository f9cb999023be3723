/*
 * Shows the user's hubs as a refreshable card list and turns taps into navigation or deletion.
 * onCreateView builds the CardListView, and onActivityCreated then gets the view model from the
 * injected factory, starts a load, attaches the adapter and subscribes to the view model. So the
 * factory must already be injected, and list must exist, before onActivityCreated runs. Data flows
 * one way: winHubs fills the adapter, loading drives the refresh spinner, and snackBarMessage
 * picks the error, warning or success banner. Each hub's button opens a popup that offers rename
 * (navigation carrying installationId) or delete (through the view model). The add item in the
 * options menu leads to one of two screens, depending on whether an access token is stored.
 */
package com.drarinex.drarinex.ui.winhub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.entities.WinHubEntity
import com.drarinex.ui_component.card.list.CardListView
import com.drarinex.ui_component.card.list.SkeletonCard
import javax.inject.Inject

class WinHubListFragment : InjectedFragment() {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    private lateinit var viewModel: WinHubListViewModel
    lateinit var list: CardListView
    private lateinit var listAdapter: WinHubListAdapter

    /**
     * The adapter calls this for a hub's button, and each click builds a fresh popup anchored to
     * that button.
     */
    private val listener = object : WinHubListAdapter.Listener {
        override fun onButtonClick(button: View, winHub: WinHubEntity) {
            val popupMenu = PopupMenu(context, button)
            // These ids are local to the popup; the explicit order values 1 and 2 put Rename above
            // Delete whatever the ids are.
            val menuItemRename = 1
            val menuItemDelete = 0
            popupMenu.menu.add(Menu.NONE, menuItemRename, 1, context?.getString(R.string.context_menu_rename))
            popupMenu.menu.add(Menu.NONE, menuItemDelete, 2, context?.getString(R.string.context_menu_delete))

            popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        menuItemRename -> {
                            // The nav controller is looked up from the list view, so this runs
                            // while that view is attached; the hub's installationId becomes the
                            // rename screen's argument.
                            Navigation.findNavController(list)
                                .navigate(
                                    WinHubListFragmentDirections.actionWinHubListFragmentToWinHubChangeNameFragment(
                                        winHub.installationId)
                                )
                            return true
                        }
                        menuItemDelete -> {
                            viewModel.deleteHub(winHub)
                            return true
                        }
                    }
                    // Any other id reports the click as not consumed.
                    return false
                }
            })
            popupMenu.show()
        }
    }

    /**
     * Observers are bound to the view lifecycle owner, so they stop when the view is destroyed; if
     * no owner exists yet, nothing is observed. onActivityCreated runs after onCreateView, so an
     * owner exists by then.
     */
    private fun observeViewModel() {
        viewLifecycleOwnerLiveData.value?.let {
            viewModel.snackBarMessage.observe(
                it,
                object : Observer<SnackBarMessage> {
                    override fun onChanged(snackBarMessage: SnackBarMessage?) {
                        when (snackBarMessage) {
                            is SnackBarMessage.Error ->
                                this@WinHubListFragment.showError(snackBarMessage.message)
                            is SnackBarMessage.Warning ->
                                this@WinHubListFragment.showWarning(snackBarMessage.message)
                            is SnackBarMessage.Success ->
                                this@WinHubListFragment.showSuccess(snackBarMessage.message)
                            // A null message shows nothing.
                            null -> {}
                        }
                    }
                }
            )
            viewModel.winHubs.observe(
                it,
                object : Observer<List<WinHubEntity>?> {
                    override fun onChanged(winHubs: List<WinHubEntity>?) {
                        // A null list is ignored, and the skeleton switched on in onCreateView
                        // stays until the first non-null list arrives.
                        if (winHubs != null) {
                            listAdapter.setWinHubs(winHubs)
                            list.showSkeleton = false
                        }
                    }
                }
            )

            viewModel.loading.observe(
                it,
                object : Observer<Boolean?> {
                    override fun onChanged(isLoading: Boolean?) {
                        // A null loading value counts as not refreshing.
                        list.setRefreshing(isLoading ?: false)
                    }
                }
            )
        }
    }

    /**
     * Fills viewModelFactory from the application's component; the !! requires the fragment to be
     * attached to an activity.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment itself is recreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WinHubListViewModel::class.java)
        activity?.setTitle(viewModel.title)
        // The load starts before the observers attach; LiveData hands its latest value to each new
        // observer, so an early result is still shown.
        viewModel.loadWinHubs()
        listAdapter = WinHubListAdapter(context!!, viewModel)
        listAdapter.setListener(listener)
        list.cardListAdapter = listAdapter
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu would never be invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_windows_hub, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val params = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        list =
            CardListView(inflater.context).apply {
            layoutParams = params
            // viewModel is read only when a pull-to-refresh happens, which is after
            // onActivityCreated has assigned it.
            setOnRefreshListener {
                viewModel.loadWinHubs()
            }
            setRefreshable(true)
            setSkeletonCard(SkeletonCard.Simple)
            showSkeleton = true
        }
        return list
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.addWinHub -> {
                // A stored token leads to the add-type picker; a null or empty token leads to the
                // options screen instead.
                if (!preferences.accessToken.isNullOrEmpty()) {
                    Navigation.findNavController(list)
                        .navigate(WinHubListFragmentDirections.actionWinHubListFragmentToWinHubSelectAddFragment())
                } else {
                    Navigation.findNavController(list)
                        .navigate(WinHubListFragmentDirections.actionWinHubListFragmentToWinHubListOptions())
                }
                // Returning true marks the add item as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic val TAG: String = WinHubListFragment::class.java.simpleName
    }
}
