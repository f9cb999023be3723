/*
 * Feeds a RecyclerView with cameras grouped under alarm header rows, lets the user drag cameras
 * into a new order, and saves that order. updateCameras builds one flat list mixing AlarmEntity
 * headers and CameraEntity rows, and getItemViewType, getHeaderId, onBindViewHolder and the drag
 * callbacks all read that same list. A drag starts from a touch on a row's handle, onItemMove
 * swaps list entries, and onItemClear writes the camera order to cameraRepository. Camera rows
 * load a thumbnail through fileAccessManager and run a slideshow only after
 * setupStickyHeaders(true). The lateinit fields must be assigned before items are loaded or bound.
 */
package com.drarinex.drarinex.ui.main

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.helper.ItemTouchHelperAdapter
import com.drarinex.drarinex.adapter.helper.ItemTouchHelperViewHolder
import com.drarinex.drarinex.adapter.helper.OnStartDragListener
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.utils.SlideshowUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.adapters.sticky.StickyHeaderViewHolder
import com.drarinex.ui_component.adapters.sticky.StickyListAdapter
import com.squareup.picasso.Picasso
import io.reactivex.MaybeTransformer
import java.util.Collections

/**
 * mTransformer is composed into every thumbnail load in onBindViewHolder.
 */
class CameraOrderAdapter(
    private val context: Context,
    private val mTransformer: MaybeTransformer<Any, Any>,
    private val mDragStartListener: OnStartDragListener
) : StickyListAdapter(), ItemTouchHelperAdapter {

    companion object {
        private val TAG = CameraOrderAdapter::class.java.simpleName
        /**
         * With no items one row is still reported; its view type is 1 and onBindViewHolder returns
         * early for it, so it shows an empty camera layout.
         */
        private const val EMPTY_ADAPTER_ITEMS_COUNT = 1
    }

    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var picasso: Picasso
    lateinit var fileAccessManager: FileAccessManager
    lateinit var alarmRepository: AlarmRepository
    lateinit var cameraRepository: CameraRepository

    /**
     * Display order and saved order both come from this list.
     */
    private var items = arrayListOf<Any>()
    /**
     * Handler() binds to the Looper of the thread that builds the adapter, so posted bitmap
     * results update views on that thread.
     */
    var handler = Handler()
    private var imageLoadingEnabled = false
    /**
     * Key for cameras with no alarm; the sort comparator finds it with ==.
     */
    private val notAlarm: AlarmEntity = AlarmEntity("No alarm", "No alarm")

    private fun getItem(position: Int): Any {
        return items[position]
    }

    private fun countItems(): Int {
        return items.size
    }

    /**
     * Stops the slideshow and clears the image so a reused row does not show the previous camera's
     * pictures.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ViewHolder)?.let {
            SlideshowUtils.stopSlideshow(picasso, it.itemView.findViewById<ViewSwitcher>(R.id.view_switcher), handler)
            it.itemView.isSelected = false
            (it.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).currentView as ImageView).setImageDrawable(null)
        }
    }

    /**
     * 0 is an alarm header and 1 a camera row; positions past the list, such as the empty
     * placeholder, get 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < countItems() && getItem(position) is AlarmEntity) {
            0
        } else {
            1
        }
    }

    fun updateCameras(listCameras: List<CameraEntity>?) {
        items.clear()
        val map = hashMapOf<AlarmEntity, ArrayList<CameraEntity>>()
        if (listCameras != null) {
            listCameras.forEach {
                val key = it.id
                val alarm = alarmRepository.getAlarmByCamera(key)
                val keyAlarm = if (alarm != null) {
                    // If the repository returns a different object for an alarm id already in the
                    // map, the existing key is reused so both cameras land in one group.
                    map.keys.find { keyFind ->
                        keyFind.id == alarm.id
                    } ?: alarm
                } else {
                    notAlarm
                }
                if (!map.containsKey(keyAlarm)) {
                    map[keyAlarm] = ArrayList()
                }
                map[keyAlarm]!!.add(it)
            }

            // Alarms by sequence number, then by name; cameras without an alarm go last
            val listPairs = map.toList().sortedWith { o1, o2 ->
                if (o1.first == notAlarm) {
                    1
                } else if (o2.first == notAlarm || o1.first.sequenceNo < o2.first.sequenceNo) {
                    -1
                } else if (o1.first.sequenceNo > o2.first.sequenceNo || (o1.first.name ?: "").compareTo(o2.first.name ?: "") >= 0) {
                    // Equal sequence numbers fall back to name, and equal names still give 1.
                    // Example: two alarms with sequenceNo 3 named "B" and "A": "B".compareTo("A")
                    // is positive, so 1 is returned and "A" comes first.
                    1
                } else {
                    -1
                }
            }
            for (it in listPairs) {
                // Headers appear only with more than one group; if every camera shares one alarm
                // or none, the list holds cameras only.
                if (map.size > 1) {
                    items.add(it.first)
                }
                items.addAll(it.second)
            }
        }

        // A null list still notifies, leaving the adapter empty.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_order_camera, parent, false)
            ViewHolder(view).also { holder ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // State list animators exist only from API 21.
                    holder.itemView.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.item_drag_state)
                }

                // ACTION_DOWN on the handle starts the drag; returning false leaves the event
                // unconsumed.
                holder.itemView.findViewById<FrameLayout>(R.id.handle).setOnTouchListener { _, event ->
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder)
                    }
                    false
                }
            }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_list_single_title_header, parent, false)
            SingleTitleHeaderViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        val count = countItems()
        return if (count != 0) {
            count
        } else {
            EMPTY_ADAPTER_ITEMS_COUNT
        }
    }

    /**
     * Two positions share a section when they resolve to the same header index.
     */
    override fun isSameSection(sectionIndex1: Int, sectionIndex2: Int): Boolean {
        return getHeaderId(sectionIndex1) == getHeaderId(sectionIndex2)
    }

    override fun onItemDismiss(position: Int) {
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Only items changes here; the order reaches the repository when the drag ends in
        // onItemClear.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= countItems()) return
        (holder as? ViewHolder)?.let { vh ->
            (getItem(position) as? CameraEntity)?.let { camera ->
                vh.itemView.findViewById<AppCompatTextView>(R.id.title_text).text = camera.name

                // The camera id is kept as a tag so a late bitmap is not shown on a recycled view
                vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).setTag(R.id.stone_id, camera.id)
                (vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).currentView as ImageView).setImageDrawable(null)

                // Errors and completion are ignored. The bitmap goes into the hidden view and
                // showNext flips to it, only if the row's tag still holds this camera id.
                fileAccessManager.loadBitmap(camera.id)
                    .compose(mTransformer)
                    .subscribe({ bitmap ->
                        handler.post {
                            if (bitmap is Bitmap && camera.id == vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).getTag(R.id.stone_id) as String) {
                                (vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).nextView as ImageView).setImageBitmap(bitmap)
                                vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).showNext()
                            }
                        }
                    }, { _ ->

                    }, {

                    })


                // Paths are space-separated. Example: "a.jpg b.jpg" gives two paths; " " passes
                // isEmpty, splits into two empty strings, and dropLastWhile removes both, so the
                // slideshow is stopped.
                if (imageLoadingEnabled && !TextUtils.isEmpty(camera.standImgKey)) {
                    val paths: Array<String> = (camera.standImgKey ?: "").split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (paths.isEmpty()) {
                        SlideshowUtils.stopSlideshow(picasso, vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher), handler)
                        (vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).currentView as ImageView).setImageDrawable(null)
                    } else {
                        SlideshowUtils.startSlideshow(picasso, vh, vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher), handler, paths, TAG)
                    }
                } else {
                    SlideshowUtils.stopSlideshow(picasso, vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher), handler)
                    (vh.itemView.findViewById<ViewSwitcher>(R.id.view_switcher).currentView as ImageView).setImageDrawable(null)
                }
            }
        }
        (holder as? SingleTitleHeaderViewHolder)?.let { vh ->
            (getItem(position) as? AlarmEntity)?.let { alarm ->
                vh.headerText.text = alarm.name
            }
        }
    }

    /**
     * Returns the index of the last AlarmEntity at or before position, or 0 when none precedes it.
     * Example: items [H, c, c, H, c] gives 0 for position 2 and 3 for position 4; an empty list
     * gives -1.
     */
    override fun getHeaderId(position: Int): Int {
        return if (countItems() != 0) {
            var alarmPoss = 0
            for ((index, any) in items.withIndex()) {
                if (any is AlarmEntity) {
                    alarmPoss = index
                }
                if (index == position) {
                    break
                }
            }
            alarmPoss
        } else {
            -1
        }
    }

    fun setupStickyHeaders(enable: Boolean) {
        // This flag alone decides whether onBindViewHolder starts slideshows; turning it off also
        // cancels pending requests tagged with TAG.
        imageLoadingEnabled = enable
        if (!imageLoadingEnabled) {
            SlideshowUtils.cancelSlideshowRequests(picasso, handler, TAG)
        }
    }

    inner class SingleTitleHeaderViewHolder(itemView: View) : StickyHeaderViewHolder(itemView, this@CameraOrderAdapter) {
        /**
         * The id comes from the ui_component module's R, not this app's R.
         */
        val headerText: TextView = itemView.findViewById(com.drarinex.ui_component.R.id.header_text)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        init {
            ButterKnife.bind(this, itemView)
        }

        override fun onItemSelected() {
            itemView.isSelected = true
        }

        override fun onItemDismissed() {

        }

        /**
         * Clears the drag highlight, then saves every camera in current list order, skipping
         * headers. Example: [H1, c2, c1, H2, c3] saves [c2, c1, c3].
         */
        override fun onItemClear() {
            itemView.isSelected = false
            val list = ArrayList<CameraEntity>()
            for (item in items) {
                if (item is CameraEntity) {
                    list.add(item)
                }
            }
            cameraRepository.updateCameraOrder(list)
        }
    }
}
