/*
 * Shows which of three sensitivity levels (high, medium, low) an alarm uses and lets the user pick
 * another one. The alarm id comes from the navigation arguments and is kept for the fragment's
 * lifetime. The alarm itself is reloaded from the repository each time the ticks are redrawn. A
 * click runs one asynchronous repository update at a time, guarded by the updating flag, and the
 * options are disabled while it runs. Every outcome of the update (value, empty completion or
 * error) clears the flag, re-enables the options and redraws the ticks from stored data.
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

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity

import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class AlarmSensitivityFragment : InjectedFragment() {

    companion object {
        val tag = LogUtils.makeLogTag(AlarmSensitivityFragment::class.java)
    }

    /**
     * Both fields are filled by the component injection in onFragmentReady and cannot be read
     * before it.
     */
    @Inject
    lateinit var preferences1: DrarinexPreferences
    @Inject
    lateinit var mAlarmRepository: AlarmRepository


    @BindView(R.id.tvSensitivityCellTitleMedium)
    lateinit var mediumSensitivityText: View

    @BindView(R.id.imgSensitivityCellTickMedium)
    lateinit var mediumTick: View

    @BindView(R.id.tvSensitivityCellTitleLow)
    lateinit var lowSensitivityText: View

    @BindView(R.id.imgSensitivityCellTickLow)
    lateinit var lowTick: View

    @BindView(R.id.tvSensitivityCellTitleHigh)
    lateinit var highSensitivityText: View

    @BindView(R.id.imgSensitivityCellTickHigh)
    lateinit var highTick: View

    /**
     * Holds the same three tick views as the single bindings, so all of them can be hidden in one
     * call before one is shown again.
     */
    @BindViews(R.id.imgSensitivityCellTickHigh, R.id.imgSensitivityCellTickLow, R.id.imgSensitivityCellTickMedium)
    lateinit var visibles: List<View>

    private var alarmId: String? = null

    private var alarm: AlarmEntity? = null

    /**
     * True from the moment an update starts until its callback runs, so repeated taps start no
     * second request.
     */
    private var updating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        arguments?.let {
            val args = AlarmSensitivityFragmentArgs.fromBundle(it)
            // A null bundle leaves alarmId null, and changeSensitivity then throws on its non-null
            // assertion.
            alarmId = args.alarmId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_alarm_sensitivity, container, false)
        ButterKnife.bind(this, v)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads the alarm only on the first call, not when the activity is recreated while the
        // fragment instance is kept.
        if (alarm == null) {
            this.alarm = mAlarmRepository.getAlarm(alarmId)
            updateSensitivityTicks()
        }
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setControlsEnabled(false)
    }

    @OnClick(R.id.tvSensitivityCellTitleHigh)
    internal fun onHighSensitivityClick() {
        changeSensitivity(AlarmEntity.Sensitivity.HIGH)
    }

    @OnClick(R.id.tvSensitivityCellTitleLow)
    internal fun onLowSensitivityClick() {
        changeSensitivity(AlarmEntity.Sensitivity.LOW)
    }

    @OnClick(R.id.tvSensitivityCellTitleMedium)
    internal fun onMediumSensitivityClick() {
        changeSensitivity(AlarmEntity.Sensitivity.MEDIUM)
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume, so a sensitivity changed elsewhere while this screen was hidden
        // is shown when it returns.
        updateSensitivityTicks()
    }

    override fun onStop() {
        super.onStop()
        // A pending request is completed by the lifecycle binding on pause at the latest and clears
        // the busy flag in its callbacks, so the options stay disabled while it runs.
        if (!updating) setControlsEnabled(false)
    }

    // Passing true disables the sensitivity options while an update is running.
    private fun setControlsEnabled(enabled: Boolean) {
        highSensitivityText.isEnabled = !enabled
        mediumSensitivityText.isEnabled = !enabled
        lowSensitivityText.isEnabled = !enabled
    }

    private fun updateSensitivityTicks() {
        // Requires the repository to return an alarm for alarmId, or the non-null assertions below
        // throw.
        alarm = mAlarmRepository.getAlarm(alarmId)
        // Hides all three ticks first, so at most one stays visible afterwards, and none if
        // privacy is null or the level is not one of the three.
        ViewCollections.run(visibles, ViewUtils.HIDE)
        if (alarm!!.privacy != null) {
            when (alarm!!.sensitivity) {
                AlarmEntity.Sensitivity.HIGH ->
                    highTick.visibility = View.VISIBLE
                AlarmEntity.Sensitivity.MEDIUM ->
                    mediumTick.visibility = View.VISIBLE
                AlarmEntity.Sensitivity.LOW ->
                    lowTick.visibility = View.VISIBLE
                else -> {}
            }
        }
    }

    private fun changeSensitivity(sensitivity: AlarmEntity.Sensitivity) {
        if (updating) return
        updating = true
        setControlsEnabled(true)
        // Passes the level's value rather than the enum, and the composed binding ends the
        // subscription when the fragment is destroyed.
        mAlarmRepository.changeAlarmSensitivity(alarmId!!, sensitivity.value).compose(this.bindMaybeUntilDestroy())
            .subscribeBy(
                onSuccess = {
                    updating = false
                    setControlsEnabled(false)
                    updateSensitivityTicks()
                },
                onComplete = {
                    updating = false
                    setControlsEnabled(false)
                    updateSensitivityTicks()
                },
                onError = { e ->
                    try {
                        // Redraws from the repository, so the ticks go back to the stored level
                        // after a failed change.
                        updateSensitivityTicks()
                        setControlsEnabled(false)
                        updating = false
                        showError(ErrorParser.parseError(e).message)
                    } catch (ex: Throwable) {
                        LogUtils.logErrorWithCause(tag, ex.message, ex)
                    }
                }
            )
    }
}
