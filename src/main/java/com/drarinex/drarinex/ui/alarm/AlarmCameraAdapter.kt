/*
 * Lists cameras for the new alarm, one row per camera, with a switch whose state depends on the
 * camera's alarm permission and on which alarm it already belongs to. The adapter keeps its own
 * copy of the list and replaces it only through updateCameras, which uses DiffUtil to work out row
 * changes. All switch changes go to a single listener supplied from outside. That listener finds
 * its camera by reading the R.id.camera_position tag and calling getCamera. The listener must be
 * set before rows are bound, or those rows get none.
 */
package com.drarinex.drarinex.ui.alarm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.alarm.model.AlarmCamera
import timber.log.Timber

class AlarmCameraAdapter : RecyclerView.Adapter<AlarmCameraAdapter.ViewHolder>() {

    private val cameras: MutableList<AlarmCamera> = mutableListOf()
    /**
     * Stays null until setCheckChangedListener is called; rows bound before then get no listener
     * until they are bound again.
     */
    private var checkChangedListener: CompoundButton.OnCheckedChangeListener? = null

    class ViewHolder(
        itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cameraName: TextView = itemView.findViewById(R.id.camera_name)
        val cameraSwitch: CompoundButton = itemView.findViewById(R.id.camera_switch)
        val alarmName: TextView = itemView.findViewById(R.id.alarm_name)

    }

    override fun getItemCount(): Int {
        return cameras.size
    }

    /**
     * The position normally comes from a switch's tag; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    fun getCamera(position: Int): AlarmCamera {
        return cameras[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_alarm_camera_item, parent, false)
        return ViewHolder(view)
    }

    fun setCheckChangedListener(checkChangedListener: CompoundButton.OnCheckedChangeListener) {
        this.checkChangedListener = checkChangedListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var alarmCamera: AlarmCamera = cameras.get(position)
        // The old listener is cleared first so that setting isChecked on a recycled view cannot
        // fire the listener of the row it showed before.
        holder.cameraSwitch.setOnCheckedChangeListener(null)
        holder.cameraName.text = alarmCamera.camera.name
        Timber.i(alarmCamera.toString())
        // There are four cases, checked in order. A camera without alarm permission shows a switch
        // that is off and disabled.
        if (!alarmCamera.camera.isPermissionAlarm){
            holder.cameraSwitch.visibility = View.VISIBLE
            holder.cameraSwitch.isChecked = false
            holder.cameraSwitch.isEnabled = false
            holder.alarmName.visibility = View.GONE
        }else if (alarmCamera.associatedAlarmId == null) {
            holder.cameraSwitch.visibility = View.VISIBLE
            holder.cameraSwitch.isChecked = false
            holder.cameraSwitch.isEnabled = true
            // the row position lets the listener find the camera
            holder.cameraSwitch.setTag(R.id.camera_position, position)
            holder.cameraSwitch.setOnCheckedChangeListener(checkChangedListener)
            holder.alarmName.visibility = View.GONE
        } else if (alarmCamera.associatedAlarmId == (alarmCamera.currentAlarmId)) {
            holder.cameraSwitch.visibility = View.VISIBLE
            holder.cameraSwitch.isChecked = true
            holder.cameraSwitch.isEnabled = true
            holder.cameraSwitch.setTag(R.id.camera_position, position)
            holder.cameraSwitch.setOnCheckedChangeListener(checkChangedListener)
            holder.alarmName.visibility = View.GONE
        }else {
            holder.cameraSwitch.visibility = View.GONE
            holder.alarmName.visibility = View.VISIBLE
            holder.alarmName.text = alarmCamera.associatedAlarmName
        }
    }

    fun updateCameras(newList:List<AlarmCamera>){
        // The callback holds a reference to the same cameras list, so the diff must be computed
        // before the list is cleared. This works because calculateDiff runs synchronously.
        var diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(AlarmCameraDiffCallback(cameras, newList))
        cameras.clear()
        cameras.addAll(newList)
        // Updates are dispatched after the swap so that the notify calls rebind against the new
        // contents.
        diffResult.dispatchUpdatesTo(this)
    }

    class AlarmCameraDiffCallback(
        private val oldList: List<AlarmCamera>,
        private val newList: List<AlarmCamera>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Rows count as the same item when their camera ids match, even if other fields
            // changed.
            return oldList[oldItemPosition].camera.id == newList[newItemPosition].camera.id
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Uses AlarmCamera's equals; a difference here rebinds the row in place.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }


}
