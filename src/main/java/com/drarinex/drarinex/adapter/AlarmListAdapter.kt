package com.drarinex.drarinex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarinex.drarinex.R
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity

import javax.inject.Inject

/**
 * Lists the alarms to pick one from: each row shows the alarm's name over the names of its
 * cameras, and a tap reports the row's position.
 */
class AlarmListAdapter(context: Context?) : RecyclerView.Adapter<AlarmListAdapter.ViewHolder>() {

    @Inject
    lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var cameraRepository: CameraRepository

    private val alarms = ArrayList<AlarmEntity>()

    private var listener: OnItemSelectedInterface? = null

    interface OnItemSelectedInterface {
        fun onItemSelected(position: Int)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedInterface?) {
        this.listener = listener
    }

    fun clear() {
        alarms.clear()
        notifyDataSetChanged()
    }

    fun addAlarms(list: List<AlarmEntity>?) {
        if (list != null) {
            alarms.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getAlarm(position: Int): AlarmEntity = alarms[position]

    override fun getItemCount(): Int = alarms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alarm = alarms[position]
        holder.name.text = if (TextUtils.isEmpty(alarm.name)) holder.itemView.context.getString(R.string.label_unknown) else alarm.name
        holder.cameras.text = cameraRepository.getCamerasByIds(alarm.cameraIds).mapNotNull { it.name }.joinToString(", ")
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so rows moved since binding report where they are now.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onItemSelected(adapterPosition)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val cameras: TextView = view.findViewById(android.R.id.text2)
    }
}
