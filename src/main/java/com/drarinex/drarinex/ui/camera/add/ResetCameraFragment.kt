/*
 * Shows reset instructions for the camera being set up, taking the camera type and reset position
 * from a SetupCameraViewModel that is shared at activity scope with the other setup screens.
 * Injection in onFragmentReady must run before onActivityCreated reads viewModelFactory, and the
 * ButterKnife binding in onCreateView must run before onActivityCreated so the bound views exist.
 * The camera type picks an illustration, or for one type swaps the image for a description with a
 * tappable link to a web page. While the screen is visible, the action bar and status bar take its
 * colour, and the overlay colour comes back on pause.
 */
package com.drarinex.drarinex.ui.camera.add

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.CameraType
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.ViewUtils

import javax.inject.Inject

class ResetCameraFragment : InjectedFragment() {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var viewModel: SetupCameraViewModel

    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @BindView(R.id.description)
    lateinit var description: TextView

    @BindView(R.id.reset_position)
    lateinit var mResetPosition: TextView

    /**
     * Starts the view intent only when some installed activity can resolve it, so a device with no
     * browser simply does nothing instead of throwing ActivityNotFoundException.
     */
    private fun openResetWebsite() {
        val webpage = Uri.parse("https://dahuawiki.com/ResetIPCamera")
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Gives ViewUtils.makeLinks the description string, one span and the link word "here"; the
     * span's updateDrawState drops the underline and uses the overlay colour.
     */
    private fun makeDahuaLinkText(): Spannable {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                openResetWebsite()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.overlay_color)
            }
        }
        val linkText = getString(R.string.reset_camera_description_dahua)
        return ViewUtils.makeLinks(linkText, listOf(clickableSpan), "here")
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication)
                .drarinexComponent
                .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The scope is the activity rather than this fragment, so this is the same instance, with
        // the same camera type and reset position, that the earlier setup screens filled in.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
                .get(SetupCameraViewModel::class.java)

        mResetPosition.text = viewModel.getResetPosition()
        description.setText(R.string.reset_camera_instruction)
        // Any type not listed in a branch falls to the empty else and keeps whatever image the
        // layout supplies.
        when (viewModel.getCameraType()) {
            CameraType.PENGUIN -> {
                mImage.setImageResource(R.drawable.ic_penguin_camera)
            }
            CameraType.NIGHTHAWK, CameraType.NIGHTHAWK_POE -> {
                mImage.setImageResource(R.drawable.ic_nighthawk_camera)
            }
            CameraType.ALIEN -> {
                mImage.setImageResource(R.drawable.ic_alien_camera)
            }
            CameraType.SPIDER_POE -> {
                mImage.setImageResource(R.drawable.ic_spider_poe_camera)
            }
            // This type has no illustration, so the image is hidden, and the instruction text set
            // just above is replaced by the linked description; without LinkMovementMethod the
            // ClickableSpan would never receive taps.
            CameraType.DAHUA -> {
                mImage.visibility = View.GONE
                description.text = makeDahuaLinkText()
                description.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {}
        }
    }

    /**
     * Goes back up the navigation graph instead of forward; mImage serves only as a view for
     * finding the NavController.
     */
    @OnClick(R.id.fragment_footer_continue_button)
    internal fun onContinueClicked() {
        Navigation.findNavController(mImage)
                .navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reset_camera, container, false)

        ButterKnife.bind(this, view)

        return view
    }

    override fun onPause() {
        super.onPause()
        // Puts the action bar background back to the overlay colour
        actionBar!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.overlay_color)))
        // The status bar colour can only be set from API 21 on, so older devices get only the
        // action bar change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity!!.window.statusBarColor = resources.getColor(R.color.overlay_color)
        }
    }

    override fun onResume() {
        super.onResume()
        // Gives the action bar this screen's background colour
        actionBar!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent_cyan)))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity!!.window.statusBarColor = resources.getColor(R.color.transparent_cyan)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(ResetCameraFragment::class.java)
    }
}
