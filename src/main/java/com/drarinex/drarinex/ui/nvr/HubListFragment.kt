/*
 * Shows the hubs (Nvr records) stored in the local database and refreshes them through the hub API
 * on the first resume and on swipe-to-refresh. fetchNvrs starts an API call, and whether it
 * succeeds, completes empty or fails, it stops the spinner and calls reloadNvrs. reloadNvrs copies
 * dbAdapter.nvrs into nvrs, and updateView rebuilds the adapter and toggles the empty layout.
 * listAdapter is created in onCreate before onCreateView attaches it and onActivityCreated injects
 * it. Tapping a row pushes a HubFragment for that row's id.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.NvrListAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.nvr.Nvr

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

class HubListFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {

    @BindView(android.R.id.list)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.swlCameras)
    lateinit var swipeLayout: SwipeRefreshLayout

    @BindView(R.id.emptyLayout)
    lateinit var emptyLayout: ViewGroup

    @BindView(R.id.addBtn)
    lateinit var addButton: LoadingButton
    @Inject
    lateinit var dbAdapter: DBAdapter
    @Inject
    lateinit var hubAPIClient: HubAPIClient
    /**
     * While this is null, onResume starts a network fetch; once reloadNvrs stores a non-null list,
     * later resumes only reload from the database.
     */
    private var nvrs: List<Nvr>? = null
    private lateinit var listAdapter: NvrListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    @OnClick(R.id.addBtn)
    internal fun onClick() {
        openAddNvr()
    }

    /**
     * The add button and the add menu item both come here, so both start the same intent.
     */
    private fun openAddNvr() {
        val addIntent = Intent(context, AddCameraActivity::class.java)
        addIntent.action = "com.drarinex.drarinex.ACTION_ADD_NVR"
        startActivity(addIntent)
    }

    private fun updateView() {
        activity?.setTitle(R.string.title_select_hub)
        // Null and empty are treated alike, but the adapter is still cleared and refilled below in
        // both cases, with null passed to addNvrs when nvrs is null.
        if (nvrs == null || (nvrs != null && nvrs!!.isEmpty())) {
            emptyLayout.visibility = View.VISIBLE
        } else {
            emptyLayout.visibility = View.GONE
        }
        // Clearing before adding keeps a reload from appending rows that are already shown.
        listAdapter.clear()
        listAdapter.addNvrs(nvrs)
        activity?.invalidateOptionsMenu()
    }

    private fun fetchNvrs() {
        swipeLayout.isRefreshing = true
        // The returned ids are not used; every terminal callback reloads from dbAdapter, so the
        // rows shown always come from the local database.
        hubAPIClient.listNvrs().compose(bindMaybeUntilDestroy()).subscribe(object : MaybeObserver<List<String>> {

            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(ids: List<String>) {
                swipeLayout.isRefreshing = false
                reloadNvrs()
            }

            override fun onComplete() {
                swipeLayout.isRefreshing = false
                reloadNvrs()
            }

            // Local data is reloaded before the error is shown, and any exception thrown while
            // doing this is logged under the class tag rather than leaving the observer.
            override fun onError(e: Throwable) {
                try {
                    swipeLayout.isRefreshing = false
                    reloadNvrs()
                    val error = hubAPIClient.parseError(e)
                    showError(error.message)
                } catch (ex: Throwable) {
                    LogUtils.logErrorWithCause(HubListFragment.getTag(), ex.message, ex)
                }
            }
        })
    }

    /**
     * Fills dbAdapter and hubAPIClient, which fetchNvrs and reloadNvrs need.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    fun reloadNvrs() {
        nvrs = dbAdapter.nvrs
        updateView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        injectAdapter(listAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        listAdapter = NvrListAdapter(activity)
        // A row click only navigates when the host is a BaseActivity that is not finishing,
        // pushing a HubFragment built from the clicked item's id.
        listAdapter.getClicks().subscribe(Consumer{
            if (activity is BaseActivity && !activity!!.isFinishing){
                (activity as BaseActivity).pushFragment(HubFragment.newInstance(it.id), HubFragment.TAG)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_hub_list, container, false)
        // Binding must come before swipeLayout and recyclerView are used below.
        ButterKnife.bind(this, v)
        swipeLayout.setOnRefreshListener(this)
        swipeLayout.setColorSchemeResources(R.color.blue_100, R.color.blue_500, R.color.gray_100)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter
        return v
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.add-> {
                openAddNvr()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, the fetch starts the spinner and reloadNvrs immediately fills the
        // list from the database while the request is still running.
        if (nvrs == null) {
            fetchNvrs()
        }
        reloadNvrs()
    }

    private fun injectAdapter(adapter: NvrListAdapter?) {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(adapter!!)
    }

    /**
     * A swipe always refetches, whether or not nvrs is already loaded.
     */
    override fun onRefresh() {
        fetchNvrs()
    }

    companion object {
        fun newInstance(): HubListFragment {
            val args = Bundle()
            val fragment = HubListFragment()
            fragment.arguments = args
            return fragment
        }

        private val simpleName = HubListFragment::class.java.simpleName
        /**
         * Supplies the tag used when logging errors from the fetch callback.
         */
        fun getTag() : String {
            return simpleName
        }
    }
}
