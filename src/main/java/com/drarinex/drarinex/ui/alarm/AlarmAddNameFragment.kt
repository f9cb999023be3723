/*
 * Collects the alarm's name as the first step of adding an alarm and hands it to the
 * camera-selection step. The fragment shares an AlarmAddViewModel scoped to the host activity, so
 * the name it stores stays available to any other screen that requests that view model from the
 * same activity. Injection in onFragmentReady must happen before onActivityCreated reads
 * viewModelFactory. onCreateView binds the views before the nameData observer can write into them.
 * The Continue click validates the text, stores it in the view model and pushes
 * AlarmAddCamerasFragment.
 */
package com.drarinex.drarinex.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.cammyui.widgets.components.DrarinexButton
import javax.inject.Inject

class AlarmAddNameFragment : InjectedFragment() {
    /**
     * Assigned only in onActivityCreated, and only when an activity is attached; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var alarmAddViewModel: AlarmAddViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @BindView(R.id.continue_button)
    lateinit var mContinueButton: DrarinexButton

    @BindView(R.id.name_text)
    lateinit var mNameText: EditText

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are not held once the
     * view is gone.
     */
    private var unbinder: Unbinder? = null

    /**
     * Injection only happens when the application context is a DrarinexApplication; otherwise
     * viewModelFactory stays uninitialized and reading it in onActivityCreated throws.
     */
    override fun onFragmentReady() {
        if (activity?.applicationContext is DrarinexApplication) {
            val drarinexApplication = activity?.applicationContext as DrarinexApplication
            drarinexApplication.drarinexComponent.inject(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the activity as the ViewModelStoreOwner returns the same instance to every
        // fragment of this activity that asks for AlarmAddViewModel.
        activity?.let { activity ->
            alarmAddViewModel =
                ViewModelProviders.of(activity, viewModelFactory).get(AlarmAddViewModel::class.java)
            observeNameText()
        }
    }

    private fun observeNameText() {
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and added
        // again when the view is recreated. If a name was stored earlier, for example before going
        // on to the camera step and coming back, the field is refilled. nameData starts with no
        // value, so nothing fires until setName is called, and a null value leaves the typed text
        // untouched.
        alarmAddViewModel.nameData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                mNameText.setText(it)
            }
        })
    }

    @OnClick(R.id.continue_button)
    fun onContinueClicked() {
        val name = mNameText.text.toString()
        // The name is stored before navigating, so the view model already holds it when the next
        // screen reads it.
        if (validateName(name)) {
            alarmAddViewModel.setName(name)
            openCameraSelection()
        }
    }

    private fun openCameraSelection() {
        val fragment = AlarmAddCamerasFragment.newInstance()
        // The host must be a BaseActivity; otherwise the cast throws.
        val baseActivity = activity as BaseActivity
        baseActivity.pushFragment(fragment, AlarmAddCamerasFragment.TAG)
    }

    override fun onStart() {
        super.onStart()
        // Running this in onStart reapplies the title each time the fragment becomes visible
        // again, such as when the camera step is popped.
        setActivityTitle()
    }

    private fun setActivityTitle() {
        activity?.let {
            it.setTitle(R.string.title_alarm_add_name)
        }
    }

    private fun validateName(name:String?):Boolean{
        // isNullOrBlank also rejects whitespace-only input such as "   ". The dialog is shown
        // under the tag "validation", and returning false keeps onContinueClicked from storing or
        // navigating.
        return if (name.isNullOrBlank()){
            AlertDialogFragment.newInstance(0, getString(R.string.alarm_no_name_title),
                getString(R.string.alarm_no_name_content),
                getString(R.string.alarm_no_name_ok_btn)).showSafely(childFragmentManager,"validation", mStateWillLoss)
            false
        }else{
            true
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alarm_add_name, container, false)
        // Binding has to come first; mContinueButton is a lateinit that ButterKnife fills here.
        unbinder = ButterKnife.bind(this, view)
        mContinueButton.setBtnTextRes(R.string.action_continue)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    companion object {
        fun newInstance(): AlarmAddNameFragment {
            return AlarmAddNameFragment()
        }
    }

}
