package com.drarinex.drarinex.ui.camera.add

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.NetEnvironment
import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.WebPageActivity
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.domain.DrarinexPreferences

import javax.inject.Inject

/**
 * Shown when the automatic setup ends in failure: error type 0 when the camera cannot be set up
 * automatically, 1 when the setup itself failed.
 */
class AutoSetupErrorFragment : InjectedFragment() {

    @Inject
    override lateinit var preferences: DrarinexPreferences

    @BindView(R.id.title)
    lateinit var mTitle: TextView

    @BindView(R.id.errorDetail)
    lateinit var mErrorDetail: TextView

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication)
                .drarinexComponent
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_auto_setup_error, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The graph gives errorType a default of 0, so the argument is always there.
        val errorType = AutoSetupErrorFragmentArgs.fromBundle(arguments!!).errorType
        mTitle.setText(R.string.CAMERA_SETUP_FAILED_SMG_ANDROID)
        mErrorDetail.setText(if (errorType == 0) R.string.auto_setup_error_not_supported else R.string.auto_setup_error_failed)
    }

    @OnClick(R.id.contactSupport)
    internal fun onContactCustomerSupportClicked() {
        val intent = Intent(activity, WebPageActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtra("extra_title", getString(R.string.contactText))
            putExtra("extra_url", String.format(NetEnvironment.contactUrlFormat, preferences.email))
            putExtra("extra_always_open_inside", true)
        }
        startActivity(intent)
    }
}
