/*
 * Shows the user's cameras as cards in a pull-to-refresh list fed by CameraListViewModel, and
 * sends card taps to event lists, settings, live view or the add-camera flow. Dependencies are
 * injected in onAttach, views are bound in onCreateView, and the view model, adapter and observers
 * are wired in onActivityCreated; the listeners and menu handlers rely on that order having run.
 * Each cameras emission is stored in the cameras field, passed to the adapter, announced with a
 * local broadcast and used to rebuild the options menu. Snapshots load through Picasso for plain
 * keys, or through FileAccessManager for keys carrying the "fileManager_" marker, and pending
 * loads are cancelled per image view and when the fragment pauses.
 */
package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity
import com.drarinex.drarinex.ui.player.PlayerActivity
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.drarinex.utils.StringUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.card.list.CardListView
import com.drarinex.ui_component.interfaces.ImageLoader
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle3.android.FragmentEvent
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.WeakHashMap
import javax.inject.Inject

/**
 * onPageVisible and onPageHidden from ViewPagerItem are also called from onResume and onPause, but
 * only while userVisibleHint is true.
 */
class CameraListFragment :
    InjectedFragment(),
    ViewPagerItem,
    RootFragment.RecyclerViewFragment,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    internal lateinit var dbAdapter: DBAdapter

    @Inject
    internal lateinit var connectivityManager: ConnectivityManager

    @Inject
    internal lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    internal lateinit var picasso: Picasso

    @Inject
    lateinit var fileAccessManager: FileAccessManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @BindView(android.R.id.list)
    internal lateinit var cardList: CardListView

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment, and bitmap
     * results are posted through it before they touch an ImageView.
     */
    private val handler = Handler()
    private lateinit var listAdapter: CameraListAdapter
    private lateinit var viewModel: CameraListViewModel
    /**
     * Holds the last list from the view model and is null until the first emission;
     * onPrepareOptionsMenu treats null the same as an empty list.
     */
    private var cameras: List<CameraEntity>? = null
    /**
     * Maps each ImageView to its file load so that a new request or clear can dispose the old one.
     * Weak keys let a discarded view drop out of the map on its own.
     */
    private val fileLoads = WeakHashMap<ImageView, Disposable>()

    private val imageLoader = object : ImageLoader {
        override fun loadImageWithProgress(imageKey: String?, imageView: ImageView, progressBar: ProgressBar?) {
            picasso.cancelRequest(imageView)
            // Both kinds of pending load are cancelled first, so a late result for the previous
            // key cannot overwrite a view that has been rebound.
            fileLoads.remove(imageView)?.dispose()
            // Keys carrying the "fileManager_" marker are loaded through the FileAccessManager
            if (imageKey?.contains("fileManager_") == false) {
                // Plain keys go to Picasso tagged with TAG, so onPageHidden can cancel every list
                // request in one call.
                picasso.load(imageKey)
                    .fit()
                    .centerCrop()
                    .tag(TAG)
                    .into(imageView)
            } else if (imageKey != null) {
                // Keeps only the text after the first marker; for example, "fileManager_abc"
                // becomes "abc". A null key matches neither branch, so the view stays as it was
                // after cancelling.
                val keyValue = imageKey.substringAfter("fileManager_")
                // The load is bound to the PAUSE event, so it stops when the fragment pauses, and
                // its Disposable is kept so that a rebind can stop it sooner. Completing without a
                // bitmap clears the image, and a bitmap sets it.
                fileLoads[imageView] = fileAccessManager.loadBitmap(keyValue)
                    .compose(this@CameraListFragment.bindUntilEvent(FragmentEvent.PAUSE))
                    .subscribeBy(
                        onComplete = {
                            handler.post {
                                imageView.setImageDrawable(null)
                            }
                        },
                        onSuccess = {
                            handler.post {
                                imageView.setImageBitmap(it)
                            }
                        }
                    )
            }
        }

        // Stops both load paths for the view but leaves its current drawable in place.
        override fun clear(imageView: ImageView) {
            picasso.cancelRequest(imageView)
            fileLoads.remove(imageView)?.dispose()
        }
    }

    private val listener = object : CameraListAdapter.Listener {
        override fun onCameraClicked(camera: CameraEntity) {
            // A camera with record permission opens its event list. For any other camera,
            // something happens only when the camera has no subscription and a profile exists for
            // the stored email.
            if (camera.isPermissionRecord) {
                openCameraDetails(camera)
            } else {
                val profile = dbAdapter.getProfileByEmail(preferences.email)
                if (!camera.subscription && profile != null) {
                    // For example, 0 free seats opens the upgrade screen, while 2 free seats
                    // navigates to the add-camera selector.
                    if (profile.getCameraAvailableSeat() <= 0) {
                        startActivity(Intent(activity, FreeCameraUpgradeActivity::class.java))
                    } else {
                        findNavController().navigate(RootFragmentDirections.actionRootFragmentToAddCameraSelectorFragment())
                    }
                }
            }
        }

        override fun onEmptyActionClicked() {
            // Both the empty-state action and the add menu item go through refreshCameras, which
            // opens the add-camera screen rather than reloading data; only pull-to-refresh calls
            // viewModel.refresh.
            refreshCameras()
        }

        override fun onCameraSettingsClicked(camera: CameraEntity) {
            openCameraSettings(camera)
        }

        override fun onCameraMoreClicked(camera: CameraEntity) {
            openCameraLiveView(camera)
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onAttach(context: Context) {
        // Fields are injected before super.onAttach, so they are set by the time onCreate runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.camera_list_fragment, container, false)
        ButterKnife.bind(this, rootView)
        cardList.setOnRefreshListener(this)
        // The skeleton stays visible until the view model's firstLoad emits false.
        cardList.showSkeleton = true
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment through the injected factory. The adapter is
        // rebuilt on every call, and context!! throws if the fragment is detached.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CameraListViewModel::class.java)
        listAdapter = CameraListAdapter(context!!, viewModel)
        listAdapter.listener = listener
        listAdapter.imageLoader = imageLoader
        cardList.cardListAdapter = listAdapter
        observeViewModel()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_list)?.let {
            // The list item stays hidden until at least one camera has arrived.
            it.isVisible = cameras?.isNotEmpty() ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // Only the page the user can see reloads on resume or cancels its Picasso requests on
        // pause.
        if (userVisibleHint) {
            onPageVisible()
        }
    }

    override fun onPause() {
        if (userVisibleHint) {
            onPageHidden()
        }
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                refreshCameras()
                return true
            }
            R.id.action_list -> {
                navigateToHome()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun refreshContent() {
        cardList.setItemSpacing(0)
    }

    private fun openCameraDetails(camera: CameraEntity) {
        val actionId = RootFragmentDirections.actionRootFragmentToEventListFragment(
            arrayOf(camera.id),
            StringUtils.capitalize(camera.name ?: "Camera")
        )
        findNavController().navigate(actionId)
    }

    private fun openCameraSettings(camera: CameraEntity) {
        val intent = Intent(activity, CameraSettingActivity::class.java)
        intent.action = "ACTION_VIEW_CAMERA_SETTINGS"
        intent.putExtra("EXTRA_CAMERA_ID", camera.id)
        startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses listAdapter, which must already have been set in onActivityCreated.
        listAdapter.refreshOrientation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageVisible() {
        viewModel.onShow()
    }

    override fun onPageHidden() {
        picasso.cancelTag(TAG)
    }

    private fun observeViewModel() {
        // The observers are registered only if a view lifecycle owner already exists; if it does
        // not, no LiveData here is observed.
        viewLifecycleOwnerLiveData.value?.let {
            viewModel.snackBarMessage.observe(it, Observer { snackBarMessage ->
                when (snackBarMessage) {
                    is SnackBarMessage.Error -> showError(snackBarMessage.message)
                    is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)
                    is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)
                }
            })
            viewModel.cameras.observe(viewLifecycleOwner, Observer { cameras ->
                localBroadcastManager.sendBroadcast(Intent("action_update_camera"))
                this.cameras = cameras
                listAdapter.setCameras(cameras)
                activity?.let { activity ->
                    if (!activity.isFinishing) {
                        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which
                        // updates whether the list item is visible for the new list.
                        activity.invalidateOptionsMenu()
                    }
                }
            })
            viewModel.firstLoad.observe(it, Observer { firstLoad ->
                cardList.showSkeleton = firstLoad
            })
            viewModel.loading.observe(it, Observer { loading ->
                cardList.setRefreshing(loading ?: false)
            })
        }
    }

    private fun refreshCameras() {
        // Only Wi-Fi or Ethernet counts as connected, so on mobile data alone the user sees the
        // no-network error instead.
        if (NetworkUtils.isConnectedViaWifiOrEthernet(connectivityManager)) {
            openAddCamera()
        } else {
            showNoNetworkConnection()
        }
    }

    private fun showNoNetworkConnection() {
        showError(R.string.CAMERA_WIFI_SETUP_WIFI_EMPTY_DESC)
    }

    private fun navigateToHome() {
        findNavController().navigate(RootFragmentDirections.actionRootFragmentToHome())
    }

    private fun openAddCamera() {
        startActivity(Intent(activity, AddCameraActivity::class.java)
                .apply {
                    // With CLEAR_TOP, an AddCameraActivity already in the task is brought forward
                    // and the activities above it are removed.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
    }

    private fun openCameraLiveView(camera: CameraEntity) {
        openLiveView(camera.id)
    }

    private fun openLiveView(cameraId: String) {
        val winHubs = dbAdapter.readWinHubs()
        val isWinHubsNotEmpty = winHubs.isNotEmpty()
        // The multi-view player opens only when at least one WinHub is stored and the multi live
        // view preference is on. Otherwise the single PlayerActivity opens with its live-view
        // action.
        if (isWinHubsNotEmpty && preferences.isMultiLiveView) {
            startActivity(Intent(activity, MultiLiveViewPlayerActivity::class.java).apply {
                putExtra("cameraId", cameraId)
            })
        } else {
            startActivity(Intent(activity, PlayerActivity::class.java).apply {
                action = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_LIVEVIEW"
                putExtra("cameraId", cameraId)
            })
        }
    }

    companion object {
        val TAG = CameraListFragment::class.java.simpleName

        fun newInstance() =
            CameraListFragment().apply {
                // Starts with an empty argument bundle, so arguments is never null for a fragment
                // made here.
                arguments = Bundle()
            }

        /**
         * Returns the same value as TAG, the class's simple name.
         */
        val tag: String
            get() = TAG

        /**
         * Shown while a camera snapshot loads, as the camera cards do.
         */
        val placeholder: Int
            get() = R.drawable.ic_movie_creation_black_24dp
    }
}
