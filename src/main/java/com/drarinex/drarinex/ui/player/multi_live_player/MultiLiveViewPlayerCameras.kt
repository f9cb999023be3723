/*
 * Shows camera tiles for a multi-camera live view in one of two layouts: a vertical grid whose
 * column count follows the screen width, or a single horizontal row. bind wires the view to a
 * MultiLiveViewVM. It builds the adapter with every camera model, then passes each new camera list
 * and loading flag from the view model's LiveData into that adapter. setHorizontal and setVertical
 * swap the layout manager, hand the orientation to the adapter so tiles are rebuilt, and scroll to
 * the selected camera 100 ms later. bind must run first, because both methods read the lateinit
 * view model and cast the adapter.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.drarinex.R

class MultiLiveViewPlayerCameras @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0)
    : RecyclerView(context, attrs, defStyleAttrs) {

    lateinit var viewModel: MultiLiveViewVM
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Widest a grid column may be, in pixels; it is read from a dimension resource in init and is
     * the divisor in calculateSpanCount.
     */
    var maxColumnWidth = 0
    private var orientation: Int = HORIZONTAL

    init {
        maxColumnWidth = context.resources.getDimensionPixelSize(R.dimen.max_layout_width)
        orientation = RecyclerView.VERTICAL
        this.setLayoutManager(
                GridLayoutManager(
                context,
                    1, GridLayoutManager.VERTICAL, false).apply {
                        calculateSpanCount()
                        setSpanCount(calculateSpanCount())
                        setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return 1
                            }
                        })
                    }
        )
    }


    /**
     * Fits as many max-width columns as the screen allows, but never fewer than 2: 1080 px over a
     * 400 px column gives floor(2.7) = 2, and 1920 px gives 4.
     */
    private fun calculateSpanCount(): Int {
        return Math.max(Math.floor(context.resources.displayMetrics.widthPixels / maxColumnWidth.toDouble()).toInt(), 2)
    }

    /**
     * Also passes the value to the adapter as its view type, which rebinds every tile; the adapter
     * step is skipped if the adapter is not a MultiLiveViewPlayerCamerasAdaptor.
     */
    private fun setOrientation(@Orientation orientation: Int) {
        this.orientation = orientation
        (this.adapter as? MultiLiveViewPlayerCamerasAdaptor)?.setViewType(this.orientation)
    }

    fun bind(viewModel: MultiLiveViewVM, lifecycleOwner: LifecycleOwner, listener: MultiLiveViewPlayerCamerasAdaptor.Listener) {
        this.viewModel = viewModel
        this.lifecycleOwner = lifecycleOwner
        this.adapter = MultiLiveViewPlayerCamerasAdaptor(context, viewModel.getAllCameraModels(), lifecycleOwner).apply {
            this.listener = listener
        }
        // Each new camera list replaces the adapter's contents; the scroll to the selected camera
        // is posted 100 ms later so the new list has been laid out first.
        viewModel.getCameraModels().observe(lifecycleOwner, Observer {
            (this.adapter as MultiLiveViewPlayerCamerasAdaptor).setCameraModels(it!!)
            this.postDelayed({
                (this.layoutManager)?.scrollToPosition(
                        (this.adapter as MultiLiveViewPlayerCamerasAdaptor).cameraModels.indexOf(viewModel.getSelectedCameraModel().value)
                )
            }, 100)
        })
        viewModel.getLoading().observe(lifecycleOwner, Observer {
            (this.adapter as MultiLiveViewPlayerCamerasAdaptor).setDebug2(it!!)
        })
    }

    /**
     * A single scrolling row: span count 1 and horizontal orientation place the tiles side by
     * side.
     */
    fun setHorizontal() {
        val layoutManager = GridLayoutManager(
                context,
                1, GridLayoutManager.HORIZONTAL, false)
        this.setLayoutManager(layoutManager)
        setOrientation(HORIZONTAL)
        this.postDelayed({
            layoutManager.scrollToPosition(
                    (this.adapter as MultiLiveViewPlayerCamerasAdaptor).cameraModels.indexOf(viewModel.getSelectedCameraModel().value)
            )
        }, 100)
    }

    /**
     * A grid with the computed span count, where each tile takes exactly one column, so a row
     * holds spanCount tiles.
     */
    fun setVertical() {
        val layoutManager = GridLayoutManager(
                context,
                1, GridLayoutManager.VERTICAL, false).apply {
                    setSpanCount(calculateSpanCount())
                    setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return 1
                        }
                    })
        }
        this.setLayoutManager(layoutManager)
        setOrientation(VERTICAL)
        this.postDelayed({
            layoutManager.scrollToPosition(
                    (this.adapter as MultiLiveViewPlayerCamerasAdaptor).cameraModels.indexOf(viewModel.getSelectedCameraModel().value)
            )
        }, 100)
    }
}
