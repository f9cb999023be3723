package com.drarinex.drarinex.ui.camera

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.widget.Toast
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.DrarinexActivity
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Shown when a camera can't be added or recorded because every free camera seat is taken: offers
 * the subscription page, where more seats are bought.
 */
class FreeCameraUpgradeActivity : DrarinexActivity() {

    @Inject
    lateinit var telephonyManager: TelephonyManager

    private var paymentDisposable: Disposable? = null

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val dialog = AlertChoiceDialogFragment.newInstance(0,
                getString(R.string.no_seats_left),
                getString(R.string.seat_reminder),
                getString(R.string.check_firmware_upgrading_upgrade),
                getString(R.string.cancel))
            dialog.setClickListener(DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) openPaymentPage() else finish()
            })
            dialog.show(supportFragmentManager, "upgrade")
        }
    }

    private fun openPaymentPage() {
        paymentDisposable = drarinexAPIClient.getPaymentUrl()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                finish()
            }, {
                Toast.makeText(this, R.string.payment_url_error, Toast.LENGTH_SHORT).show()
                finish()
            }, { finish() })
    }

    override fun onDestroy() {
        paymentDisposable?.dispose()
        super.onDestroy()
    }

    @Subscribe
    fun forceLogout(e: ForceLogout) {
        handleForceLogout(e)
    }
}
