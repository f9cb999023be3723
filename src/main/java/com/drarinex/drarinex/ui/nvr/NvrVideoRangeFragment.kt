package com.drarinex.drarinex.ui.nvr

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertListChoiceDialogFragment
import com.drarinex.drarinex.injection.InjectedDialogFragment

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A dialog fragment that allows the user to select a date, time, and duration
 * (for the purpose of video playback).
 *
 * Use [newInstance] to create a new NvrVideoRangeFragment
 */
class NvrVideoRangeFragment : InjectedDialogFragment() {

    /**
     * A listener for when the user selects the play button
     */
    interface VideoRangeListener {

        /**
         * The live button was clicked
         */
        fun onLiveClick()

        /**
         * The user has requested a video playback for the range
         */
        fun onPlayRange(start: Long, end: Long?)
    }

    @BindView(R.id.live_button) lateinit var liveButton: Button
    @BindView(R.id.play_button) lateinit var playButton: Button
    @BindView(R.id.date_item_text) lateinit var dateText: TextView
    @BindView(R.id.time_item_text) lateinit var timeText: TextView
    @BindView(R.id.duration_item_text) lateinit var durationText: TextView

    private var listener: VideoRangeListener? = null

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    private var durationMillis: Int = 0

    private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var startTimestamp: Long = 0
        arguments?.run {
            // The key is absent when newInstance received null, so the default 0 selects the
            // fallback below.
            startTimestamp = getLong("startTimestamp", 0)
        }
        val cal = Calendar.getInstance()
        durationMillis = (2 * DateUtils.MINUTE_IN_MILLIS).toInt()
        if (startTimestamp > 0) {
            cal.timeInMillis = startTimestamp
        } else {
            // Calendar.HOUR_OF_DAY is the 24-hour field, so the default is 00:00 of the current
            // day.
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
        }
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH)
        day = cal.get(Calendar.DAY_OF_MONTH)
        hour = cal.get(Calendar.HOUR_OF_DAY)
        minute = cal.get(Calendar.MINUTE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fr_nvr_video_range, container, false)
        ButterKnife.bind(this, root)

        return root
    }

    @OnClick(R.id.date_item)
    internal fun onDateItemClick() {
        val datePickerDialog = DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { view: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            this.year = year
            this.month = month
            day = dayOfMonth
            dateText.text = dateFormat.format(buildSelectedDate())
        }, year, month, day)
        datePickerDialog.show()
    }

    @OnClick(R.id.time_item)
    internal fun onTimeItemClick() {
        val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { view: TimePicker?, hour: Int, minute: Int ->
            this.hour = hour
            this.minute = minute
            timeText.text = timeFormat.format(buildSelectedDate())
        }, hour, minute, false)
        timePickerDialog.show()
    }

    @OnClick(R.id.duration_item)
    internal fun onDurationItemClick() {
        // Unlike the stream fragment, this fragment offers 0 minutes. Choosing it makes end equal
        // start.
        val durations = intArrayOf(0, 1, 2, 3, 5)
        val labels = Array(durations.size){""}
        for (i in durations.indices) {
            val duration = durations[i]
            labels[i] = resources.getQuantityString(R.plurals.n_minute, duration, duration)
        }
        val dialog = AlertListChoiceDialogFragment.newInstance(0, "Select duration", labels, getString(R.string.cancel))
        dialog.setClickListener { dialog, which ->
            durationMillis = durations[which] * DateUtils.MINUTE_IN_MILLIS.toInt()
            durationText.text = labels[which]
        }
        dialog.show(childFragmentManager, "duration_dialog")
    }

    /**
     * Use the currently selected timestamp values to playback the video for the date range
     */
    @OnClick(R.id.play_button)
    internal fun onPlayButtonClick() {
        val start = buildSelectedDate()
        val end = Date(start.time + durationMillis)

        // end is always non-null here, even though the listener accepts a nullable end. The dialog
        // closes even when no listener is set.
        listener?.onPlayRange(start.time, end.time)
        dismiss()
    }

    /**
     * Designates that the user wants to view the video in real-time
     */
    @OnClick(R.id.live_button)
    internal fun onLiveButtonClick() {
        // With no listener set, the tap only closes the dialog.
        listener?.onLiveClick()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        updateLabels()
    }

    override fun onActivityReady() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets [listener]
     *
     * @param listener The new listener
     */
    fun setListener(listener: VideoRangeListener) {
        // The listener is held only in a field and is not restored from saved state, so it must be
        // set again after recreation.
        this.listener = listener
    }

    /**
     * Updates all labels with the currently selected timestamp
     */
    private fun updateLabels() {
        val selectedDate = buildSelectedDate()

        dateText.text = dateFormat.format(selectedDate)
        timeText.text = timeFormat.format(selectedDate)
        // Integer division: 300,000 / 60,000 = 5. A duration of 0 yields the zero plural form.
        val minutes = durationMillis / DateUtils.MINUTE_IN_MILLIS.toInt()
        durationText.text = resources.getQuantityString(R.plurals.n_minute, minutes, minutes)
    }

    /**
     * @return A [Date] object from the selected date and time fields
     */
    private fun buildSelectedDate(): Date {
        val calendar = Calendar.getInstance()
        // Seconds and milliseconds are forced to 0, so the start falls on a minute boundary.
        calendar.set(year, month, day, hour, minute, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    companion object {
        val tag = NvrVideoRangeFragment::class.java.simpleName

        /**
         * Creates a new instance of [NvrVideoRangeFragment]
         *
         * @return a DialogFragment
         */
        fun newInstance(): NvrVideoRangeFragment {
            // Delegates to the overload with an explicit null. The default argument there would
            // otherwise make a call with no arguments ambiguous.
            return newInstance(null)
        }

        fun newInstance(startTimestamp: Long? = null): NvrVideoRangeFragment {
            val fragment = NvrVideoRangeFragment()
            val args = Bundle()
            if (startTimestamp != null) {
                // Storing only a non-null value leaves the key absent otherwise, and onCreate
                // reads that as 0.
                args.putLong("startTimestamp", startTimestamp)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
