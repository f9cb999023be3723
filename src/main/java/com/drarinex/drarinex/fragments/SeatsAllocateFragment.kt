/*
 * Shows the account's cameras as a list of seat toggles and turns each toggle into a seat request
 * to the camera repository. Each resume syncs the account first, and then loadSeats reads the
 * stored seat counts and camera list into the adapter. A toggle maps the button's tagged row
 * position back to a camera in the cached list and requests the seat change. On success it lowers
 * or raises the stored available-seat count locally and reloads, so the list reflects stored
 * state. Each request shows a non-cancelable progress dialog, and every success, completion and
 * error callback dismisses it.
 */
package com.drarinex.drarinex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.adapter.SeatAllocateAdapter
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AccountRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AccountEntity
import com.drarinex.domain.entities.CameraEntity

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

class SeatsAllocateFragment : InjectedFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Last camera list read by loadSeats and null before the first load; onCheckedChanged indexes
     * it by row, so its order must match the adapter's rows.
     */
    private var cameras: List<CameraEntity>? = null

    @BindView(R.id.mSeatAllocateListView)
    lateinit var mSeatAllocateListView: RecyclerView

    @BindView(R.id.mContainer)
    lateinit var mContainer: View

    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mSeatAllocateAdapter: SeatAllocateAdapter

    @Inject
    override lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun onFragmentReady() {
        val component = (activity!!.application as DrarinexApplication).drarinexComponent
        component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter already exists from onCreate, and its own dependencies are injected only
        // once the activity is available.
        injectAdapter(mSeatAllocateAdapter)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Expects the view's R.id.tagPosition tag to hold the row's Int index; a tag of 2 selects
        // cameras[2].id.
        val pos = buttonView.getTag(R.id.tagPosition) as Int
        changeCameraSeat(cameras!![pos].id, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Created once per fragment instance, so onCreateView attaches this same adapter each time
        // the view is rebuilt.
        mSeatAllocateAdapter = SeatAllocateAdapter(this, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_seat_allocate, container, false)

        ButterKnife.bind(this, v)

        // Set RecycleView manager and adapter and other
        this.mLayoutManager = LinearLayoutManager(activity)
        mSeatAllocateListView.layoutManager = this.mLayoutManager
        mSeatAllocateListView.adapter = mSeatAllocateAdapter

        // Hidden until the seats are loaded
        mContainer.visibility = View.INVISIBLE

        return v
    }

    // region Indirectly call from Listener through Adapter
    private fun changeCameraSeat(id: String, on: Boolean) {
        val loadingMessage = getString(R.string.your_requesting_your_camera_seat)
        // The dialog cannot be cancelled, so the user cannot send another toggle until this
        // request finishes.
        val progressDialog = showProgressDialog(loadingMessage)

        cameraRepository.updateCameraSeat(id, on)
                .compose(bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<Boolean> {
                    override fun onSubscribe(disposable: Disposable) {

                    }

                    override fun onSuccess(t: Boolean) {
                        // True adjusts the locally stored available count before the reload, so
                        // the list shows the new count without waiting for another sync.
                        if (t) {
                            adjustSeatCount(on)
                        } else {
                            val error = getString(R.string.your_something_went_wrong_please_try_again_error)

                            val fragment = AlertDialogFragment.newInstance(R.drawable.icon_seats, error.toUpperCase(),
                                    getString(R.string.your_something_went_wrong_dialog_message),
                                    getString(R.string.ok))
                            fragment.showSafely(childFragmentManager, "alert", mStateWillLoss)
                        }

                        // Refresh data
                        loadSeats()
                        progressDialog.dismissAllowingStateLoss()
                    }

                    // An empty result reloads without adjusting counts, so the toggle goes back to
                    // whatever state is stored.
                    override fun onComplete() {
                        loadSeats()
                        progressDialog.dismissAllowingStateLoss()
                    }

                    override fun onError(e: Throwable) {
                        try{
                            progressDialog.dismissAllowingStateLoss()
                            // Reloading on failure puts the switch back to the stored state
                            // instead of leaving the failed toggle shown.
                            loadSeats()

                            val err = ErrorParser.parseError(e)
                            LogUtils.logErrorWithCause(TAG, " requesting camera seat: ", e)
                            showError(err.message)
                        } catch (t: Throwable){
                            LogUtils.logErrorWithCause(TAG, t.message, t)
                        }
                    }
                })
    }

    private fun loadSeats() {
        // The first successful load reveals the container that onCreateView hid.
        if (mContainer.visibility == View.INVISIBLE) {
            mContainer.visibility = View.VISIBLE
        }

        // Clearing before appending keeps repeated loads from duplicating rows.
        mSeatAllocateAdapter.clearCameras()
        val account: AccountEntity? = accountRepository.getAccount()
        if (account != null) {
            mSeatAllocateAdapter.setAvailableSeats(account.cameraTotalSeat, account.cameraAvailableSeat)
            cameras = cameraRepository.getCameras2()
            mSeatAllocateAdapter.appendCameras(cameras)
        }else {
            // Without a stored account there are no seat counts to show, so the fragment is
            // popped; this assumes the host activity is a BaseActivity.
            LogUtils.logDebug(TAG, "quiting fragment, error from getting seat from DB")
            (activity as BaseActivity).popFragment()

        }
    }

    private fun syncAccount() {
        val loadingMessage = getString(R.string.your_getting_your_seat_data)
        val progressDialog = showProgressDialog(loadingMessage)

        // Only the first emission is taken, so each resume syncs once; success and empty
        // completion both read the account back from the repository in loadSeats rather than using
        // the emitted value.
        accountRepository.observeAccount(true).firstElement()
                .compose(bindMaybeUntilDestroy())
                .subscribe(object : MaybeObserver<AccountEntity> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(account: AccountEntity) {
                        progressDialog.dismissAllowingStateLoss()
                        loadSeats()
                    }

                    override fun onComplete() {
                        progressDialog.dismissAllowingStateLoss()
                        loadSeats()
                    }

                    // No loadSeats here, so a failure on the first sync leaves the container
                    // invisible.
                    override fun onError(t: Throwable) {
                        try {
                            progressDialog.dismissAllowingStateLoss()

                            val err = ErrorParser.parseError(t)
                            LogUtils.logErrorWithCause(TAG, " syncing account info: ", t)
                            showError(err.message)
                        } catch (t: Throwable){
                            LogUtils.logErrorWithCause(TAG, t.message, t)
                        }

                    }
                })
    }

    override fun onResume() {
        super.onResume()

        // Each return to the fragment re-syncs the account and refreshes the seats.
        syncAccount()
    }

    private fun adjustSeatCount(on: Boolean) {
        val account = accountRepository.getAccount()
        if (account != null) {
            // Turning a seat on uses up one available seat, and turning it off frees one.
            val currentSeats = if (on) account.cameraAvailableSeat.minus(1) else account.cameraAvailableSeat + 1
            // The new count is clamped to the range 0 to total: with total 5 and available 0,
            // turning on gives -1, which becomes 0; with available 5, turning off gives 6, which
            // becomes 5.
            val newSeats = min(max(currentSeats, 0),account.cameraTotalSeat)
            accountRepository.setAccountState(newSeats)
        }
    }

    // Injects dependencies into the adapter
    private fun injectAdapter(adapter: SeatAllocateAdapter?) {
        val component = (activity!!.application as DrarinexApplication).drarinexComponent
        // Injects the adapter's own dependencies through the same component that injects the
        // fragment.
        component.inject(adapter!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showProgressDialog(loadingMessage: String): ProgressDialogFragment {
        val fragment = ProgressDialogFragment.newInstance(0, null, loadingMessage, 0, 0)
        // Not cancelable, so the user cannot dismiss the dialog by going back while the request
        // runs.
        fragment.isCancelable = false
        fragment.showSafely(childFragmentManager, "progress", mStateWillLoss)
        return fragment
    }

    companion object {
        /**
         * The log tag used by every LogUtils call in this fragment.
         */
        val TAG: String = SeatsAllocateFragment::class.java.simpleName
    }

}
