/*
 * Turns a flat list of cameras into a grouped card list, with a header for each alarm that the
 * view model assigns to a camera and cameras with no alarm collected under one fallback group.
 * setCameras rebuilds and sorts groupedCameras, and every position lookup (getItemAt, getItemType,
 * getHeaderId, countItems) walks that map in iteration order, so each group takes one header
 * position followed by its cameras. Card clicks turn a position back into a CameraEntity and pass
 * it to the optional Listener. With no groups, a single empty-state row with an action is shown
 * instead.
 */
package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.card.CameraCard
import com.drarinex.ui_component.card.list.BaseCardListAdapter
import com.drarinex.ui_component.card.list.BaseCardListListener
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.card.list.EmptyData
import com.drarinex.ui_component.card.list.HeaderData

class CameraListAdapter(context: Context,
    private val viewModel: CameraListViewModel): BaseCardListAdapter(context) {

  interface Listener {

    fun onEmptyActionClicked()
    fun onCameraSettingsClicked(camera: CameraEntity)
    fun onCameraClicked(entity: CameraEntity)
    fun onCameraMoreClicked(entity: CameraEntity)
  }

  private var defaultIcon: Drawable? = null
  /**
   * mutableMapOf keeps insertion order, so the order in which setCameras inserts the sorted groups
   * sets every list position.
   */
  private val groupedCameras = mutableMapOf<AlarmEntity, List<CameraEntity>>()
  var listener: Listener? = null
  /**
   * Shared key for cameras whose alarm lookup returns null; the comparator in setCameras always
   * places this key last.
   */
  private val noAlarm = AlarmEntity("No alarm", "No alarm")

  init {

    defaultIcon = ContextCompat.getDrawable(context, R.drawable.ic_movie_creation_black_24dp)
  }

  private val cardListener = object: BaseCardListListener() {

    // A click on a header position resolves to an AlarmEntity, so the safe cast drops it and no
    // listener call is made.
    override fun onCameraCardClick(position: Int, card: CameraCard) {

      (getItemAt(position) as? CameraEntity)?.let {
        listener?.onCameraClicked(it)
      }
    }

    override fun onCameraCardAction(position: Int, card: CameraCard, view: View) {

      (getItemAt(position) as? CameraEntity)?.let {
        listener?.onCameraSettingsClicked(it)
      }
    }

    override fun onCameraCardButtonClick(position: Int, card: CameraCard, view: View) {

      (getItemAt(position) as? CameraEntity)?.let {
        listener?.onCameraMoreClicked(it)
      }
    }

    override fun onEmptyActionClick(position: Int, view: View) {

      listener?.onEmptyActionClicked()
    }
  }

  // Each alarm group occupies one header position followed by its cameras.
  private fun getItemAt(position: Int): Any? {

    // With group A holding two cameras and group B holding one, positions map as 0=A, 1 and 2=A's
    // cameras, 3=B, 4=B's camera; position 5 or beyond returns null.
    var index = 0
    groupedCameras.forEach {

      if (index == position) return it.key
      index++
      it.value.forEach {

        if (index == position) return it
        index++
      }
    }

    return null
  }

  override fun getListener(): BaseCardListListener = cardListener

  override fun getItemType(position: Int): ItemType {

    return when {
      // Any position is EMPTY when there are no groups, and getDataCount then reports exactly one
      // row.
      groupedCameras.isEmpty() -> ItemType.EMPTY
      getItemAt(position) is AlarmEntity -> ItemType.HEADER_SINGLE_TITLE
      else -> ItemType.CARD_CAMERA
    }
  }

  private fun countItems(): Int {

    // Each group counts its header plus its cameras.
    var count = groupedCameras.size
    groupedCameras.forEach {

      count += it.value.size
    }
    return count
  }

  override fun getDataCount(): Int {

    // Never 0, so the empty-state row still has a position.
    return Math.max(countItems(), 1)
  }

  // Returns the header position of the group containing the given position.
  override fun getHeaderId(position: Int): Int {

    // -1 means there is no header to stick.
    if (countItems() == 0) return -1

    var headerPosition = 0
    var lastHeaderPosition = 0
    groupedCameras.forEach { (_, cameras) ->

      val nextHeaderPosition = headerPosition + 1 + cameras.size
      // In the A(2)/B(1) layout, position 4 fails in A because the next header is at 3, then
      // succeeds in B because 3+1+1=5>4, which returns 3.
      if (nextHeaderPosition > position) return headerPosition
      lastHeaderPosition = headerPosition
      headerPosition = nextHeaderPosition
    }

    // Only reached for positions past the end, which map to the last group's header.
    return lastHeaderPosition
  }

  fun setCameras(cameras: List<CameraEntity>?) {

    // Old groups are dropped before regrouping, and the UI is only notified after the rebuild.
    groupedCameras.clear()
    val tmpGroupedCameras = HashMap<AlarmEntity, MutableList<CameraEntity>>()
    cameras?.forEach { camera ->

      val cameraAlarm = viewModel.getAlarm(camera.id)
      val cameraAlarmVal = when {
        // Reuses an existing key with the same alarm id, so separate instances of one alarm share
        // a group.
        cameraAlarm != null -> tmpGroupedCameras.keys.find { it.id == cameraAlarm.id } ?: cameraAlarm
        else -> noAlarm
      }
      val alarmCameras = tmpGroupedCameras.getOrPut(cameraAlarmVal, { mutableListOf() })
      alarmCameras.add(camera)
    }
    // Cameras without an alarm go last; alarms are ordered by sequence number, then by name.
    tmpGroupedCameras.toList().sortedWith(Comparator { alarm1, alarm2 ->

      when {
        noAlarm == alarm1.first -> 1
        noAlarm == alarm2.first -> -1
        alarm1.first.sequenceNo < alarm2.first.sequenceNo -> -1
        alarm1.first.sequenceNo <= alarm2.first.sequenceNo -> {
          // When sequence numbers are equal, names decide. With sequence 2 for both "Door" and
          // "Attic", "Door" compares greater, so the result is 1 and Attic comes first. Two equal
          // non-null names still yield 1, and a named alarm goes before an unnamed one.
          when {
            alarm1.first.name == null && alarm2.first.name == null -> 0
            alarm1.first.name != null && alarm2.first.name != null -> {
              if (alarm1.first.name!!.compareTo(alarm2.first.name!!) < 0) -1 else 1
            }
            alarm1.first.name != null -> -1
            else -> 1
          }
        }
        else -> 1
      }
    }).forEach { groupedCameras[it.first] = it.second }
    notifyDataSetChanged()
  }

  override fun bindEmpty(VH: EmptyViewHolder, position: Int) {

    val data = EmptyData.SingleAction(
        context.resources.getString(R.string.camera_empty_title),
        context.resources.getString(R.string.camera_empty_description),
        null,
        context.resources.getString(R.string.camera_empty_action_description)
    )

    // The illustration is only set in portrait.
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      data.imageResId = R.drawable.ic_camera_empty
    }

    VH.bind(data)
  }

  override fun bindSingleTitleHeader(VH: SingleTitleHeaderViewHolder, position: Int) {

    (getItemAt(position) as? AlarmEntity)?.let { alarm ->
      val alarmName = alarm.name?.toUpperCase() ?: "UNKNOWN"
      VH.bind(HeaderData.Title(alarmName))
    }
  }

  override fun bindCameraCard(VH: CameraCardViewHolder, position: Int) {

    (getItemAt(position) as? CameraEntity)?.let { camera ->
      var cameraImage: Drawable? = null
      val cameraTitle = when {
        // The title shows how long ago the last event happened relative to now; a camera with no
        // event timestamp gets the short offline text instead.
        camera.lastEventTimestamp != null -> {
          val now = System.currentTimeMillis()
          context.getString(R.string.card_camera_last_event_description, DateUtils.formatRelativeTime(
              context, now, (camera.lastEventTimestamp?.getTime()) ?: 0) )
        }
        else -> context.getString(R.string.card_camera_offline_short_description)
      }
      var cameraDescription = when {
        // Only disabled cameras get a description, naming their alarm or the none_alarm string.
        camera.disabled == true -> {
          val cameraAlarm = viewModel.getAlarm(camera.id)
          val alarmName = context.getString(R.string.card_camera_disabled_description,
              if (cameraAlarm == null) context.getString(R.string.none_alarm) else cameraAlarm.name)
          alarmName
        }
        else -> null
      }

      val cameraImages = ArrayList<String>()
      when {
        // With a permission record, images come from standImgKey split on spaces with trailing
        // empties dropped, so "a b " gives ["a","b"]; with no key, one "fileManager_" key built
        // from the camera id is used. Without a permission record, the default icon is used and
        // the offline description replaces any disabled description.
        camera.isPermissionRecord -> {
          when {
            !TextUtils.isEmpty(camera.standImgKey) -> cameraImages.addAll((camera.standImgKey ?: "")
                .split(" ".toRegex()).dropLastWhile { it.isEmpty() })
            else -> cameraImages.add("fileManager_" + camera.id)
          }
        }
        else -> {
          cameraImage = defaultIcon
          cameraDescription = context.getString(R.string.card_camera_offline_description)
        }
      }

      VH.bind(CardData.Camera(camera.name, cameraTitle, cameraImages, cameraImage, null, cameraDescription))
    }
  }
}
