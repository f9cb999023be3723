package com.drarinex.drarinex.ui.nvr

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertListChoiceDialogFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedDialogFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.net.nvr.responses.RequestVideoStreamResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

/**
 * A dialog fragment that allows the user to select a date, time, and duration
 * for the purpose of opening a corresponding video stream from a designated
 * camera.
 *
 * Use [newInstance] to create a new instance
 */
class NvrVideoFragment : InjectedDialogFragment() {

    @BindView(R.id.play_button) lateinit var mPlayButton: Button
    @BindView(R.id.date_item_text) lateinit var mDateText: TextView
    @BindView(R.id.time_item_text) lateinit var mTimeText: TextView
    @BindView(R.id.duration_item_text) lateinit var mDurationText: TextView

    @Inject lateinit var mHubAPIClient: HubAPIClient

    private var nvrId: String? = null
    private var cameraId: String? = null
    private var streamDisposable: Disposable? = null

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
        // Stays 0 when there are no arguments or no "startTimestamp" key, and that selects the
        // fallback below.
        var startTimestamp: Long = 0
        arguments?.run {
            nvrId = getString("nvrId")
            cameraId = getString("cameraId")
            startTimestamp = getLong("startTimestamp", 0)
        }
        val cal = Calendar.getInstance()
        // Defaults to 2 minutes: 2 * 60,000 = 120,000 ms, which fits comfortably in an Int.
        durationMillis = (2 * DateUtils.MINUTE_IN_MILLIS).toInt()
        if (startTimestamp > 0) {
            cal.timeInMillis = startTimestamp
        } else {
            // Calendar.HOUR_OF_DAY is the 24-hour field, so the default is midnight.
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
        }
        // Only these five fields are kept. Seconds and milliseconds of a supplied timestamp are
        // dropped, because buildSelectedDate sets seconds to 0.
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
        val root = inflater.inflate(R.layout.fr_nvr_video, container, false)
        ButterKnife.bind(this, root)

        return root
    }

    @OnClick(R.id.date_item)
    internal fun onDateItemClick() {
        // The picker's month is zero-based like Calendar.MONTH, so it is stored without
        // adjustment. The lambda parameters shadow the fields, which makes "this." necessary.
        val datePickerDialog = DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { view: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            this.year = year
            this.month = month
            day = dayOfMonth
            mDateText.text = dateFormat.format(buildSelectedDate())
        }, year, month, day)
        datePickerDialog.show()
    }

    @OnClick(R.id.time_item)
    internal fun onTimeItemClick() {
        // The final false makes the picker show 12-hour mode, but the hour it returns is still
        // 0-23, matching HOUR_OF_DAY.
        val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { view: TimePicker?, hour: Int, minute: Int ->
            this.hour = hour
            this.minute = minute
            mTimeText.text = timeFormat.format(buildSelectedDate())
        }, hour, minute, false)
        timePickerDialog.show()
    }

    @OnClick(R.id.duration_item)
    internal fun onDurationItemClick() {
        // Every choice is at least one minute, so this dialog never requests an empty range.
        val durations = intArrayOf(1, 2, 3, 5)
        val labels = Array(durations.size){""}
        for (i in durations.indices) {
            val duration = durations[i]
            labels[i] = resources.getQuantityString(R.plurals.n_minute, duration, duration)
        }
        val dialog = AlertListChoiceDialogFragment.newInstance(0, "Select duration", labels, getString(R.string.cancel))
        dialog.setClickListener { dialog, which ->
            durationMillis = durations[which] * DateUtils.MINUTE_IN_MILLIS.toInt()
            mDurationText.text = labels[which]
        }
        dialog.show(childFragmentManager, "duration_dialog")
    }

    /**
     * Starts a communication with the [HubAPIClient] in order to start the creation of a video
     * stream from a given nvr at the camera, date, time, and duration selected by the user
     */
    @OnClick(R.id.play_button)
    internal fun onPlayButtonClick() {
        val start = buildSelectedDate()
        val end = Date(start.time + durationMillis)
        requestVideoStream(nvrId, cameraId, start, end)
    }

    /**
     * Shares R.id.play_button with onPlayButtonClick, so a single play tap is wired to both
     * handlers.
     */
    @OnClick(R.id.play_button)
    internal fun onPlayClick() {
        // The camera is passed as "id" and the nvr as "clientId". These are not the key names used
        // in the arguments bundle.
        val call = Intent(activity, CallActivity::class.java)
        Log.d(NvrVideoFragment.tag, cameraId)
        call.putExtra("id", cameraId)
        call.putExtra("clientId", nvrId)
        startActivity(call)

    }

    override fun onResume() {
        super.onResume()
        // Labels are set here rather than in onCreateView, so the views are already bound when
        // this runs.
        updateLabels()
    }

    override fun onActivityReady() {
        // Injection happens here, so mHubAPIClient is unset until this has run. Any earlier use
        // throws for an uninitialized lateinit.
        val drarinexApplication = activity!!.application as DrarinexApplication
        drarinexApplication.drarinexComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        streamDisposable?.dispose()
        super.onDestroy()
    }

    private fun updateLabels() {
        val selectedDate = buildSelectedDate()

        mDateText.text = dateFormat.format(selectedDate)
        mTimeText.text = timeFormat.format(selectedDate)
        // Integer division back to whole minutes. For example, 120,000 / 60,000 = 2 selects the
        // plural form for 2.
        val minutes = durationMillis / DateUtils.MINUTE_IN_MILLIS.toInt()
        mDurationText.text = resources.getQuantityString(R.plurals.n_minute, minutes, minutes)
    }

    /**
     * @return A [Date] object from the selected date and time fields
     */
    private fun buildSelectedDate(): Date {
        // Starts from the current instant. Year through second are overwritten and milliseconds
        // are zeroed.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day, hour, minute, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * Provides a thin wrapper for the [HubAPIClient.requestVideoStream] call. Displays a
     * [ProgressDialogFragment] that includes a cancel listener which disposes of the
     * request at the API level.
     *
     * @param nvrId The id of the Nvr that will stream the video
     * @param cameraId The is of the camera that has the timed video
     * @param start The start date of the video stream
     * @param end The date stamp in which the video should end
     */
    private fun requestVideoStream(nvrId: String?, cameraId: String?, start: Date, end: Date) {
        // Cancel listener disposable that will terminate the request if the user dismisses
        // the progress dialog
        val progressDialogFragment = ProgressDialogFragment.newInstance(0, "Preparing video", "Streaming video from " + timeFormat.format(start), 0, 0)
        // Both ids must be non-null here. They are null if the fragment was built without
        // newInstance arguments.
        val disposable = mHubAPIClient.requestVideoStream(nvrId!!, cameraId!!, start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    // Success
                    { response: RequestVideoStreamResponse ->

                        progressDialogFragment.dismissAllowingStateLoss()
                        // Closes this dialog as well as the progress dialog, whether the request
                        // succeeds or fails.
                        dismissAllowingStateLoss()

                        // Only the "hls" stream is used. If it is absent, both dialogs close and
                        // nothing is launched.
                        val hlsUrl = response.streams["hls"]
                        hlsUrl?.let {

                            // Launched by implicit action, so whichever activity handles this
                            // action receives the job and range extras.
                            val intent = Intent("com.drarinex.video.action.VIEW")
                            intent.data = Uri.parse(it)
                            intent.putExtra( "job_id", response.jobId )
                            intent.putExtra( "device_id", nvrId)
                            intent.putExtra( "camera_id", cameraId)
                            intent.putExtra( "start", start.time)
                            intent.putExtra( "end", end.time)

                            startActivity(intent)
                        }
                    },
                    // Failure
                    { error: Throwable? ->
                        progressDialogFragment.dismissAllowingStateLoss()
                        // Closing both dialogs on failure still allows the toast to show, because
                        // it uses the activity.
                        dismissAllowingStateLoss()

                        val drarinexError = mHubAPIClient.parseError(error)
                        Toast.makeText(activity, drarinexError.message, Toast.LENGTH_SHORT).show()
                    })

        // Back-press can cancel, but touching outside cannot. Cancelling disposes the
        // subscription, so neither callback runs afterward.
        progressDialogFragment.isCancelable = true
        progressDialogFragment.setCancelableOnTouch(false)
        // The subscription is made before the dialog is shown, so a very fast response can dismiss
        // the dialog before show runs.
        streamDisposable = disposable
        progressDialogFragment.setCancelListener { disposable.dispose() }
        progressDialogFragment.show(childFragmentManager, "progress")
    }

    companion object {
        val tag = NvrVideoFragment::class.java.simpleName

        /**
         * Creates a new instance of [NvrVideoFragment]
         *
         * @return a DialogFragment
         */
        fun newInstance(nvrId: String, cameraId: String, startTimestamp: Long): NvrVideoFragment {
            val fragment = NvrVideoFragment()
            val args = Bundle()
            args.putString("nvrId", nvrId)
            args.putString("cameraId", cameraId)
            // Passing 0 or a negative value makes onCreate fall back to today's date with the hour
            // zeroed.
            args.putLong("startTimestamp", startTimestamp)
            fragment.arguments = args

            return fragment
        }
    }
}
