/*
 * Shows one MultiLiveViewSubView per model in cameraModels and refreshes single parts of a tile
 * instead of rebinding the whole tile. In init it observes the player state, preview bitmap,
 * sprite snapshot and loading LiveData of every camera model it is given. Each change becomes a
 * notifyItemChanged call carrying a ChangeAttribute payload, and changes for models not currently
 * shown are dropped. The payload overload of onBindViewHolder applies only the named part, and an
 * empty payload list falls back to the full bind. An item decoration, added on attach, spaces the
 * tiles according to the orientation of the GridLayoutManager it expects the RecyclerView to use.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.drarinex.R
import timber.log.Timber

class MultiLiveViewPlayerCamerasAdaptor constructor(
        private val context: Context,
        allCameraModels: List<MultiLiveViewCameraModel>,
        lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<MultiLiveViewPlayerCamerasAdaptor.CameraViewHolder>() {

    /**
     * Returned for every position, so all tiles share one view type; changing it through
     * setViewType makes RecyclerView create fresh holders built with the new value.
     */
    private var viewType = RecyclerView.VERTICAL

    /**
     * The list currently shown; it stays empty until setCameraModels fills it, and the observers
     * in init find their row here by indexOf.
     */
    val cameraModels: ArrayList<MultiLiveViewCameraModel> = arrayListOf<MultiLiveViewCameraModel>()

    init {
        allCameraModels.forEach { cameraModel ->
            cameraModel.getExoPlayerStates().observe(lifecycleOwner, Observer {
                // indexOf gives -1 for a model that is not shown, so such updates notify no row at
                // all.
                val index = cameraModels.indexOf(cameraModel)
                Timber.d("camera ${cameraModel.getCamera().name} index $index ${it.javaClass.simpleName} getHLSExoPlayerState")
                if(index != -1)
                    notifyItemChanged(index, ChangeAttribute.HLSExoPlayerState)
            })
            cameraModel.getPreviewBitmap().observe(lifecycleOwner, Observer<Bitmap> {
                val index = cameraModels.indexOf(cameraModel)
                if(index != -1)
                    notifyItemChanged(index, ChangeAttribute.Preview)
            })
            cameraModel.getSpritePreview().observe(lifecycleOwner, Observer<Pair<Bitmap, Long>> {
                val index = cameraModels.indexOf(cameraModel)
                if(index != -1)
                    notifyItemChanged(index, ChangeAttribute.Snapshot)
            })
            cameraModel.getLoading().observe(lifecycleOwner, Observer {
                val index = cameraModels.indexOf(cameraModel)
                Timber.d("camera ${cameraModel.getCamera().name} index $index isTarget $it")
                if(index != -1)
                    notifyItemChanged(index, ChangeAttribute.TargetStatus)
            })
        }
    }

    /**
     * Payload tags that tell the partial bind which single part of a tile to refresh.
     */
    sealed class ChangeAttribute {
        object TargetStatus: ChangeAttribute()
        object HLSExoPlayerState: ChangeAttribute()
        object Preview: ChangeAttribute()
        object Snapshot: ChangeAttribute()
        object Debug: ChangeAttribute()
    }

    val itemSpacing = context.resources.getDimensionPixelOffset(R.dimen.multi_game_view_player_grid_item_spacing)

    private var debug = false

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    fun setViewType(type: Int) {
        viewType = type
        notifyDataSetChanged()
    }

    /**
     * Sends the Debug payload for every row, so each tile updates only its debug flag.
     */
    fun setDebug2(debug: Boolean) {
        this.debug = debug
        notifyItemRangeChanged(0, cameraModels.size, ChangeAttribute.Debug)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): CameraViewHolder {
        return if(type == RecyclerView.VERTICAL) {
            CameraViewHolder(MultiLiveViewSubView(context, null, 0, viewType))
        } else {
            CameraViewHolder(MultiLiveViewSubView(context, null, 0, viewType))
        }
    }

    override fun getItemCount(): Int {
        return cameraModels.size
    }

    var listener: Listener? = null

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val model = cameraModels[position]
        holder.subView.isSelected = model.getLoading().value ?: false
        holder.subView.setCameraName(model.getCamera().name ?: "")
        holder.subView.setExoPlayer(model.getPlayer())
        // Without a preview bitmap the tile gets a grey placeholder drawable; without a snapshot
        // it is cleared through showSnapshot(null, 0).
        model.getPreviewBitmap().value?.let {
            holder.subView.setPreviewBitmap(it)
        } ?: holder.subView.setImageResource(R.drawable.color_grey_light_preview)
        model.getSpritePreview().value?.let {
            // The pair's Long is subtracted from System.currentTimeMillis(), so the tile receives
            // the snapshot's age in milliseconds.
            holder.subView.showSnapshot(it.first, System.currentTimeMillis() - it.second)
        } ?: holder.subView.showSnapshot(null, 0)
        model.getExoPlayerStates().value?.let {
            holder.subView.setHLSExoPlayerState(it)
        }
        holder.subView.isSelected = model.getLoading().value == true
        holder.subView.setDebug(debug)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list asks for a full rebind, which the base class forwards to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val model = cameraModels[position]
            Timber.d("camera ${model.getCamera().name} payloads size ${payloads.size}")
            payloads.forEach {
                if (it is ChangeAttribute) {
                    when (it) {
                        ChangeAttribute.TargetStatus -> {
                            holder.subView.isSelected = model.getLoading().value == true
                        }
                        ChangeAttribute.HLSExoPlayerState -> {
                            model.getExoPlayerStates().value?.let {
                                Timber.d("camera ${model.getCamera().name} ${it.javaClass.simpleName} payloads size ${payloads.size}")
                                holder.subView.setHLSExoPlayerState(it)
                            }
                        }
                        ChangeAttribute.Preview -> {
                            model.getPreviewBitmap().value?.let {
                                holder.subView.setPreviewBitmap(it)
                            } ?: holder.subView.setImageResource(R.drawable.color_grey_light_preview)
                        }
                        // Unlike the full bind, a missing snapshot here leaves whatever the tile
                        // already shows.
                        ChangeAttribute.Snapshot -> {
                            model.getSpritePreview().value?.let {
                                holder.subView.showSnapshot(it.first, System.currentTimeMillis() - it.second)
                            }
                        }
                        ChangeAttribute.Debug -> {
                            holder.subView.setDebug(debug)
                        }
                    }
                }
            }
        }
    }

    interface Listener {
        fun onCameraClick(cameraModel: MultiLiveViewCameraModel)
    }

    inner class CameraViewHolder(val subView: MultiLiveViewSubView) : RecyclerView.ViewHolder(subView) {
        init {
            subView.setOnClickListener {
                val adapterPosition = getAdapterPosition()
                // NO_POSITION is returned while the holder's item is being removed or not yet laid
                // out; the click is then ignored so cameraModels is never indexed with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.let {
                    it.onCameraClick(cameraModels[adapterPosition])
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(itemDecoration)
    }

    /**
     * The decoration is added on attach and removed on detach, so attaching again does not stack a
     * second copy.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
    }

    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {

        private fun halfSpacing() = itemSpacing / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val layoutManager = parent.getLayoutManager() as GridLayoutManager

            val spanCount = layoutManager.getSpanCount()

            if(layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                // col 1 marks the first column, 0 the last and any other value a middle one. With
                // spanCount 3, position 0 gets only a right half-gap, position 2 only a left one,
                // and position 1 both, so neighbouring tiles end up a full itemSpacing apart.
                val col = (position + 1) % spanCount
                when(col) {
                    0 -> outRect.left = halfSpacing()
                    1 -> outRect.right = halfSpacing()
                    else -> {
                        outRect.left = halfSpacing()
                        outRect.right = halfSpacing()
                    }
                }

                // itemCount is the adapter's count, and vertical gaps appear only when there is
                // more than one row: the first row gets a bottom gap only, the last row a top gap
                // only, and the others both. With 5 items and spanCount 2, position 4 is in row
                // 4/2 = 2, which equals (5-1)/2, so it gets only a top gap.
                if(itemCount > spanCount) {
                    if(position < spanCount) {
                        outRect.bottom = halfSpacing()
                    } else if(position / spanCount == (itemCount - 1) / spanCount) {
                        outRect.top = halfSpacing()
                    } else {
                        outRect.top = halfSpacing()
                        outRect.bottom = halfSpacing()
                    }
                }
            } else {
                // In a horizontal row the first tile gets a right half-gap, the last a left one
                // and the others both; a single tile gets none.
                if(itemCount > 1) {
                    when(position) {
                        0 -> {
                            outRect.right = halfSpacing()
                        }
                        itemCount - 1 -> {
                            outRect.left = halfSpacing()
                        }
                        else -> {
                            outRect.left = halfSpacing()
                            outRect.right = halfSpacing()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the contents in place and redraws all rows; the list object stays the same, so code
     * holding cameraModels sees the new contents.
     */
    fun setCameraModels(models: List<MultiLiveViewCameraModel>) {
        cameraModels.clear()
        cameraModels.addAll(models)
        notifyDataSetChanged()
    }

}
