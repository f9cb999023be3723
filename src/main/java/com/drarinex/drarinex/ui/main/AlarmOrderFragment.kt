/*
 * Shows the stored alarms in a single-column list that the user can reorder by dragging, and saves
 * the new order through AlarmRepository whenever the adapter reports it. onFragmentReady injects
 * the repository. onCreateView builds the StickyListView and the adapter. onViewCreated then
 * attaches an ItemTouchHelper bound to that adapter. Each onResume locks the screen to portrait
 * and reloads the alarms, and onPause hands orientation back to the user.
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
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.ui_component.dragables.StickyListView
import javax.inject.Inject

class AlarmOrderFragment : InjectedFragment(), OnStartDragListener,
    AlarmOrderAdapter.OnUpdateOrderListener {

  @set:Inject
  lateinit var alarmRepository: AlarmRepository
  private lateinit var list: StickyListView
  private lateinit var mItemTouchHelper: ItemTouchHelper
  private lateinit var mListAdapter: AlarmOrderAdapter
  private lateinit var mLayoutManager: GridLayoutManager
  private var alarms: List<AlarmEntity>? = null

  override fun onFragmentReady() {

    (activity!!.application as DrarinexApplication).drarinexComponent.inject(this@AlarmOrderFragment)
  }

  /**
   * Relies on mItemTouchHelper, which is only set in onViewCreated; a drag started before then
   * throws UninitializedPropertyAccessException.
   */
  override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {

    mItemTouchHelper.startDrag(viewHolder)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setHasOptionsMenu(true)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {

    list = StickyListView(inflater.context)
    list.recyclerView.setHasFixedSize(true)
    mLayoutManager = GridLayoutManager(activity, 1)
    list.recyclerView.layoutManager = mLayoutManager
    mLayoutManager.setSpanCount(1)

    // The fragment is passed twice, once as the drag starter and once as the listener that
    // receives each reordered list.
    mListAdapter = AlarmOrderAdapter(context!!, this@AlarmOrderFragment, this@AlarmOrderFragment)
    list.recyclerView.adapter = mListAdapter

    return list
  }

  override fun onPause() {
    // Undoes the portrait lock from onResume so other screens keep the user's orientation.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    // Reloads on every resume, so the list picks up repository changes made while the fragment was
    // paused.
    loadAlarms()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Must run after onCreateView, because it uses both mListAdapter and list, which are set
    // there.
    val callback = DragAndSwipeItemTouchHelperCallback(mListAdapter, true, false)
    mItemTouchHelper = ItemTouchHelper(callback)
    mItemTouchHelper.attachToRecyclerView(list.recyclerView)
  }

  private fun loadAlarms() {

    alarms = alarmRepository.getAlarms()
    // A null result from the repository is shown as an empty list.
    mListAdapter.setAlarms(alarms ?: emptyList())

    onAlarmsLoaded()
  }

  private fun onAlarmsLoaded() {
  }

  override fun onOrderUpdated(alarms: List<AlarmEntity>) {
    // The adapter supplies the full list in its new order, and it is saved as given.
    alarmRepository.saveAlarms(alarms)
  }

  override fun onDestroyView() {

    super.onDestroyView()
  }

  companion object {
    private val TAG = AlarmOrderFragment::class.java.simpleName
  }
}
