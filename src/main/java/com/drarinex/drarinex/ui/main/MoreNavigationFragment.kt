/*
 * Shows the "More" screen: a table of account details, settings links and a version footer, plus a
 * logout item in the options menu. The view is a plain TableView made in onCreateView; the view
 * model and the inner Adapter are attached in onActivityCreated. Rows are filled by
 * Adapter.loadItems whenever the page becomes visible. Each row is an enum Type value, and its
 * position picks both how it is drawn and what a click does. A click may move to a navigation
 * destination or start an activity. Footer taps go into a subject that is re-subscribed on each
 * resume. Confirmed logout calls the view model and posts a force-logout event on the bus.
 */
package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.drarinex.drarinex.NetEnvironment
import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.WebPageActivity
import com.drarinex.drarinex.rxjava.MinimumDebounceOperator
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.ui.DrarinexActivity2
import com.drarinex.drarinex.ui.nvr.HubActivity
import com.drarinex.drarinex.ui.winhub.WinHubActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.VersionUtils
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.FooterData
import com.drarinex.ui_component.table.FooterLogo
import com.drarinex.ui_component.table.HeaderData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.squareup.otto.Bus
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MoreNavigationFragment : InjectedFragment(), ViewPagerItem {

    /**
     * Assigned in onCreateView. It must exist before onActivityCreated, which hands it the
     * adapter.
     */
    private lateinit var tableView: TableView
    /**
     * Assigned in onActivityCreated. If onPageVisible runs before that, reading this lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: Adapter

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var remoteConfig: RemoteConfig

    private lateinit var viewModel: MoreViewModel

    /**
     * A PublishSubject only delivers to subscribers present at the time of emission, so logo taps
     * made while no subscription from onResume is active are dropped.
     */
    private val logoTapPublisher = PublishSubject.create<Any>()

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment's ViewModelStore, so the same MoreViewModel instance is returned
        // for the fragment's lifetime.
        viewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(MoreViewModel::class.java)

        // context!! throws if the fragment is not attached at this point.
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 开启 options menu
        setHasOptionsMenu(true)
    }

    /**
     * Adds the menu_more items, including the logout entry handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context

        // Full width and wrap-content height inside a FrameLayout, with pull-to-refresh disabled
        // because rows are rebuilt locally rather than fetched.
        tableView = TableView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setRefreshable(false)
        }
        return tableView
    }

    /**
     * Returns true to mark the logout item as consumed; any other item id falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_main_menu_logout -> {
            showLogoutConfirmation()
            true
        }

        else ->
            super.onOptionsItemSelected(item)
    }

    private fun showLogoutConfirmation() {
        val title = getString(R.string.logoutDialogTitle)
        val message = getString(R.string.logoutDialogMessage)

        // The dialog message is formatted with the username as its only argument and a single bold
        // StyleSpan, so the confirmation names the account being signed out.
        AlertChoiceDialogFragment.newInstance(
            0,
            title,
            ViewUtils.formatWithStyles(
                message,
                listOf<CharacterStyle>(StyleSpan(Typeface.BOLD)),
                *arrayOf(viewModel.username)
            ),
            getString(R.string.logoutDialogPositive),
            getString(R.string.logoutDialogNegative)
        ).apply {
            setClickListener { _, which ->
                when (which) {
                    // Only the positive button acts: the view model logs out first, then
                    // ForceLogout(true) is posted for bus subscribers. Negative or any other
                    // button value does nothing.
                    DialogInterface.BUTTON_POSITIVE -> {
                        viewModel.logout()
                        bus.post(DrarinexActivity2.ForceLogout(true))
                    }
                }
            }
        }.showSafely(fragmentManager!!, "logout", mStateWillLoss)
    }

    override fun onResume() {
        super.onResume()

        // If this page is the one showing when the fragment resumes, the rows are rebuilt here;
        // otherwise loading waits for onPageVisible.
        if (userVisibleHint) onPageVisible()

        // A new subscription is made on every resume and composed with
        // bindObservableUntilEvent(FragmentEvent.PAUSE). Each item that
        // MinimumDebounceOperator(1000 ms, 5) lets through navigates with actionToSecond. The
        // empty onError swallows any failure, so the stream simply ends.
        logoTapPublisher
            .lift(
                MinimumDebounceOperator<Any>(1000, TimeUnit.MILLISECONDS, 5)
            )
            .compose(bindObservableUntilEvent(FragmentEvent.PAUSE))
            .subscribeBy(
                onNext = {
                    val action = RootFragmentDirections
                        .actionToSecond()

                    findNavController()
                        .navigate(action)
                },
                onError = {
                    // sink
                }
            )
    }

    /**
     * Rebuilds the whole row list each time the page is shown; it depends on the adapter having
     * been set in onActivityCreated.
     */
    override fun onPageVisible() {
        adapter.loadItems()
    }

    override fun onPageHidden() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val TAG = LogUtils.makeLogTag(MoreNavigationFragment::class.java)

        /**
         * Arguments are an empty Bundle, so the fragment takes no parameters.
         */
        fun newInstance(): MoreNavigationFragment = MoreNavigationFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Identifies each row. Display order comes from loadItems, not from the declaration order
     * here.
     */
    enum class Type {
        /* sections header */
        ACCOUNT_HEADER,
        SETTINGS_HEADER,

        /* sections */
        EMAIL,

        LICENSE,
        APP_SETTINGS,
        HUB,
        WIN_HUB,
        CONTACT,
        SUPPORT,
        HELP,
        LOGO
    }

    /**
     * An inner class, so binding and clicks can use the fragment's viewModel, getString,
     * findNavController and startActivity directly.
     */
    inner class Adapter(val context: Context) : BaseTableViewAdapter(context) {

        /**
         * Position-indexed row list; every getItemType, bind and click call looks up
         * items[position].
         */
        val items = ArrayList<Type>()

        /**
         * The when has no else branch, so a new Type constant fails to compile until it is given a
         * view kind here.
         */
        override fun getItemType(position: Int): ItemType = when (items[position]) {

            Type.ACCOUNT_HEADER,
            Type.SETTINGS_HEADER ->
                ItemType.HEADER_SECTION

            Type.EMAIL ->
                ItemType.PLAIN

            Type.LICENSE,
            Type.APP_SETTINGS,
            Type.HUB,
            Type.WIN_HUB,
            Type.CONTACT,
            Type.SUPPORT,
            Type.HELP ->
                ItemType.DISCLOSURE

            Type.LOGO ->
                ItemType.FOOTER_LOGO
        }

        /**
         * Types other than the two headers leave the holder untouched.
         */
        override fun bindHeaderSection(holder: HeaderSectionViewHolder, position: Int) {
            when (items[position]) {
                Type.ACCOUNT_HEADER -> {
                    val data = HeaderData.Section(
                        "Account"
                    )
                    holder.bind(data)
                }

                Type.SETTINGS_HEADER -> {
                    val data = HeaderData.Section(
                        "Settings"
                    )
                    holder.bind(data)
                }
                else -> {}
            }
        }

        override fun bindDisclosureItem(holder: DisclosureTableItemViewHolder, position: Int) {
            when (items[position]) {
                Type.LICENSE -> {
                    val data = TableData.Disclosure(
                        getString(R.string.moreItemLicense)
                    )
                    holder.bind(data)
                }

                Type.APP_SETTINGS -> {
                    // The app's full name is inserted into the settings label's format string.
                    val data = TableData.Disclosure(
                        getString(R.string.moreItemAppSettings, getString(R.string.appFullName))
                    )
                    holder.bind(data)
                }
                Type.HUB -> {
                    val data = TableData.Disclosure(
                        getString(R.string.moreHubText)
                    )
                    holder.bind(data)
                }
                Type.WIN_HUB -> {
                    val data = TableData.Disclosure(
                        getString(R.string.moreWinHubText)
                    )
                    holder.bind(data)
                }
                Type.CONTACT -> {
                    val data = TableData.Disclosure(
                        getString(R.string.contactText)
                    )
                    holder.bind(data)
                }
                Type.SUPPORT -> {
                    val data = TableData.Disclosure(
                        getString(R.string.moreItemSupport)
                    )
                    holder.bind(data)
                }

                Type.HELP -> {
                    val data = TableData.Disclosure(
                        getString(R.string.moreHelpText)
                    )
                    holder.bind(data)
                }
                else -> {}
            }
        }

        override fun bindPlainItem(holder: PlainViewHolder, position: Int) {
            when (items[position]) {
                Type.EMAIL -> {
                    // The email row shows the view model's username as plain text.
                    val data = TableData.Plain(viewModel.username)
                    holder.bind(data)
                }
                else -> {}
            }
        }

        override fun bindFooterLogo(holder: FooterLogoViewHolder, position: Int) {
            // With a version name of "2.1.0", the line builds "2.1.0(838)", which then fills the
            // login_footer2 format string.
            val versionNumber = VersionUtils.getVersionName(activity)
            val numberCode = 838

            val version = StringBuilder(versionNumber)
                .append("(")
                .append(numberCode)
                .append(")")
                .toString()

            val data = FooterData.Logo(
                imageResId = R.drawable.logo_startup,
                value = context.getString(
                    R.string.login_footer2,
                    version
                )
            )

            holder.bind(data)
        }

        /**
         * A single listener per adapter, handed out by getListener; every click is routed by the
         * Type at the clicked position.
         */
        private val tableListener = object : TableViewListener() {

            override fun onDisclosureClick(position: Int, itemView: Disclosure) {
                when (items[position]) {
                    Type.LICENSE -> {
                        findNavController().navigate(RootFragmentDirections.actionToFifth())
                    }

                    Type.APP_SETTINGS -> {
                        // This opens the system app-details screen for this package, for example
                        // "package:com.drarinex.drarinex". NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS
                        // keep that screen out of this app's back stack and out of recents.
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            addCategory(Intent.CATEGORY_DEFAULT)
                            data = Uri.parse("package:${context.packageName}")
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        }
                        startActivity(intent)
                    }
                    // Explicit intent to HubActivity carrying a custom action string that the
                    // target can check.
                    Type.HUB -> {
                        val intent = Intent(activity, HubActivity::class.java).apply {
                            action = "com.drarinex.drarinex.ACTION_VIEW_NVRS"
                        }
                        startActivity(intent)
                    }

                    Type.WIN_HUB -> {
                        val intent = Intent(activity, WinHubActivity::class.java)
                        startActivity(intent)
                    }

                    // The username is substituted into NetEnvironment.contactUrlFormat with
                    // String.format. The title and always-open-inside flag travel as extras for
                    // WebPageActivity.
                    Type.CONTACT -> {
                        val intent = Intent(activity, WebPageActivity::class.java).apply {
                            action = Intent.ACTION_VIEW
                            putExtra("extra_title", getString(R.string.contactText))
                            putExtra(
                                "extra_url",
                                String.format(NetEnvironment.contactUrlFormat, viewModel.username)
                            )
                            putExtra("extra_always_open_inside", true)
                        }
                        startActivity(intent)
                    }

                    Type.SUPPORT -> {
                        findNavController().navigate(RootFragmentDirections.actionToFourth())
                    }

                    // The help page opens as an in-app destination with a fixed URL and uuid =
                    // false.
                    Type.HELP -> {
                        val action = RootFragmentDirections
                            .actionRootFragmentToWebPageFragment(
                                title = getString(R.string.moreHelpText),
                                url = NetEnvironment.helpUrl,
                                uuid = false
                            )

                        findNavController()
                            .navigate(action)
                    }

                    else -> {
                    }
                }
            }

            // Each tap emits a placeholder object; only the count and timing of taps matter to the
            // operator in onResume.
            override fun onFooterLogoClick(position: Int, itemView: FooterLogo) {
                logoTapPublisher.onNext(Any())
            }
        }

        override fun getListener(): TableViewListener = tableListener

        override fun getDataCount() = items.size

        /**
         * Clearing first keeps repeated calls from duplicating rows. The result has eleven
         * entries, from ACCOUNT_HEADER at position 0 to LOGO at position 10, so position 3 is
         * SETTINGS_HEADER and is drawn as a section header.
         */
        fun loadItems() {
            items.clear()

            items += Type.ACCOUNT_HEADER
            items += Type.EMAIL
            items += Type.LICENSE

            items += Type.SETTINGS_HEADER

            items += Type.APP_SETTINGS
            items += Type.HUB
            items += Type.WIN_HUB
            items += Type.CONTACT
            items += Type.SUPPORT
            items += Type.HELP

            items += Type.LOGO

            // Tells the table the whole list changed, so every row is rebound from items.
            notifyDataSetChanged()
        }
    }
}
