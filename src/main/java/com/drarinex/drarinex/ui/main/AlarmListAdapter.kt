/*
 * Turns a list of alarm entities into the card data a shared card list shows, with a single empty
 * card standing in when there are no alarms. setAlarms copies the list and refreshes the view; the
 * list base class then calls the bind methods per position. Each alarm card combines a status
 * line, today's schedule bars in the alarm's own timezone, button states and an optional geofence
 * map. Button taps come back through cardListener, are resolved to the alarm at that position and
 * passed on to the Listener set with setListener. cardMode is computed at construction and again
 * in refreshLayout, and it decides whether a missing geofence hides the map or shows a label.
 */
package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.main.AlarmListViewModel.AlarmRequest
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity
import com.drarinex.domain.entities.ScheduleEntity.Day
import com.drarinex.domain.entities.ScheduleEntity.State.ARMED
import com.drarinex.domain.entities.ScheduleEntity.State.DISARMED
import com.drarinex.domain.entities.ScheduleEntity.State.GEOFENCE
import com.drarinex.ui_component.card.AlarmCard
import com.drarinex.ui_component.card.list.BaseCardListAdapter
import com.drarinex.ui_component.card.list.BaseCardListListener
import com.drarinex.ui_component.card.list.CardData.Alarm
import com.drarinex.ui_component.card.list.CardData.Alarm.ArmState
import com.drarinex.ui_component.card.list.CardData.Alarm.AutoState
import com.drarinex.ui_component.card.list.CardData.Alarm.DisarmState
import com.drarinex.ui_component.card.list.CardData.Alarm.HasCameraState
import com.drarinex.ui_component.card.list.CardData.Alarm.MapData
import com.drarinex.ui_component.card.list.EmptyData
import com.drarinex.ui_component.widgets.components.ScheduleView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal class AlarmListAdapter(
		context: Context,
		private val preferences: DrarinexPreferences,
		private val viewModel: AlarmListViewModel
) : BaseCardListAdapter(context) {

	private enum class CardMode {
		// Stretch card to the entire device's width
		END_TO_END,
		// Default card width
		NORMAL
	}

	/**
	 * Shown as the override label on every card that has cameras, and as the override text when
	 * overrideMode is neither null nor NONE.
	 */
	private val overrideLabel = context.getString(R.string.disarm_dialog_default_btn)

	/**
	 * Replaced wholesale by setAlarms rather than changed in place, so positions always match the
	 * list given in the last call.
	 */
	private var alarms = ArrayList<AlarmEntity>()

	private var listener: Listener? = null

	private var cardMode: CardMode

	interface Listener {

		fun onAddAlarmRequested()

		fun onArmClicked(position: Int, alarm: AlarmEntity)

		fun onAutoClicked(position: Int, alarm: AlarmEntity)

		fun onDisarmClicked(position: Int, alarm: AlarmEntity)

		fun onSettingsClicked(position: Int, alarm: AlarmEntity)

		fun onEditScheduleClicked(position: Int, alarm: AlarmEntity)
	}

	init {
		// Compares the screen width in pixels divided by the span count against 2; the same rule
		// is repeated in refreshLayout, so the two must be changed together.
		cardMode =
				if (context.resources.displayMetrics.widthPixels / getSpanCount() < 2)
					CardMode.END_TO_END
				else
					CardMode.NORMAL

	}

	/**
	 * Every alarm callback looks the alarm up through getAlarm, so a tap at a position with no
	 * alarm, such as the empty card, is dropped instead of reaching the listener.
	 */
	private var cardListener = object : BaseCardListListener() {
		override fun onAlarmArmClick(position: Int, card: AlarmCard) {
			getAlarm(position)?.let { listener?.onArmClicked(position, it) }
		}

		override fun onAlarmAutoClick(position: Int, card: AlarmCard) {
			getAlarm(position)?.let { listener?.onAutoClicked(position, it) }
		}

		override fun onAlarmDisarmClick(position: Int, card: AlarmCard) {
			getAlarm(position)?.let { listener?.onDisarmClicked(position, it) }
		}

		override fun onAlarmSettingsClick(position: Int, card: AlarmCard) {
			getAlarm(position)?.let { listener?.onSettingsClicked(position, it) }
		}

		override fun onAlarmScheduleClick(position: Int, card: AlarmCard) {
			getAlarm(position)?.let { listener?.onEditScheduleClicked(position, it) }
		}

		override fun onEmptyActionClick(position: Int, view: View) {
			listener?.onAddAlarmRequested()
		}
	}

	/**
	 * These formatters use the device's default timezone, so snooze end times are shown in device
	 * time, not schedule time.
	 */
	private val twelveHourFormat = SimpleDateFormat("h:mm a")
	private val twentyFourHourFormat = SimpleDateFormat("HH:mm")

	/**
	 * Only ARMED and DISARMED entries become bars; entries with a null state or any other state,
	 * such as GEOFENCE, are left out, so gaps in the bar fall back to whatever is drawn beneath.
	 */
	private fun toScheduleData(schedules: List<ScheduleEntity>): List<ScheduleView.Data> {
		val data = ArrayList<ScheduleView.Data>()
		for (schedule in schedules) {
			val state = schedule.state ?: continue
			when (state) {
				ARMED           -> data.add(ScheduleView.Data.Selected(
						schedule.startTime, schedule.endTime))
				DISARMED        -> data.add(ScheduleView.Data.Deselected(
						schedule.startTime, schedule.endTime))
				else -> {
				}
			}
		}
		return data
	}

	/**
	 * Returns true as soon as one alarm names a timezone whose rules differ from the device's;
	 * alarms without a timezone never count as different.
	 */
	private fun hasDifferentTimeZone(alarms: List<AlarmEntity>): Boolean {
		val deviceTimeZone = TimeZone.getDefault()


		for (alarm in alarms) {
			val alarmTimezone = alarm.scheduleTimezone
			if (alarmTimezone != null && deviceTimeZone != TimeZone.getTimeZone(alarmTimezone)) {
				return true
			}
		}

		return false
	}

	fun setListener(listener: Listener?) {
		this.listener = listener
	}

	override fun getListener(): BaseCardListListener {
		return cardListener
	}

	/**
	 * The item type depends only on whether the list is empty, not on the position.
	 */
	override fun getItemType(position: Int): ItemType {
		return if (alarms.isNotEmpty())
			ItemType.CARD_ALARM
		else ItemType.EMPTY
	}

	/**
	 * At least 1, so an empty list still yields one item, which getItemType reports as EMPTY.
	 */
	override fun getDataCount(): Int = Math.max(alarms.size, 1)

	fun getAlarm(position: Int): AlarmEntity? {
		// Bounds check that keeps taps and binds on the empty placeholder card (position 0 with no
		// alarms) from indexing the list.
		return if (position in 0..(alarms.size - 1)) {
			alarms[position]
		} else null
	}

	fun refreshLayout() {
		cardMode =
				if (this.context.resources.displayMetrics.widthPixels / getSpanCount() < 2)
					AlarmListAdapter.CardMode.END_TO_END
				else
					AlarmListAdapter.CardMode.NORMAL

		refreshOrientation()
	}

	fun setAlarms(alarms: List<AlarmEntity>?) {
		this.alarms = ArrayList((alarms ?: emptyList()))
		notifyDataSetChanged()
	}

	/**
	 * Finds the first of today's schedules whose half-open range [startTime, endTime) holds the
	 * current time of day in the alarm's timezone. For example, a schedule from 8:00 to 17:00
	 * matches at 8:00 but not at 17:00. The alarm must have a schedule list for today and a
	 * matched entry must have a state, otherwise the !! throws.
	 */
	private fun getScheduleState(
			alarm: AlarmEntity,
			today: Day
	): ScheduleEntity.State {
		val todaySchedules = alarm.schedules[today]!!

		// Get the timezone for the schedule.  If the time zone is missing for an entry use the
		// default timezone
		val timezone = alarm.scheduleTimezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()


		// Get the current time in the given timezone
		val calendar = Calendar.getInstance()
		calendar.timeZone = timezone

		val timeNow = DateUtils.millisSinceMidnight(calendar)

		// Set the expected schedule state for the current time.
		// If a schedule isn't found for the current time the Geofence state will be the default.
		for (schedule in todaySchedules) {
			if (timeNow >= schedule.startTime && timeNow < schedule.endTime) {
				return schedule.state!!
			}
		}
		return GEOFENCE
	}

	private fun getScheduleStatus(alarm: AlarmEntity,
								  today: Day,
								  geofenceEnabled: Boolean): String {
		// Status text when no snooze or forced override applies: the scheduled state wins, and
		// only outside every schedule does geofencing decide.
		return when (getScheduleState(alarm, today)) {
			ARMED           -> context.getString(R.string.week_schedule_state_armed)
			DISARMED        -> context.getString(R.string.week_schedule_state_disarmed)
			else            ->  {
				if(!geofenceEnabled) return context.getString(R.string.week_schedule_state_disarmed) //geofence is turned off -> always disarmed (unless override is on)
				else (if (alarm.armed) {
					context.getString(R.string.alarm_status_armed_geofence)
				} else {
					// Picks the notification message from the verified accounts: a verified
					// account whose email matches the stored email (ignoring case) ends the
					// search, another verified account gives the "on for" message unless a
					// matching one follows, and with no verified account notifications are
					// reported off.
					var resId = R.string.alarm_status_disarmed_notifications_off
					for (account in alarm.accountList) {
						if (account.verified != null && account.verified == true) {
							// The stored email must not be null once a verified account is found,
							// otherwise this throws.
							if (account.email.equals(preferences.email!!, ignoreCase = true)) {
								resId = R.string.alarm_status_disarmed_your_notifications_are_on
								break
							} else {
								resId = R.string.alarm_status_disarmed_notifications_on_for_y
							}
						}
					}
					context.getString(resId)
				})
			}
		}
	}


	override fun bindEmpty(viewHolder: EmptyViewHolder,
									 position: Int) {
		val title = context.resources.getString(R.string.camera_list_empty_title)
		val description = context.resources.getString(R.string.camera_list_empty_description)
		val actionText = context.resources.getString(R.string.camera_list_empty_action)
		val data = EmptyData.SingleAction(title, description, action = actionText)

		// The illustration is attached only in portrait, so landscape shows the empty card without
		// an image.
		if(context.resources.configuration.orientation ==  Configuration.ORIENTATION_PORTRAIT){
			data.imageResId = R.drawable.illust_amirite
		}

		viewHolder.bind(data)
	}

	override fun bindAlarmCard(viewHolder: AlarmCardViewHolder,
									 position: Int) {
		val alarm = getAlarm(position) ?: return
		// Checked against all alarms on every bind, so one alarm in a foreign timezone makes every
		// card show its timezone subtitle.
		val hasDifferentTimeZones = hasDifferentTimeZone(alarms)

		val cameras = alarm.cameraIds
		val timezoneObj = if (alarm.scheduleTimezone != null) TimeZone.getTimeZone(alarm.scheduleTimezone) else TimeZone.getDefault()
		val calendar = Calendar.getInstance()
		calendar.timeZone = timezoneObj
		// in Java.util.Calendar Sunday = 1 and Saturday=7
		val today = ScheduleEntity.Day.fromIndex(calendar.get(Calendar.DAY_OF_WEEK) - 1)
		val geofence = alarm.geofence
		val geofenceEnabled = geofence?.enabled == true

		val subtitle = if(hasDifferentTimeZones) {
				val timeZone = if (alarm.scheduleTimezone != null) TimeZone.getTimeZone(alarm.scheduleTimezone) else TimeZone.getDefault()
				DateUtils.formatTimezone(timeZone.id)
		} else {
			null
		}

		val name = if(!TextUtils.isEmpty(alarm.name)) alarm.name!! else context.resources.getString(R.string.label_unknown)

		val snooze = alarm.snooze
		// Status priority: no cameras, then an active snooze, then a forced ARMED or DISARMED
		// override, then the schedule and geofence. For example, a snooze ending 400 ms from now
		// is treated as over and falls through to the override check.
		val status = if (cameras.isEmpty()) {
			context.getString(R.string.ALARM_NO_CAMERA)
		} else if (snooze != null && (snooze.endTime.time - Date().time) > 500) {
			// if >500 ms time remains, display 'snoozing until' else display one of the below
			val system = Date().time
			val interval = snooze.endTime.time - system
			// when will it end
			val end = Date(System.currentTimeMillis() + interval)
			val t = if (DateFormat.is24HourFormat(context)) {
				twentyFourHourFormat.format(end)
			} else {
				twelveHourFormat.format(end)
			}
			// display
			context.getString(R.string.alarm_status_snoozing, t)
		} else
			when (alarm.overrideMode) {
				AlarmEntity.OverrideMode.ARMED    -> context.getString(R.string.alarm_status_armed)
				AlarmEntity.OverrideMode.DISARMED -> context.getString(R.string.alarm_status_disarmed)
				else                              -> getScheduleStatus(alarm, today, geofenceEnabled)
			}
				


		// Cards for alarms without cameras carry no buttons or schedule data at all.
		val hasCameraState: HasCameraState = if (cameras.isEmpty()) {
			HasCameraState.False
		} else {
			// Determine the optional snooze end time and optional override label
			val snoozeTime = alarm.snooze?.endTime?.time
			// NONE and a null overrideMode show no override. A null value is checked alongside NONE,
			// so it shows no label.
			val override = if (alarm.overrideMode == null || alarm.overrideMode == AlarmEntity.OverrideMode.NONE)
				null
			else
				overrideLabel

			// Start and end of the current day in the schedule's timezone
			val scheduleEndTime = Calendar.getInstance()
			scheduleEndTime.timeZone = timezoneObj
			scheduleEndTime.set(Calendar.HOUR_OF_DAY, 0)
			scheduleEndTime.set(Calendar.MINUTE, 0)
			scheduleEndTime.set(Calendar.SECOND, 0)
			val scheduleStartTimeMs = DateUtils.millisSinceMidnight(scheduleEndTime)

			scheduleEndTime.set(Calendar.HOUR_OF_DAY, 23)
			scheduleEndTime.set(Calendar.MINUTE, 59)
			scheduleEndTime.set(Calendar.SECOND, 59)
			val scheduleEndTimeMs = DateUtils.millisSinceMidnight(scheduleEndTime)
			// Without geofencing the whole day is shown as disarmed beneath the schedules
			val schedules = ArrayList<ScheduleView.Data>()
			if (!geofenceEnabled)
				schedules.add(ScheduleView.Data.Deselected(
						scheduleStartTimeMs, scheduleEndTimeMs))


			// add the times from the schedule
			schedules.addAll(toScheduleData(alarm.schedules[today]!!))

			// Initialize to Off if no states are applied
			var autoState: AutoState = AutoState.Off
			var armState: ArmState = ArmState.Off
			var disarmState: DisarmState = DisarmState.Off

			// Update UI states based upon whatever was fetched from the server
			if (alarm.overrideMode != null) {
				when (alarm.overrideMode) {
					AlarmEntity.OverrideMode.DISARMED -> disarmState = DisarmState.On
					AlarmEntity.OverrideMode.ARMED    -> armState = ArmState.On
					else                              -> autoState = if (alarm.armed) AutoState.OnArmed else AutoState.OnDisArmed
				}
			}

			// Update UI states based upon user request, showing Loading while the request is pending
			when (viewModel.getRequest(alarm.id)) {
				is AlarmRequest.Auto   -> autoState = AutoState.Loading
				is AlarmRequest.Arm    -> armState = ArmState.Loading
				is AlarmRequest.Disarm -> disarmState = DisarmState.Loading
				is AlarmRequest.Snooze -> disarmState = DisarmState.Loading
				else                   -> {
				}
			}

			// Zero means no snooze end time is passed to the card.
			val snoozeEndTime = snoozeTime ?: 0L

			HasCameraState.True(
					
					autoState,
					armState,
					disarmState,
					
					snoozeEndTime,
					schedules,
					timezoneObj,
					override,
					overrideLabel)
		}
		val isDisplayMapGone = cardMode == AlarmListAdapter.CardMode.END_TO_END

		// The map is shown only when the geofence is enabled, has a radius and its coordinates are
		// not both zero; otherwise END_TO_END mode hides the map and NORMAL mode shows the
		// no-geofence label.
		val mapState =
				if (geofence != null && geofenceEnabled && geofence.radius != null && (geofence.latitude != 0.0 || geofence.longitude != 0.0))
					MapData.Location(geofence.latitude!!, geofence.longitude!!, geofence.radius!!.toDouble())
				else if(isDisplayMapGone)
					MapData.Gone
				else
					MapData.Empty(context.getString(R.string.alarm_no_geofence_label))

		// The subtitle slot takes the status line, while the timezone slot takes the subtitle
		// computed above, which is null when all timezones match.
		viewHolder.bind(
				Alarm(
						title = name,
						subtitle = status,
						mapData = mapState,
						hasCamera = hasCameraState,
						timezone = subtitle
				)
		)
	}
}
