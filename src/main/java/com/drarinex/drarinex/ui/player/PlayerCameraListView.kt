/*
 * Shows a horizontal, scrollable strip of camera items for the player, each with a name, a
 * thumbnail and a status overlay, and passes taps to a listener. Callers feed ItemModel lists
 * through addOrUpdateItems or updateItems. Each model is stored in itemModels and paired by camera
 * id with a ViewHolder in itemViewHolderMap, whose bind draws it. Setting activeCameraId rebinds
 * every holder to move the selection highlight, then scrolls that item into view. The lateinit
 * collaborators and the host fragment must be assigned before any item is bound, because bind
 * reads thumbnails from the memory cache, the downloader cache or Picasso, and local images
 * through the fragment's lifecycle.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.ui.player.Session.SessionState
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Snapshot
import com.drarinex.domain.DrarinexPreferences
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso

import io.reactivex.functions.Consumer

class PlayerCameraListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(android.R.id.list)
    internal lateinit var cameraListView: LinearLayout
    @BindView(R.id.scrollView)
    internal lateinit var scrollView: HorizontalScrollView

    /**
     * None of these lateinit collaborators is assigned here; the first bind that reaches
     * loadThumbnail or loadImageFile needs them set, or it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var imageDownloader: DrarinexImageDownloader
    internal lateinit var fileAccessManager: FileAccessManager
    internal lateinit var preferences: DrarinexPreferences
    internal lateinit var dbAdapter: DBAdapter
    internal lateinit var memoryCache: LruCache
    internal lateinit var picasso: Picasso

    /**
     * Every holder is rebound, not just the old and new active ones, because bind sets the
     * selected state of each item from this field.
     */
    var activeCameraId: String? = null
        set(value) {
            field = value
            bindAllHolders()
            scrollToActiveCamera()
        }
    private var cameraClickListener: CameraClickListener? = null

    private var hostFragment: InjectedFragment? = null

    /**
     * Holds one model per camera id, in the same order the item views were added to
     * cameraListView; itemViewHolderMap uses the same ids as keys.
     */
    private val itemModels = ArrayList<ItemModel>()
    private val itemViewHolderMap = HashMap<String, ViewHolder>()
    // The first scroll to the active camera uses requestChildFocus instead of a smooth scroll
    private var firstFocusPending = false

    init {
        LayoutInflater.from(context).inflate(R.layout.player_camera_list_view, this)
        ButterKnife.bind(this)
        // Deferred with post so the first layout pass can use the layout params the parent
        // assigned to this view, rather than the null seen during construction.
        post {
            setFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
        firstFocusPending = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    fun setCameraClickListener(cameraClickListener: CameraClickListener) {
        this.cameraClickListener = cameraClickListener
    }

    fun setHostFragment(hostFragment: InjectedFragment) {
        this.hostFragment = hostFragment
    }

    fun setFullScreen(fullScreen: Boolean) {

        // The cast assumes the parent is a RelativeLayout. When no params exist yet, it builds
        // full-width, wrap-height params.
        val lp = layoutParams as RelativeLayout.LayoutParams?
                ?: RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        if (fullScreen) {
            // Passing 0 as the subject clears a rule. Landscape therefore places the strip above
            // underBar with its items at the end, and portrait pins it to the parent's bottom,
            // centred.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            lp.addRule(RelativeLayout.ABOVE, R.id.underBar)
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp.addRule(RelativeLayout.ABOVE, 0)
        }
        layoutParams = lp
        val scrollViewLp =
                scrollView.layoutParams as FrameLayout.LayoutParams?
                        ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        if (fullScreen) {
            scrollViewLp.gravity= Gravity.END
        } else {
            scrollViewLp.gravity = Gravity.CENTER_HORIZONTAL
        }
        scrollView.layoutParams = scrollViewLp

    }

    /**
     * Ids already known are refreshed in place and new ids get a new item view appended, so the
     * on-screen order is the order in which ids first arrived.
     */
    fun addOrUpdateItems(items: List<ItemModel>) {
        for (newModel in items) {
            val oldModel = itemModels.firstOrNull { it.cameraId == newModel.cameraId }

            if (oldModel != null) {
                val holder = itemViewHolderMap[oldModel.cameraId] ?: return

                // This is data-class equality over all four fields, so an identical model is
                // skipped without rebinding. The stored instance is mutated rather than replaced,
                // keeping the map and the list pointing at one object.
                if (oldModel != newModel) {
                    oldModel.cameraName = newModel.cameraName
                    oldModel.snapshot = newModel.snapshot
                    oldModel.status = newModel.status

                    holder.bind(newModel)
                }

            } else {
                val itemView =
                        LayoutInflater.from(context).inflate(
                                R.layout.player_camera_list_item,
                                cameraListView,
                                false)

                val holder = ViewHolder(itemView, newModel.cameraId)
                cameraListView.addView(holder.itemView)

                itemViewHolderMap.put(newModel.cameraId, holder)
                itemModels.add(newModel)

                holder.bind(newModel)
            }

        }
    }

    /**
     * Same in-place refresh as addOrUpdateItems, except that ids not already shown are ignored, so
     * no item views are created.
     */
    fun updateItems(items: List<ItemModel>) {
        for (newModel in items) {
            val oldModel = itemModels.firstOrNull { it.cameraId == newModel.cameraId }

            if (oldModel != null) {
                val holder = itemViewHolderMap[oldModel.cameraId] ?: return

                if (oldModel != newModel) {
                    oldModel.cameraName = newModel.cameraName
                    oldModel.snapshot = newModel.snapshot
                    oldModel.status = newModel.status

                    holder.bind(newModel)
                }
            }
        }
    }


    private fun bindAllHolders() {
        for (model in itemModels) {
            val holder = itemViewHolderMap[model.cameraId] ?: return

            holder.bind(model)
        }
    }

    // Scrolls the list so that the active camera's item is fully visible on screen
    private fun scrollToActiveCamera() {

        val activeIndex =
                activeCameraId?.let { (itemViewHolderMap[it] ?: return).itemView }
                        ?: return

        val activeView = activeIndex

        // The first time, requestChildFocus travels up to the HorizontalScrollView, which brings
        // the child into view without needing screen coordinates.
        if (firstFocusPending) {
            firstFocusPending = false
            cameraListView.requestChildFocus(activeView, activeView)

        } else {

            val itemLocation = IntArray(2)
            activeIndex.getLocationOnScreen(itemLocation)

            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    metrics)

            // Example: on a 1080px-wide display, an item starting at 1000 with width 200 ends at
            // 1200, so the strip scrolls right by 120. An item starting at -40 scrolls by -40.
            // Items already fully on screen cause no scroll.
            val itemStartPosition = itemLocation[0]
            val itemEndPosition = itemLocation[0] + activeIndex.width
            if (itemStartPosition < 0) {
                scrollView.smoothScrollBy(itemStartPosition, 0)
            } else if (itemEndPosition > (metrics.widthPixels)) {
                scrollView.smoothScrollBy(itemEndPosition - (metrics.widthPixels), 0)
            }
        }
    }

    /**
     * Returns a copy, so callers can edit it without changing what is shown. Passing the edited
     * copy back to updateItems then fails the equality check and triggers a rebind.
     */
    fun findItem(cameraId: String): ItemModel? = itemModels.firstOrNull { it.cameraId == cameraId }?.copy()

    /**
     * cameraId is the key that joins models to holders and stays fixed. The other three fields are
     * reassigned whenever a newer model with the same id arrives.
     */
    data class ItemModel @JvmOverloads constructor(
            val cameraId: String,
            var cameraName: String?,
            var snapshot: Snapshot? = null,
            var status: Status = Status.NONE) {

        enum class Status { LOADING, LOCKED, NO_WIFI, BANNED, RETRY, NONE }

        // Example: a Failed state with recoverable false and type WRONG_AUTH gives LOCKED. Any
        // recoverable failure gives RETRY whatever its type, and a null state gives BANNED.
        fun updateStatus(state: SessionState?) {
            status = when (state) {
                is SessionState.Connected -> Status.NONE
                is SessionState.Connecting -> Status.LOADING
                is SessionState.Failed -> {
                    when {
                        !state.recoverable -> {
                            when (state.type) {
                                SessionState.Failed.Type.DEFAULT -> Status.BANNED
                                SessionState.Failed.Type.WRONG_AUTH -> Status.LOCKED
                                SessionState.Failed.Type.NO_WIFI -> Status.NO_WIFI
                            }
                        }
                        else -> Status.RETRY
                    }
                }
                null -> Status.BANNED
            }
        }
    }

    /**
     * Owns the views of one camera item, bound once with ButterKnife. Every redraw goes through
     * bind, which reads the outer view's activeCameraId and collaborators.
     */
    inner class ViewHolder(
            val itemView: View,
            val cameraId: String
    ) {

        @BindView(R.id.cameraText)
        lateinit var cameraText: TextView
        @BindView(R.id.imageContainer)
        lateinit var imageContainer: FrameLayout
        @BindView(R.id.imageView)
        lateinit var imageView: ImageView
        @BindView(R.id.overLay)
        lateinit var overLay: ImageView
        @BindView(R.id.progressBar)
        lateinit var progressBar: ProgressBar
        @BindView(R.id.statusIcon)
        lateinit var statusIcon: ImageView

        init {
            ButterKnife.bind(this, itemView)
            // onCameraClicked fires on every tap. Only a tap on the already active camera whose
            // model is in RETRY also fires onRetryRequested, and that call comes first.
            itemView.setOnClickListener {
                if (this@PlayerCameraListView.activeCameraId == cameraId) {
                    val activeModel = itemModels.firstOrNull { it.cameraId == cameraId }
                    if (activeModel != null && activeModel.status == ItemModel.Status.RETRY) {
                        cameraClickListener?.onRetryRequested(cameraId)
                    }
                }
                cameraClickListener?.onCameraClicked(cameraId)
            }
        }

        fun bind(item: ItemModel) {

            // A model with a snapshot shows its remote thumbnail. Without one, the camera id is
            // passed as the path of a locally stored image.
            item.snapshot?.let { snapshot -> loadThumbnail(snapshot) }
            ?: loadImageFile(item.cameraId)

            cameraText.text = item.cameraName

            if (item.cameraId == this@PlayerCameraListView.activeCameraId) {
                imageContainer.isSelected = true
                cameraText.isSelected = true
            } else {
                imageContainer.isSelected = false
                cameraText.isSelected = false
            }

            // Every status other than NONE shows the overlay. Only LOADING shows the progress bar,
            // and LOADING and NONE clear the status icon.
            when (item.status) {

                ItemModel.Status.LOADING -> {
                    overLay.visibility = View.VISIBLE
                    statusIcon.setImageDrawable(null)
                    setProgressVisible(true)
                }

                ItemModel.Status.LOCKED -> {
                    overLay.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_locked_camera)
                    setProgressVisible(false)
                }

                ItemModel.Status.NO_WIFI -> {
                    overLay.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_no_wifi)
                    setProgressVisible(false)
                }

                ItemModel.Status.BANNED -> {
                    overLay.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_banned_camera)
                    setProgressVisible(false)
                }

                ItemModel.Status.RETRY -> {
                    overLay.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_lost_drarinex)
                    setProgressVisible(false)
                }

                ItemModel.Status.NONE -> {
                    overLay.visibility = View.GONE
                    statusIcon.setImageDrawable(null)
                    setProgressVisible(false)
                }
            }
        }

        /**
         * Visibility is written only when it differs, so repeated binds with the same status do
         * not touch the progress bar.
         */
        private fun setProgressVisible(visible: Boolean) {
            when {
                visible -> if (progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }
                else -> if (progressBar.visibility != View.GONE) {
                    progressBar.visibility = View.GONE
                }
            }
        }

        private fun loadImageFile(path: String) {
            val maybe = fileAccessManager.loadBitmap(path)
            val fragment = hostFragment

            // Nothing loads unless a host fragment is set and currently added. The subscription is
            // tied to that fragment's destruction, and an error or a null bitmap falls back to
            // bg_camera.
            if (fragment != null && fragment.isAdded) {

                maybe
                        .compose(fragment.bindMaybeUntilDestroy())
                        .subscribe(
                                Consumer<Bitmap> { bitmap: Bitmap? ->
                                    imageView.setImageResource(R.drawable.bg_camera)

                                    when (bitmap) {
                                        null -> imageView.setImageResource(R.drawable.bg_camera)
                                        else -> imageView.setImageBitmap(bitmap)
                                    }
                                },
                                Consumer<Throwable> { _ ->
                                    imageView.setImageResource(R.drawable.bg_camera)
                                }
                        )
            }
        }

        private fun loadThumbnail(snapshot: Snapshot) {
            val url = snapshot.thumbnailUrl

            // The lookup order is the Picasso memory cache, then the downloader's cache, and only
            // then a Picasso load.
            var bitmap = memoryCache.get(url + "\n")

            if (bitmap == null) {
                bitmap = imageDownloader.getCachedBitmap(url)
            }

            if (bitmap != null) {
                // Cancelling first stops an earlier Picasso request for this ImageView from
                // finishing later and replacing the cached bitmap.
                picasso.cancelRequest(imageView)
                imageView.setImageBitmap(bitmap)
            } else {
                picasso
                        .load(snapshot.thumbnailUrl)
                        .placeholder(imageView.drawable)
                        .into(imageView)
            }
        }
    }

    /**
     * Receives item taps, identified by camera id.
     */
    interface CameraClickListener {
        fun onCameraClicked(cameraId: String)

        fun onRetryRequested(cameraId: String)
    }
}
