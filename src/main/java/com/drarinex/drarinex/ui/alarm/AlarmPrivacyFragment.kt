/*
 * Lets the user pick one of two privacy modes for an alarm and marks the current mode with a tick.
 * The alarm is looked up in AlarmRepository by the id from the arguments, and updateTicks reloads
 * it and shows only the tick that matches its privacy. A tap goes to updatePrivacy. It refuses
 * repeat taps through the updating flag, sends the mode to the repository, and on every outcome
 * clears the flag and refreshes the ticks. A null unbinder means the views are not bound, and the
 * view helpers return early then.
 */
package com.drarinex.drarinex.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections
import butterknife.Unbinder
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.entities.AlarmEntity
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class AlarmPrivacyFragment : InjectedFragment() {

    companion object {
        private val TAG = AlarmPrivacyFragment::class.java.simpleName
        fun getTag() = TAG
    }

    @Inject
    lateinit var preferences1: com.drarinex.domain.DrarinexPreferences
    @Inject
    lateinit var mAlarmRepository: AlarmRepository
    @BindView(R.id.alwaysTick)
    lateinit var alwaysTick: View

    @BindView(R.id.armedTick)
    lateinit var armedTick: View

    /**
     * Groups both ticks so updateTicks can hide them in one call before showing the matching one.
     */
    @BindViews(R.id.alwaysTick, R.id.armedTick)
    lateinit var visibles: List<@JvmSuppressWildcards View>
    private var alarmId: String? = null
    private var alarm: AlarmEntity? = null

    /**
     * True while a privacy request is running; each of the three subscription callbacks resets it.
     */
    private var updating = false

    /**
     * Non-null only between onCreateView and onDestroyView, so a late callback can tell whether
     * views exist.
     */
    private var unbinder: Unbinder? = null

    private fun updateTicks() {
        if (unbinder == null) return
        alarm = mAlarmRepository.getAlarm(alarmId)
        ViewCollections.run(visibles, ViewUtils.HIDE)
        // With no alarm, or with ALL_OFF or any other type, both ticks stay hidden, because only
        // two modes have a tick.
        when (alarm?.privacy ?: return) {
            AlarmEntity.PrivacyType.ALL_ON -> alwaysTick.visibility = View.VISIBLE
            AlarmEntity.PrivacyType.ALARM_OFF -> armedTick.visibility = View.VISIBLE
            else -> Unit
        }
    }

    @BindView(R.id.alarmOffText)
    lateinit var alarmOffText: View

    @BindView(R.id.allOnText)
    lateinit var allOnText: View

    @OnClick(R.id.alarmOffText)
    internal fun onAlarmOffClick() {
        updatePrivacy(AlarmEntity.PrivacyType.ALARM_OFF)
    }

    @OnClick(R.id.allOnText)
    internal fun onAllOnClick() {
        updatePrivacy(AlarmEntity.PrivacyType.ALL_ON)
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On first creation alarm is null; updateTicks then reads the repository again itself.
        if (alarm == null) {
            alarm = mAlarmRepository.getAlarm(alarmId)
            updateTicks()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Without arguments alarmId stays null, and the alarmId!! in updatePrivacy would then
        // throw.
        arguments?.let { AlarmScheduleListFragmentArgs.fromBundle(it) }?.let {
            alarmId = it.alarmId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_alarm_privacy, container, false).also { view ->
            unbinder = ButterKnife.bind(this, view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing false sets isEnabled to true on both options, because setControlsEnabled inverts
        // its argument.
        setControlsEnabled(false)
        unbinder?.unbind()
        // Clearing this makes later updateTicks and setControlsEnabled calls from pending
        // callbacks return without touching views.
        unbinder = null
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a privacy change made elsewhere is shown.
        updateTicks()
    }

    override fun onStop() {
        super.onStop()
        // The guard is kept: a running request always ends in a callback that clears it, since
        // the lifecycle binding completes it on pause at the latest.
        setControlsEnabled(false)
    }

    /**
     * true disables both options while a request runs, and false enables them again.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        if (unbinder == null) return
        allOnText.isEnabled = !enabled
        alarmOffText.isEnabled = !enabled
    }

    private fun updatePrivacy(type: AlarmEntity.PrivacyType) {
        // A tap during a running request is dropped rather than queued.
        if (updating) {
            return
        }
        updating = true
        setControlsEnabled(true)
        // Maps the mode to the repository's string: ALL_ON gives "all_on", ALL_OFF gives
        // "all_off", and ALARM_OFF or any other type gives "alarm_off".
        val param = when (type) {
            AlarmEntity.PrivacyType.ALL_ON -> "all_on"
            AlarmEntity.PrivacyType.ALL_OFF -> "all_off"
            else -> "alarm_off"
        }

        // A Maybe ends in exactly one of success, complete or error, so exactly one callback below
        // resets the flag and the controls.
        mAlarmRepository.changeAlarmPrivacy(alarmId!!, param)
            .compose(bindMaybeUntilDestroy())
            .subscribeBy(
                onError = {
                    try {
                        // Resets the ticks to the stored value, enables the options, clears the
                        // flag and then shows the parsed error message.
                        updateTicks()
                        setControlsEnabled(false)
                        updating = false
                        val error = ErrorParser.parseError(it)
                        showError(error.message)
                    } catch (error: Throwable) {
                        // Anything thrown while handling the error is logged and not rethrown.
                        LogUtils.logErrorWithCause(Companion.getTag(), error.message, error)
                    }
                },
                onComplete = {
                    updating = false
                    setControlsEnabled(false)
                    updateTicks()
                },
                onSuccess = {
                    updating = false
                    setControlsEnabled(false)
                    updateTicks()
                }
            )
    }
}
