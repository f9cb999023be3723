/*
 * Shows a camera's username and password as two tappable rows plus a footer, and copies the tapped
 * value to the clipboard. The camera id arrives through the arguments and is read in onCreate.
 * onActivityCreated then uses it to load the camera from the injected CameraRepository. If no
 * camera is found, the fragment pops itself instead of installing an adapter. The inner Adapter
 * reads the fragment's camera field both when binding and when copying, so the rows show the
 * camera loaded at that point.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.Plain
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import javax.inject.Inject

class CameraCredentialFragment : InjectedFragment() {
    companion object {
        val TAG: String = LogUtils.makeLogTag(CameraCredentialFragment::class.java)

        private const val KEY_CAMERA_ID = "camera_id"

        /**
         * Stores the id in the arguments bundle under KEY_CAMERA_ID; onCreate reads it back.
         */
        fun newInstance(cameraId: String) = CameraCredentialFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CAMERA_ID, cameraId)
            }
        }
    }

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var clipboard: ClipboardManager

    // region variables

    private var cameraId: String? = null

    /**
     * Nullable and read through ?. by the adapter. A null camera gives null values to the rows and
     * clips instead of throwing.
     */
    private var camera: CameraEntity? = null

    private lateinit var adapter: Adapter

    // region widgets

    private lateinit var tableView: TableView

    // endregion widgets

    // endregion variables

    // region override functions

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // cameraId was set in onCreate, which runs before onActivityCreated, so this lookup uses
        // the argument value.
        camera = cameraRepository.getCamera(cameraId)
        // When no camera is found, the lateinit adapter is never created and the table gets no
        // adapter while the fragment is popped.
        if (cameraRepository.getCamera(cameraId) != null) {
            adapter = Adapter(context!!)
            tableView.adapter = adapter
        } else {
            (activity as BaseActivity).popFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle leaves cameraId null.
        arguments?.apply {
            cameraId = getString(KEY_CAMERA_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tableView =
            TableView(inflater.context).apply {
                isRefreshable = false
            }

        return tableView
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.camera_credentials)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion override functions

    // region inner classes

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        // region variables

        private val listener =
            object : TableViewListener() {
                // Row 0 copies the username. Any other plain row copies the password, and
                // getItemType makes row 1 the only other plain row. Both branches show the same
                // toast.
                override fun onPlainClick(position: Int, itemView: Plain) {
                    if (position == 0) {
                        // The first argument is only the clip's label; the copied text is the
                        // second.
                        val clip = ClipData.newPlainText("camera username", camera?.cameraUser)
                        clipboard.setPrimaryClip(clip)

                        Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show()
                    } else {
                        val clip = ClipData.newPlainText("camera pwd", camera?.cameraPass)
                        clipboard.setPrimaryClip(clip)

                        Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show()
                    }
                }
            }

        // endregion variables

        // region override functions

        override fun getDataCount() = 3

        /**
         * Rows 0 and 1 are plain, and row 2, the last of the three rows that getDataCount reports,
         * is the footer.
         */
        override fun getItemType(position: Int) =
            if (position == 0 || position == 1) {
                ItemType.PLAIN
            } else {
                ItemType.FOOTER_TEXT
            }

        override fun bindFooterText(holder: FooterTextViewHolder, position: Int) {
            val description = getString(R.string.CAMERA_CREDENTIALS_DESC)

            holder.bind(FooterData.Text(description))
        }

        /**
         * Uses the same position mapping as onPlainClick: row 0 shows the username and row 1 the
         * password. Reordering the rows means changing both methods together.
         */
        override fun bindPlainItem(holder: PlainViewHolder, position: Int) {
            if (position == 0) {
                val data =
                    TableData.Plain(
                        getString(R.string.username),
                        camera?.cameraUser
                    )
                holder.bind(data)
            } else {
                val data =
                    TableData.Plain(
                        getString(R.string.password),
                        camera?.cameraPass
                    )
                holder.bind(data)
            }
        }

        override fun getListener() = listener

        // endregion override functions
    }

    // endregion inner classes
}
