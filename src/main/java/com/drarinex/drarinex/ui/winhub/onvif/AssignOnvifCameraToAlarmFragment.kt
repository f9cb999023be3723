/*
 * Screen shown after an ONVIF camera is created, where the user picks an alarm for it. The table
 * has a description at row 0 followed by one tick row per choice. The choices are existing alarms
 * from the view model, or, when there are none, names from a string array. Continue sends the
 * chosen item to the view model. Once the returned LiveData emits true, it moves to the next
 * screen and drops the add-camera flow from the back stack. Skip moves on without changing
 * anything. The view model's loading state drives the table's refreshing indicator.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.AddCameraToAlarmListAdapter
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.Tick
import com.drarinex.cammyui.widgets.components.DrarinexButton

import dagger.android.support.AndroidSupportInjection

/**
 * A simple [Fragment] subclass.
 */
class AssignOnvifCameraToAlarmFragment : PostCreateOnvifCameraFragment(),
  AddCameraToAlarmListAdapter.OnItemSelectedInterface {

  /**
   * Created in onActivityCreated, after onCreateView has bound tableView.
   */
  private lateinit var adapter: Adapter

  @BindView(R.id.button)
  lateinit var button: DrarinexButton

  @BindView(R.id.table_camera)
  lateinit var tableView: TableView

  override fun onItemSelected(position: Int) {
  }

  private fun observeRefreshing() {
    postCreateCameraViewModel.loadingState.observe(viewLifecycleOwner, Observer { refreshing ->
      tableView.setRefreshing(refreshing ?: false)
    })
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    adapter = Adapter(context!!)
    tableView.setAdapter(adapter)
    observeRefreshing()
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, the order Dagger's Android support uses for fragments.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  @OnClick(R.id.button)
  internal fun onContinueButtonClicked() {
    // An existing alarm is passed by id to detachAlarm. A future alarm is passed by name to
    // attachAlarm.
    when (val item = adapter.currentItem) {
      is Item.FutureAlarm -> {
        postCreateCameraViewModel.attachAlarm(item.name).observe(viewLifecycleOwner, Observer {
          if (it == true)
            // Popping up to addOnvifCameraScreenFragment inclusively means back no longer returns
            // into the add-camera screens.
            findNavController().navigate(AssignOnvifCameraToAlarmFragmentDirections.actionAssignOnvifCameraToAlarmFragmentToNext(),
              NavOptions.Builder().setPopUpTo(R.id.addOnvifCameraScreenFragment, true).build())
        })
      }
      is Item.ExistingAlarm -> {
        postCreateCameraViewModel.detachAlarm(item.id).observe(viewLifecycleOwner, Observer {
          if (it == true)
            findNavController().navigate(AssignOnvifCameraToAlarmFragmentDirections.actionAssignOnvifCameraToAlarmFragmentToNext(),
              NavOptions.Builder().setPopUpTo(R.id.addOnvifCameraScreenFragment, true).build())
        })
      }
    }
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_assign_onvif_to_alarm, container, false)
    ButterKnife.bind(this, view)
    // Pull-to-refresh is off, so the indicator only reflects loadingState.
    tableView.setRefreshable(false)
    button.btnText = getString(R.string.ad_onvif_continue)
    return view
  }


  override fun onStart() {
    super.onStart()
    activity?.setTitle(R.string.ad_onvif_alarm_item)
  }


  @OnClick(R.id.txt_skip)
  internal fun skipClicked() {
    // No NavOptions are given, so the back stack is left as it is.
    findNavController().navigate(AssignOnvifCameraToAlarmFragmentDirections.actionAssignOnvifCameraToAlarmFragmentToNext())
  }

  inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

    /**
     * Index into items, not into table rows. The first choice starts selected.
     */
    private var selectedPosition = 0

    private val items = ArrayList<Item>()

    private lateinit var tickListener: TableViewListener

    lateinit var currentItem: Item

    /**
     * Items are built once from the alarms present when the adapter is created. Later changes to
     * alarms are not shown.
     */
    init {
      val existingAlarms = postCreateCameraViewModel.alarms
      if (existingAlarms.isNotEmpty()) {
        existingAlarms.forEachIndexed { index, alarmEntity ->
          val item = Item.ExistingAlarm(alarmEntity.id, alarmEntity.name ?: "")
          if (index == selectedPosition)
            currentItem = item
          items.add(item)
        }
      } else {
        val newAlarms = resources.getStringArray(R.array.new_alarm_items)
        newAlarms.forEachIndexed { index, s ->
          val item = Item.FutureAlarm(s)
          if (index == selectedPosition)
            currentItem = item
          items.add(item)
        }
      }
      tickListener = object : TableViewListener() {

        override fun onTickClick(position: Int, view: Tick) {
          // Rows are shifted by the description row. Tapping row 2 selects items[1], and the full
          // rebind ticks only that row.
          selectedPosition = position - 1
          currentItem = items[selectedPosition]
          notifyDataSetChanged()
        }
      }
    }

    override fun getDataCount(): Int {
      // One extra row for the description, so 3 alarms give 4 rows.
      return items.size + 1
    }

    override fun getListener(): TableViewListener {
      return tickListener
    }

    override fun getItemType(position: Int): ItemType {
      return if (position == 0) ItemType.DESCRIPTION else ItemType.TICK
    }

    override fun bindTickItem(holder: TickTableItemViewHolder, position: Int) {
      // Same one-row offset as in onTickClick.
      val index = position - 1
      val item = items[index]
      val itemName = item.name
      val isSelected = index == selectedPosition
      TableData.Tick(itemName, isSelected).let {
        holder.bind(it)
      }
    }

    override fun bindDescriptionItem(holder: DescriptionViewHolder, position: Int) {
      TableData.Description(getString(R.string.ad_onvif_alarm_item_hint)).let {
        holder.bind(it)
      }
    }

  }

  /**
   * name is the text shown in a row. Only an existing alarm carries an id.
   */
  sealed class Item(val name: String) {
    class FutureAlarm(name: String) : Item(name)

    class ExistingAlarm(val id: String, name: String) : Item(name)
  }

}
