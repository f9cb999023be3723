/*
 * Lets the user name the camera being set up and sends that name through CameraRepository, keeping
 * the continue button enabled only while the trimmed name is non-empty. The SetupCameraViewModel
 * comes from the activity scope, so it carries the camera identifier and entity chosen in earlier
 * setup steps, and it must be fetched in onActivityCreated before any rename runs. While the
 * rename request is pending, the loading state disables the button. On success, the alarm state,
 * the preferences, the alarm permission and the camera model decide which of three navigation
 * actions follows.
 */
package com.drarinex.drarinex.ui.camera.add

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.service.camera.CameraUtils
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * User can give a name to camera.
 */
class NameCameraFragment : InjectedFragment() {
    @Inject internal lateinit var viewModelFactory: DrarinexViewModelFactory
    private lateinit var viewModel: SetupCameraViewModel

    @Inject internal lateinit var mPreferences: DrarinexPreferences

    @Inject internal lateinit var cameraRepository : CameraRepository
    @Inject internal lateinit var alarmRepository : AlarmRepository

    @BindView(R.id.name_camera_name) internal lateinit var mCameraName: EditText
    @BindView(R.id.name_continue) internal lateinit var mSetupButton: LoadingButton

    override fun onFragmentReady() {
        (this.activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    private fun updateSetupButtonState() {
        // The trim drops every character with a code up to the space character, control characters
        // included, so a name of only spaces and tabs counts as empty and disables the button.
        val s = mCameraName.text.toString().trim { it <= ' ' }
        mSetupButton.isEnabled = !TextUtils.isEmpty(s)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        // The ViewModel is scoped to the activity rather than the fragment, so this fragment sees
        // the same instance and cameraIdentifier as the other setup screens.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)

        if (activity is AddCameraActivity) {
            activity.setToolbarTitle(getString(R.string.settings_title))
            activity.cameraIdentifier = viewModel.cameraIdentifier
        }
        // No text change has fired yet at this point, so the initial state is set here; an empty
        // field leaves the button disabled.
        updateSetupButtonState()
    }

    @OnEditorAction(R.id.name_camera_name)
    internal fun onCameraNameAction(id: Int): Boolean {
        // Returning true consumes every editor action, not only Done, so the keyboard's default
        // handling never runs for this field.
        if (id == EditorInfo.IME_ACTION_DONE) {
            onContinueButtonClicked()
        }
        return true
    }

    @OnTextChanged(R.id.name_camera_name)
    internal fun onCameraNameChanged() {
        val s = mCameraName.text.toString().trim { it <= ' ' }
        mSetupButton.isEnabled = !TextUtils.isEmpty(s)
    }

    @OnClick(R.id.name_continue)
    internal fun onContinueButtonClicked() {
        // This uses the same trim as the enable check, so the name sent has no leading or trailing
        // whitespace.
        val cameraName = this.mCameraName.getText().toString().trim({ it <= ' ' })
        this.renameCamera(cameraName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_name_camera, container, false)
        ButterKnife.bind(this, root)
        return root
    }

    override fun onPause() {
        super.onPause()
        // This clears any spinner left from a pending rename and then recomputes the enabled state
        // from the current text.
        this.applyLoadingState(false)
        updateSetupButtonState()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard request is posted on the name field and runs half a second after resume.
        mCameraName.postDelayed({ showKeyboard() }, 500L)
    }

    private fun applyLoadingState(isLoading: Boolean) {
        mSetupButton.setIsLoading(isLoading)
        // The button is enabled only when not loading and the name is non-empty; for example,
        // "Cam" while not loading gives enabled, and any text while loading gives disabled.
        mSetupButton.isEnabled = !isLoading && !TextUtils.isEmpty(mCameraName.text.toString().trim { it <= ' ' })
    }

    private fun renameCamera(cameraName: String) {
        this.applyLoadingState(true)

        // The three lambdas are, in order, the error, completion-without-value and success
        // handlers of the Maybe.
        cameraRepository
                .renameCamera(viewModel.cameraIdentifier!!, cameraName)
                .compose(bindMaybeUntilDestroy())
                .subscribeBy({ throwable: Throwable ->
                    applyLoadingState(false)
                    // If the error cannot be turned into a message, only the parsing failure is
                    // logged and the user sees nothing.
                    try {
                        val errorDto = ErrorParser.parseError(throwable)
                        showError(errorDto.message)
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(TAG, e.message, e)
                    }
                }, {
                    // An empty completion only ends the loading state, with no navigation.
                    applyLoadingState(false)
                }, { success ->
                    if (success) {
                        // The alarm step is chosen only when this camera has no alarm, the
                        // preferences allow creating one and the entity has isPermissionAlarm; the
                        // early return skips the model check below.
                        if (alarmRepository.getAlarmByCamera(viewModel.cameraIdentifier!!) == null && mPreferences.canCreateAlarm && viewModel.getCameraEntity()!!.isPermissionAlarm) {
                            Navigation.findNavController(mCameraName).navigate(NameCameraFragmentDirections.actionOption1())
                            applyLoadingState(false)
                            return@subscribeBy
                        }
                        // ONVIF cameras take a different next step than other device types
                        if (viewModel.getCameraEntity()!!.model!!.equals(CameraUtils.DEVICE_TYPE.ONVIF.name, ignoreCase = true)) {
                            Navigation.findNavController(mCameraName).navigate(NameCameraFragmentDirections.actionOption3())
                        } else {
                            Navigation.findNavController(mCameraName).navigate(NameCameraFragmentDirections.actionOption2())
                        }
                    }
                    // This also runs when success is false, so the button returns to normal and
                    // the screen stays put.
                    applyLoadingState(false)
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = NameCameraFragment::class.java.simpleName
    }
}
