/*
 * Shows one camera's connection and identity details as a read-only table, with extra rows that
 * open a credential dialog or a live view. onCreateView builds a bare TableView. onActivityCreated
 * then takes the activity-scoped CameraSettingViewModel, attaches an Adapter and subscribes to the
 * view model's snackbar, camera and loading streams. Each camera the view model emits rebuilds the
 * Adapter's ordered list of Type rows. The table renders from that list, and disclosure clicks
 * look up the same list by position, so one ordering drives both display and click handling.
 * onActivityCreated reads viewModelFactory, so the injection in onFragmentReady has to have run by
 * then.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.fragments.AlertCustomisedDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraUtils
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import javax.inject.Inject

class CameraDetailFragment : InjectedFragment() {

  @Inject
  lateinit var viewModelFactory: DrarinexViewModelFactory
  @Inject
  lateinit var remoteConfig: RemoteConfig

  private lateinit var tableView: TableView

  private lateinit var viewModel: CameraSettingViewModel

  private lateinit var adapter: Adapter

  override fun onFragmentReady() {
    (activity?.application as DrarinexApplication).drarinexComponent.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Declares that this fragment takes part in the host's options menu.
    setHasOptionsMenu(true)

    arguments?.getString("cameraId")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val context = inflater.context
    // The view is built in code with no layout inflation. Pull-to-refresh is turned off, but the
    // loading observer still drives the refreshing indicator.
    tableView = TableView(context)
    tableView.isRefreshable = false

    return tableView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view model is scoped to the activity, so the same instance is shared with any other
    // fragment of that activity that requests this class. activity!! throws if the fragment is
    // detached.
    viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
      .get(CameraSettingViewModel::class.java)

    // The inner Adapter calls viewModel.getWinHubName() in populate, so it must be created after
    // viewModel is assigned.
    adapter = Adapter(context!!)

    tableView.adapter = adapter

    // Observers are registered last because LiveData may deliver a current value at once, and
    // adapter and tableView must already exist when it does.
    observeViewModel()
  }

  override fun onResume() {
    super.onResume()
    // Set on every resume rather than once, so the title is reapplied whenever the fragment
    // returns to the foreground.
    activity?.setTitle(R.string.pref_category_camera_detail)

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Observers are bound to viewLifecycleOwner, so they are dropped when the view is destroyed. A
   * recreated view then registers fresh ones instead of stacking duplicates.
   */
  private fun observeViewModel() {
    viewLifecycleOwner?.let {
      viewModel.getSnackBarMessages()
        .observe(it, Observer { snackBarMessage ->
          when (snackBarMessage) {
            is SnackBarMessage.Error -> showError(snackBarMessage.message)
            is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)
            is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)
          }
        })

      // A null camera leaves the table as it is. A non-null one rebuilds every row from scratch.
      viewModel.getCameraEntityLiveData().observe(it, Observer<CameraEntity?> { cam ->
        cam?.let {
          adapter.populate(cam)
          return@let
        }
      })

      // A null loading value is treated as not loading.
      viewModel.getLoadingStates().observe(it, Observer<Boolean> { loading ->
        tableView.isRefreshing = loading ?: false
      })
    }

  }


  /**
   * Inner class, so it reaches the fragment's viewModel, getString, childFragmentManager and
   * activity directly.
   */
  inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

    /**
     * Set only by populate. Until then types is empty and getDataCount returns 0, so no bind
     * method runs before a camera exists.
     */
    private lateinit var camera: CameraEntity

    /**
     * Row order equals list order, and every position the table passes indexes straight into this
     * list.
     */
    val types = arrayListOf<Type>()

    override fun getDataCount(): Int {
      return types.size
    }

    /**
     * Example: for a camera whose model equals the ONVIF name and a non-null hub name, there are
     * 17 rows with CredEdit at position 2. With neither condition met there are 15 rows.
     */
    fun populate(camera: CameraEntity) {
      this.camera = camera
      types.clear()

      types.add(Type.UserName)
      types.add(Type.Pwd)
      types.add(Type.CredEdit)
      types.add(Type.Ip)
      types.add(Type.Port)
      types.add(Type.Mac)
      types.add(Type.MacWifi)
      types.add(Type.Uid)
      types.add(Type.RemoteIp)
      types.add(Type.RemotePort)
      types.add(Type.Manufacturer)
      types.add(Type.Model)
      types.add(Type.OnvifUrn)
      types.add(Type.OnvifName)
      types.add(Type.OnvifHardware)
      // Compares the stored model string with the enum constant's name, so only an exact,
      // case-sensitive match adds the ONVIF live-view row.
      if(camera.model == CameraUtils.DEVICE_TYPE.ONVIF.name){
        types.add(Type.LiveViewOnvif)
      }

      if (viewModel.getWinHubName() != null) {
        types.add(Type.LiveViewWinHub)
      }

      // Signals a full refresh, since any number of rows may have been added or removed.
      notifyDataSetChanged()

    }

    /**
     * The when covers the sealed Type and has no else branch, so adding a Type subclass fails to
     * compile until it is placed here. PLAIN rows show a label and a camera value; DISCLOSURE rows
     * show only a title and respond to clicks.
     */
    override fun getItemType(position: Int): ItemType {
      val type = types[position]
      return when (type) {
        Type.UserName,
        Type.Pwd,
        Type.Ip,
        Type.Port,
        Type.Mac,
        Type.MacWifi,
        Type.Uid,
        Type.RemoteIp,
        Type.RemotePort,
        Type.Manufacturer,
        Type.Model,
        Type.OnvifUrn,
        Type.OnvifName,
        Type.OnvifHardware -> ItemType.PLAIN

        Type.CredEdit,
        Type.LiveViewOnvif,
        Type.LiveViewWinHub -> ItemType.DISCLOSURE
      }
    }

    override fun getListener(): TableViewListener {
      return listener
    }

    /**
     * Only the three types mapped to DISCLOSURE in getItemType are expected here. Each is bound
     * with just a localized title.
     */
    override fun bindDisclosureItem(VH: DisclosureTableItemViewHolder, position: Int) {
      val type = types[position]

      if (type == Type.CredEdit) {
        VH.bind(
          TableData.Disclosure(
            getString(R.string.pref_camera_cramp_auth_btn_title)
          )
        )
      } else if (type == Type.LiveViewOnvif) {
        VH.bind(
          TableData.Disclosure(
            getString(R.string.pref_camera_open_camera)
          )
        )
      } else if (type == Type.LiveViewWinHub) {
        VH.bind(
          TableData.Disclosure(
            getString(R.string.pref_camera_open_camera_hub)
          )
        )
      }

    }

    /**
     * Each plain row pairs a localized label with the matching field of the stored camera, passed
     * through without formatting.
     */
    override fun bindPlainItem(VH: PlainViewHolder, position: Int) {
      val type = types[position]

      if (type == Type.UserName) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_camera_authorised_user),
            camera.cameraUser
          )
        )
      } else if (type == Type.Pwd) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_camera_authorised_password),
            camera.cameraPass
          )
        )
      } else if (type == Type.Ip) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_connected_physical_ip), camera.localIp
          )
        )
      } else if (type == Type.Port) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_connected_physical_port), camera.localPort
          )
        )
      } else if (type == Type.Mac) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_connected_physical_mac_address), camera.macAddress
          )
        )
      } else if (type == Type.MacWifi) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_connected_wifi_mac_address), camera.wifiMacAddress
          )
        )
      } else if (type == Type.Uid) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_p2p_device_name), camera.p2pUid
          )
        )
      } else if (type == Type.RemoteIp) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_connected_ip_address), camera.remoteAddress
          )
        )
      } else if (type == Type.RemotePort) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_list_connected_ip_port), camera.remotePort
          )
        )
      } else if (type == Type.Manufacturer) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_setting_camera_manufacturer), camera.manufacturer
          )
        )
      } else if (type == Type.Model) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_setting_camera_model), camera.model
          )
        )
      } else if (type == Type.OnvifUrn) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_setting_camera_onvif_urn), camera.onvifUrn
          )
        )
      } else if (type == Type.OnvifName) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_setting_camera_onvif_name), camera.onvifName
          )
        )
      } else if (type == Type.OnvifHardware) {
        VH.bind(
          TableData.Plain(
            getString(R.string.camera_setting_camera_onvif_hardware), camera.onvifHardware
          )
        )
      }
    }

    /**
     * Click positions index the same types list, so they agree with what was bound as long as no
     * populate happened in between. The live-view branches cast the host to BaseActivity, which
     * throws for any other activity class.
     */
    private var listener: TableViewListener = object : TableViewListener() {
      override fun onDisclosureClick(position: Int, itemView: Disclosure) {
        val type = types[position]

        if (type == Type.CredEdit) {
          val alert = AlertCustomisedDialogFragment.newInstance(
            R.layout.dialog_enter_camera_username_password_view,
            getString(R.string.pref_camera_cramp_enter_auth_user_title),
            getString(R.string.pref_camera_cramp_enter_auth_user_sub_title)
          )

          // Attached before showing, so the dialog's button press reaches
          // enterUsernamePwdCallback.
          alert.setCallback(enterUsernamePwdCallback)

          // The tag names the dialog in childFragmentManager. mStateWillLoss lets the show go
          // through even after state has been saved.
          alert.showSafely(childFragmentManager, "enter_camera_username_password", mStateWillLoss)
        }else if(type == Type.LiveViewOnvif){
          // Created without arguments and pushed onto the host's fragment stack.
          val fragment = CameraOnvifLiveViewFragment()

          (activity as BaseActivity).pushFragment(fragment, "live view")
        }else if(type == Type.LiveViewWinHub){
          val fragment = CameraHLSLiveViewFragment()

          (activity as BaseActivity).pushFragment(fragment, "live view")
        }
      }
    }
  }

  /**
   * Every row kind is a singleton object, so the == checks in the adapter compare identity and the
   * when in getItemType can be exhaustive.
   */
  sealed class Type {
    object UserName : Type()
    object Pwd : Type()
    object CredEdit : Type()
    object Ip : Type()
    object Port : Type()
    object Mac : Type()
    object MacWifi : Type()
    object Uid : Type()
    object RemoteIp : Type()
    object RemotePort : Type()
    object Manufacturer : Type()
    object Model : Type()
    object OnvifUrn : Type()
    object OnvifName : Type()
    object OnvifHardware : Type()
    object LiveViewOnvif : Type()
    object LiveViewWinHub : Type()
  }

  /**
   * Initialized with the fragment instance, but it reads viewModel only when the dialog button is
   * pressed, by which time onActivityCreated has assigned it.
   */
  private val enterUsernamePwdCallback = object : AlertCustomisedDialogFragment.Callback {

    @BindView(R.id.password_edit_text)
    lateinit var passwordEditText: EditText

    @BindView(R.id.username_edit_text)
    lateinit var usernameEditText: EditText

    override fun onButtonClick(dialog: DialogInterface, custom: View) {
      ButterKnife.bind(this, custom)

      // Both fields are looked up inside the dialog's custom layout passed in as custom.
      usernameEditText = custom.findViewById(R.id.username_edit_text)
      passwordEditText = custom.findViewById(R.id.password_edit_text)

      // Null text becomes an empty string, so uploadCred always receives two non-null strings.
      viewModel.uploadCred(
        usernameEditText.text?.toString() ?: "",
          passwordEditText.text?.toString() ?: ""
      )
    }
  }

  companion object {

    /**
     * The class's simple name, "CameraDetailFragment".
     */
    val className = CameraDetailFragment::class.java.simpleName

    /**
     * Stores cameraId under the "cameraId" key, the same key onCreate reads from arguments.
     */
    fun newInstance(cameraId: String): CameraDetailFragment {
      val fragment = CameraDetailFragment()
      val extras = Bundle()
        extras.putString("cameraId", cameraId)
      fragment.arguments = extras
      return fragment
    }
  }
}
