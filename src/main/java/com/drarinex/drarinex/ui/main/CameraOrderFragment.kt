/*
 * Shows the camera list as a single-column, sticky-header list whose rows can be reordered by
 * dragging. The adapter is created in onCreate, injected and attached in onCreateView, and given
 * an ItemTouchHelper in onViewCreated; the adapter calls back into onStartDrag to begin a drag.
 * When the pager page becomes visible, or resumes while visible, the activity is locked to
 * portrait, sticky headers are switched on and cameras are reloaded. When the page is hidden, the
 * orientation goes back to the user's choice and sticky headers are switched off.
 */
package com.drarinex.drarinex.ui.main

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.drarinex.adapter.helper.DragAndSwipeItemTouchHelperCallback
import com.drarinex.drarinex.adapter.helper.OnStartDragListener
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.dragables.StickyListView
import javax.inject.Inject

class CameraOrderFragment : InjectedFragment(), ViewPagerItem, OnStartDragListener {
    @Inject
    lateinit var cameraRepository: CameraRepository
    lateinit var list: StickyListView
    private lateinit var listAdapter: CameraOrderAdapter
    private var cameras: List<CameraEntity>? = null

    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapter is built once per fragment instance and reused by every onCreateView, so
        // view recreation keeps the same adapter; passing this lets it request drags through
        // onStartDrag.
        listAdapter = CameraOrderAdapter(requireContext(), bindMaybeUntilDestroy<Any>(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        list = StickyListView(inflater.context)
        list.recyclerView.setHasFixedSize(true)
        // Injects the adapter's own dependencies before it is attached to the list; listAdapter
        // already exists here because onCreate runs first.
        injectAdapter(listAdapter)
        list.recyclerView.setLayoutManager(GridLayoutManager(activity, 1))
        list.setStickyHeader(true)
        list.adapter = listAdapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callback = DragAndSwipeItemTouchHelperCallback(listAdapter, true, false)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(list.recyclerView)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // itemTouchHelper is only assigned in onViewCreated, so a drag request before that throws
        // UninitializedPropertyAccessException.
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onPause() {
        // Only the page the pager is showing reacts, so the portrait lock and sticky headers are
        // undone on pause and applied again on resume.
        if (userVisibleHint) {
            onPageHidden()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            onPageVisible()
        }
    }

    override fun onPageVisible() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        listAdapter.setupStickyHeaders(true)
        loadCameras()
    }

    override fun onPageHidden() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        listAdapter.setupStickyHeaders(false)
    }

    private fun loadCameras() {
        // The repository result comes back directly on the calling thread; a null result reaches
        // the adapter as an empty list.
        cameras = cameraRepository.getCameras2()
        listAdapter.updateCameras(cameras ?: emptyList())
    }

    private fun injectAdapter(adapter: CameraOrderAdapter) {
        val app = requireActivity().application as DrarinexApplication
        val component = app.drarinexComponent
        component.inject(adapter)
    }

    override fun onFragmentReady() {
        val app = requireActivity().application as DrarinexApplication
        val component = app.drarinexComponent
        // Fills cameraRepository, which loadCameras reads as soon as the page is first shown.
        component.inject(this)
    }

    companion object {
        private val TAG = CameraOrderFragment::class.java.simpleName
    }
}
