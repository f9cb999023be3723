/*
 * Looks up the Dahua device on the network whose serial number was passed in, hands its MAC back
 * to the target fragment, then dismisses itself. newInstance stores the serial under
 * "EXTRA_SERIAL_NO" and onCreate reads it back. onActivityCreated then runs the scan, whose status
 * text uses the views bound in onCreateDialog. Every outcome goes through sendResult: RESULT_OK
 * with the MAC on a match, 103 on any scan error, RESULT_CANCELED when no serial was given.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedDialogFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.service.camera.dahua.DahuaScanClient
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class DahuaScanDialogFragment : InjectedDialogFragment() {

    @BindView(butterknife.R.id.title)
    lateinit var mTitleText: TextView

    @BindView(R.id.subtitle)
    lateinit var mSubtitleText: TextView

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private val scanClient = DahuaScanClient()
    private var serialNo: String? = null

    companion object {
        private val TAG = LogUtils.makeLogTag(DahuaScanDialogFragment::class.java)

        fun newInstance(serialNo: String?): DahuaScanDialogFragment {
            val dialog = DahuaScanDialogFragment()
            val bundle = Bundle()
            bundle.putString("EXTRA_SERIAL_NO", serialNo)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            serialNo = it.getString("EXTRA_SERIAL_NO")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The local copy lets the compiler smart-cast to non-null, including inside the filter
        // lambda.
        val serialNo = this.serialNo
        if(serialNo!=null)
        {
            // defer holds back showing the step and starting the scan until subscription; if the
            // scan ends without a match, firstOrError fails and the error branch sends 103.
            Observable.defer {
                showStep(Step.SCANNING)
                scanClient.scanDevices()
            }
                // wait for the device whose serial number matches the requested one
                .filter {
                    // A response missing params or deviceInfo gives null here, which never equals
                    // the non-null serial, so it is skipped.
                    it.params?.deviceInfo?.SerialNo == serialNo
                }
                .firstOrError()
                .compose(this.bindSingleLifecycle())
                .subscribeBy(
                    onSuccess = {
                        sendResult(Activity.RESULT_OK, it.mac)
                    },
                    onError = {
                        sendResult(103)
                    })
        }else{
            sendResult(Activity.RESULT_CANCELED)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dahua_scan, null)
        ButterKnife.bind(this, view)
        val builder = AlertDialog.Builder(activity!!)
        builder.setView(view)
        val dialog = builder.create()
        // Taps outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Fills viewModelFactory from the application's component; the cast fails unless the
     * application is a DrarinexApplication.
     */
    override fun onActivityReady() {
        val component =
            (activity!!.application as DrarinexApplication).drarinexComponent
        component.inject(this)
    }

    /**
     * mac stays null except on success; with no target fragment the result is dropped, but the
     * dialog is still dismissed, even after state has been saved.
     */
    private fun sendResult(resultCode: Int, mac: String? = null) {
        val intent = Intent()
        intent.putExtra("RESULT_DATA_MAC", mac)
        targetFragment?.onActivityResult(targetRequestCode, resultCode, intent)
        dismissAllowingStateLoss()
    }

    enum class Step {
        SCANNING
    }

    private fun showStep(step: Step) {
        mTitleText.post {
            when (step) {
                Step.SCANNING -> {
                    mTitleText.post { mTitleText.text = "Scanning" }
                }
            }
        }
    }
}
