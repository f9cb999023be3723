/*
 * Drives a RecyclerView grid of mixed cards, section headers, an empty-state item and an optional
 * trailing loading-more row. Subclasses supply the count and ItemType of each position and
 * override the empty bind hooks. The adapter maps each ItemType to a view type, creates the
 * matching card view and holder, and routes the holder's click callbacks to the
 * BaseCardListListener along with the holder's adapter position. The column count comes from the
 * display width divided by columnMinWidth, and a GridLayoutManager and an item decoration owned by
 * the adapter are installed when it is attached. Item count, view types, span sizes and spacing
 * all depend on the loading-row flags and spanCount, so those must stay consistent.
 */
package com.drarinex.ui_component.card.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.adapters.sticky.StickyHeaderViewHolder
import com.drarinex.ui_component.adapters.sticky.StickyListAdapter
import com.drarinex.ui_component.card.AlarmCard
import com.drarinex.ui_component.card.AlertCard
import com.drarinex.ui_component.card.BusinessCameraCard
import com.drarinex.ui_component.card.CameraCard
import com.drarinex.ui_component.card.EventCard
import com.drarinex.ui_component.card.EventE2ECard
import com.drarinex.ui_component.card.WinHubCard
import com.drarinex.ui_component.interfaces.ImageLoader
import com.drarinex.cammyui.widgets.components.DrarinexButton
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.max

/**
 * A subclass must provide getDataCount, getItemType and getListener. The list then shows
 * getDataCount() positions, plus one extra trailing row while the loading-more row is active.
 */
@Suppress("UNUSED_PARAMETER")
abstract class BaseCardListAdapter(protected val context: Context) : StickyListAdapter() {

    // [START] Data section. ***********************************************************************

    var showLoadingMore: Boolean = false
        set(value) {
            // Notifications go out only on a real change, and only after the field is written, so
            // itemCount already reflects the new state. Example with 10 data items: turning the
            // row on gives 11 rows and inserts at index 10. Turning it off gives 10 rows and
            // removes index 10, which equals the new itemCount.
            if (field != value) {
                field = value
                // While the loadMore pause holds canLoadMore false, the row is absent whether or
                // not it is requested. The count did not change, so nothing is notified; loadMore
                // re-inserts the row later if the flag is still set.
                if (!canLoadMore) return
                if (field) {
                    notifyItemInserted(itemCount - 1)
                } else {
                    notifyItemRemoved(itemCount)
                }
            }
        }

    /**
     * The loading row exists only when it is requested and not held back by the pause in loadMore.
     * getItemCount, getItemViewType and the decoration all go through this check.
     */
    private fun hasLoadingMore(): Boolean {
        return showLoadingMore && canLoadMore
    }

    // [END] Data section. *************************************************************************

    // [START] Image loader section. ***************************************************************

    // Set as a property or through setImageLoader; the property setter has another JVM name so the
    // two do not clash.
    var imageLoader: ImageLoader? = null
        @JvmName("assignImageLoader") set

    /**
     * Cards copy the loader when they are bound, so a new loader reaches only cards bound after
     * the change.
     */
    fun setImageLoader(imageLoader: ImageLoader?) {
        this.imageLoader = imageLoader
    }

    // [END] Image loader section. *****************************************************************

    // [START] Layout manager section. *************************************************************

    private var spanCount = 1

    /**
     * Minimum card width in pixels. The column count is the display width divided by it, rounded
     * down, and a change recomputes the columns and rebinds everything.
     */
    var columnMinWidth = context.resources.getDimensionPixelSize(R.dimen.card_list_column_min_width)
        set(newColumnMinWidth) {
            if (field != newColumnMinWidth) {
                field = newColumnMinWidth
                recalculateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * Horizontal spacing in pixels used by the item decoration: the full gap at the outer edges of
     * a row and half of it on each side between neighbours. A change forces a full relayout so the
     * offsets are recalculated.
     */
    var horizontalGap = context.resources.getDimensionPixelOffset(R.dimen.card_list_horizontal_gap)
        set(newHorizontalGap) {
            if (field != newHorizontalGap) {
                field = newHorizontalGap
                recalculateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * Vertical spacing in pixels, applied below each card and above cards in the first row or
     * after a header or loading row.
     */
    var verticalGap = context.resources.getDimensionPixelOffset(R.dimen.card_list_vertical_gap)
        set(newVerticalGap) {
            if (field != newVerticalGap) {
                field = newVerticalGap
                recalculateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * The single layout manager owned by the adapter and installed in onAttachedToRecyclerView. It
     * starts with one column until recalculateSpanCount runs.
     */
    private val layoutManager: GridLayoutManager =
        GridLayoutManager(context, spanCount)

    protected fun getSpanCount(): Int {
        return spanCount
    }

    /**
     * Uses the full display width, not the RecyclerView's width. Example: 1080 px wide with a 320
     * px minimum gives floor(3.375) = 3 columns. A minimum wider than the screen gives 0, which
     * max raises to 1, so the grid has at least one column.
     */
    private fun recalculateSpanCount() {
        val screenWidth = context.resources.displayMetrics.widthPixels.toDouble()
        val minWidth = columnMinWidth.toDouble()
        updateSpanCount(max(floor(screenWidth / minWidth).toInt(), 1))
    }

    /**
     * The lookup is installed only when the count differs from the current one. At the starting
     * count of 1, the default lookup gives one span per item, which already fills a row.
     */
    private fun updateSpanCount(newSpanCount: Int) {
        if (spanCount != newSpanCount) {
            spanCount = newSpanCount
            layoutManager.spanCount = spanCount
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Span sizes are resolved per position through getItemViewType, so full-width
                    // types take the whole row at any column count.
                    return this@BaseCardListAdapter.getSpanSize(getItemViewType(position))
                }
            }
        }
    }

    /**
     * The orientation last used for the span count, compared with the current configuration in
     * refreshOrientation.
     */
    private var orientation: Int = context.resources.configuration.orientation

    /**
     * Rotation changes the display width, so a changed orientation recomputes the columns and
     * rebinds all rows.
     */
    private fun updateOrientation(newOrientation: Int) {
        if (orientation != newOrientation) {
            orientation = newOrientation
            recalculateSpanCount()
            notifyDataSetChanged()
        }
    }

    /**
     * Reads the configuration at call time; a call made while the orientation is unchanged does
     * nothing.
     */
    fun refreshOrientation() {
        updateOrientation(context.resources.configuration.orientation)
    }

    /**
     * Headers, event E2E cards, the loading row and the empty item fill a whole row, and every
     * other card takes one column. With 3 columns, a header spans 3 and a camera card spans 1.
     */
    protected fun getSpanSize(viewType: Int): Int {
        return when (viewType) {
            ITEM_VIEW_TYPE_SINGLE_TITLE_HEADER,
            ITEM_VIEW_TYPE_EVENT_E2E_CARD,
            ITEM_VIEW_TYPE_LOADING_MORE,
            ITEM_VIEW_TYPE_EMPTY -> spanCount
            else -> {
                1
            }
        }
    }

    // [END] Layout manager section. ***************************************************************

    // [START] Listener. ***************************************************************************

    protected abstract fun getListener(): BaseCardListListener

    // Listener.
    // **********************************************************************************************

    // [START] Enum and item view type. ************************************************************

    enum class ItemType {
        // Indicates the item is a single title header.
        HEADER_SINGLE_TITLE,

        // Indicates the item is a card.
        CARD_CAMERA,
        CARD_BUSINESS_CAMERA,
        CARD_EVENT,
        CARD_EVENT_E2E,
        CARD_ALERT,
        CARD_ALARM,
        CARD_WIN_HUB,

        // Indicates the item is an empty item.
        EMPTY
    }

    /**
     * Each id is distinct, which gives every kind of row its own view type and its own
     * RecyclerView holder pool.
     */
    private companion object {
        const val ITEM_VIEW_TYPE_SINGLE_TITLE_HEADER = 1
        const val ITEM_VIEW_TYPE_CAMERA_CARD = 100
        const val ITEM_VIEW_TYPE_EVENT_CARD = 101
        const val ITEM_VIEW_TYPE_EVENT_E2E_CARD = 102
        const val ITEM_VIEW_TYPE_ALERT_CARD = 103
        const val ITEM_VIEW_TYPE_ALARM_CARD = 104
        const val ITEM_VIEW_TYPE_WIN_HUB_CARD = 105
        const val ITEM_VIEW_TYPE_BUSINESS_CAMERA_CARD = 106
        const val ITEM_VIEW_TYPE_LOADING_MORE = 300
        const val ITEM_VIEW_TYPE_EMPTY = 400
    }

    /**
     * When the loading row is shown, the last position maps to it before the subclass is asked, so
     * this method never passes that extra index to getItemType. Every other position maps
     * one-to-one from its ItemType.
     */
    override fun getItemViewType(position: Int): Int {
        val itemCount = itemCount
        return when {
            hasLoadingMore() && (position == itemCount - 1) -> ITEM_VIEW_TYPE_LOADING_MORE
            else -> {
                when (getItemType(position)) {
                    ItemType.HEADER_SINGLE_TITLE -> ITEM_VIEW_TYPE_SINGLE_TITLE_HEADER

                    ItemType.CARD_CAMERA -> ITEM_VIEW_TYPE_CAMERA_CARD
                    ItemType.CARD_EVENT -> ITEM_VIEW_TYPE_EVENT_CARD
                    ItemType.CARD_EVENT_E2E -> ITEM_VIEW_TYPE_EVENT_E2E_CARD
                    ItemType.CARD_ALERT -> ITEM_VIEW_TYPE_ALERT_CARD
                    ItemType.CARD_ALARM -> ITEM_VIEW_TYPE_ALARM_CARD
                    ItemType.CARD_WIN_HUB -> ITEM_VIEW_TYPE_WIN_HUB_CARD
                    ItemType.CARD_BUSINESS_CAMERA -> ITEM_VIEW_TYPE_BUSINESS_CAMERA_CARD

                    ItemType.EMPTY -> ITEM_VIEW_TYPE_EMPTY
                }
            }
        }
    }

    // Enum and item view type.
    // **********************************************************************************************

    // [START] Interface for presenter implementation. *********************************************

    abstract fun getDataCount(): Int

    /**
     * Must return an ItemType for each position below getDataCount(). The result selects the view
     * type, the span size and the bind hook for that position.
     */
    abstract fun getItemType(position: Int): ItemType

    // Interface for presenter implementation.
    // **********************************************************************************************

    // [START] Override Adapter methods. ***********************************************************

    override fun getItemCount(): Int {
        // While the loading row is active, the count is one more than the data; for example, 20
        // items become 21 rows.
        val count = getDataCount()
        return if (hasLoadingMore()) {
            count + 1
        } else {
            count
        }
    }

    /**
     * Installs the spacing decoration and the adapter's grid layout manager, then computes the
     * column count.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.addItemDecoration(itemDecoration)

        recyclerView.layoutManager = layoutManager

        // Recomputing after the layout manager is set means its span count and span lookup match
        // the display width from the first layout onward.
        recalculateSpanCount()
    }

    /**
     * Removes only the decoration; the layout manager stays on the RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        recyclerView.removeItemDecoration(itemDecoration)
    }

    /**
     * Cards are built in code with the adapter's context. The header, loading and empty rows are
     * inflated under the parent without being attached, and RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_SINGLE_TITLE_HEADER -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_list_single_title_header, parent, false)
                SingleTitleHeaderViewHolder(itemView)
            }

            // Card views are created without LayoutParams from the parent, so the layout manager
            // gives them defaults when they are added.
            ITEM_VIEW_TYPE_CAMERA_CARD -> {
                val itemView = CameraCard(context)
                CameraCardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_BUSINESS_CAMERA_CARD -> {
                val itemView = BusinessCameraCard(context)
                BusinessCameraCardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_EVENT_CARD -> {
                val itemView = EventCard(context)
                EventCardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_EVENT_E2E_CARD -> {
                val itemView = EventE2ECard(context)
                EventE2ECardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_ALERT_CARD -> {
                val itemView = AlertCard(context)
                AlertCardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_ALARM_CARD -> {
                val itemView = AlarmCard(context)
                AlarmCardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_WIN_HUB_CARD -> {
                val itemView = WinHubCard(context)
                WinHubCardViewHolder(itemView)
            }

            ITEM_VIEW_TYPE_LOADING_MORE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_list_loading_more, parent, false)
                LoadingMoreViewHolder(itemView)
            }

            else -> {
                // Covers ITEM_VIEW_TYPE_EMPTY and any other id.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.empty_card_list_item, parent, false)
                EmptyViewHolder(itemView)
            }
        }
    }

    /**
     * Only card holders have view state to clear on recycling; header, loading and empty holders
     * are reused as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is CardViewHolder) {
            holder.recycle()
        }
    }

    /**
     * A partial bind: when payloads are present, the payload-aware hooks run, so a subclass can
     * update part of a row without rebinding all of it.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // No payloads means a full bind. In RecyclerView.Adapter's default implementation,
            // this call forwards to the two-argument overload below.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Binding the loading row, with or without payloads, reports onLoadMore to the
            // listener.
            if (holder.itemViewType == ITEM_VIEW_TYPE_LOADING_MORE) {
                val loadingMoreViewHolder = holder as LoadingMoreViewHolder
                loadingMoreViewHolder.loadMore()
            } else {
                // Each cast relies on the holder having been created for the view type that
                // getItemViewType gave for the same ItemType. If getItemType returned different
                // types for one position between calls, the cast would throw ClassCastException.
                when (getItemType(position)) {
                    ItemType.HEADER_SINGLE_TITLE -> {
                        bindSingleTitleHeader(
                            holder as SingleTitleHeaderViewHolder,
                            position,
                            payloads
                        )
                    }

                    ItemType.CARD_CAMERA -> {
                        // Camera cards have no payload hook, so a partial bind runs their
                        // full-bind hook.
                        bindCameraCard(holder as CameraCardViewHolder, position)
                    }

                    ItemType.CARD_BUSINESS_CAMERA -> {
                        bindBusinessCameraCard(
                            holder as BusinessCameraCardViewHolder,
                            position,
                            payloads
                        )
                    }

                    ItemType.CARD_EVENT -> {
                        bindEventCard(holder as EventCardViewHolder, position, payloads)
                    }

                    ItemType.CARD_EVENT_E2E -> {
                        bindEventE2ECard(holder as EventE2ECardViewHolder, position, payloads)
                    }

                    ItemType.CARD_ALERT -> {
                        bindAlertCard(holder as AlertCardViewHolder, position, payloads)
                    }

                    ItemType.CARD_ALARM -> {
                        bindAlarmCard(holder as AlarmCardViewHolder, position, payloads)
                    }

                    ItemType.CARD_WIN_HUB -> {
                        bindWinHubCard(holder as WinHubCardViewHolder, position, payloads)
                    }

                    ItemType.EMPTY -> {
                        bindEmpty(holder as EmptyViewHolder, position, payloads)
                    }
                }
            }
        }
    }

    /**
     * A full bind: the loading row triggers a load request, and every other row goes to the hook
     * for its ItemType, which does nothing by default.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ITEM_VIEW_TYPE_LOADING_MORE) {
            val loadingMoreViewHolder = holder as LoadingMoreViewHolder
            loadingMoreViewHolder.loadMore()
        } else {
            when (getItemType(position)) {
                ItemType.HEADER_SINGLE_TITLE -> {
                    bindSingleTitleHeader(holder as SingleTitleHeaderViewHolder, position)
                }

                ItemType.CARD_CAMERA -> {
                    bindCameraCard(holder as CameraCardViewHolder, position)
                }

                ItemType.CARD_BUSINESS_CAMERA -> {
                    bindBusinessCameraCard(holder as BusinessCameraCardViewHolder, position)
                }

                ItemType.CARD_EVENT -> {
                    bindEventCard(holder as EventCardViewHolder, position)
                }

                ItemType.CARD_EVENT_E2E -> {
                    bindEventE2ECard(holder as EventE2ECardViewHolder, position)
                }

                ItemType.CARD_ALERT -> {
                    bindAlertCard(holder as AlertCardViewHolder, position)
                }

                ItemType.CARD_ALARM -> {
                    bindAlarmCard(holder as AlarmCardViewHolder, position)
                }

                ItemType.CARD_WIN_HUB -> {
                    bindWinHubCard(holder as WinHubCardViewHolder, position)
                }

                ItemType.EMPTY -> {
                    bindEmpty(holder as EmptyViewHolder, position)
                }
            }
        }
    }

    // Override Adapter methods.
    // **********************************************************************************************

    // [START] Header view holders. ****************************************************************

    protected open fun bindSingleTitleHeader(
        holder: SingleTitleHeaderViewHolder,
        position: Int
    ) {
    }

    /**
     * The partial-bind variant is empty by default. A partial update to a header whose hook is not
     * overridden changes nothing.
     */
    protected open fun bindSingleTitleHeader(
        holder: SingleTitleHeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    /**
     * A header holder built on StickyHeaderViewHolder, which also receives this adapter.
     */
    inner class SingleTitleHeaderViewHolder(itemView: View) :
        StickyHeaderViewHolder(itemView, this@BaseCardListAdapter) {

        private val titleText: TextView =
            itemView.findViewById(R.id.header_text)
        private val container: View =
            itemView.findViewById(R.id.container)

        /**
         * Both colours are resolved by calling getColor with the adapter's context at bind time.
         */
        fun bind(singleTitleHeader: HeaderData.Title) {
            titleText.text = singleTitleHeader.title
            titleText.setTextColor(singleTitleHeader.titleTint.getColor(context))
            container.setBackgroundColor(singleTitleHeader.color.getColor(context))
        }

    }

    // Header view holders.
    // **********************************************************************************************

    // [START] Item view holders. ******************************************************************

    protected open fun bindCameraCard(holder: CameraCardViewHolder, position: Int) {
    }

    /**
     * Like the other card hooks, these are empty defaults. The full and partial variants are
     * separate, so each can be overridden on its own.
     */
    protected open fun bindBusinessCameraCard(holder: BusinessCameraCardViewHolder, position: Int) {
    }

    protected open fun bindBusinessCameraCard(
        holder: BusinessCameraCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    protected open fun bindEventCard(holder: EventCardViewHolder, position: Int) {
    }

    protected open fun bindEventCard(
        holder: EventCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    protected open fun bindEventE2ECard(holder: EventE2ECardViewHolder, position: Int) {
    }

    protected open fun bindEventE2ECard(
        holder: EventE2ECardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    protected open fun bindAlertCard(holder: AlertCardViewHolder, position: Int) {
    }

    protected open fun bindAlertCard(
        holder: AlertCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    protected open fun bindAlarmCard(holder: AlarmCardViewHolder, position: Int) {
    }

    protected open fun bindAlarmCard(
        holder: AlarmCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    protected open fun bindWinHubCard(holder: WinHubCardViewHolder, position: Int) {
    }

    protected open fun bindWinHubCard(
        holder: WinHubCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    /**
     * A common base for card holders, so onViewRecycled can reset any card view without knowing
     * its type.
     */
    abstract class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun recycle()
    }

    /**
     * Listeners are wired once per holder in init. Each callback reads adapterPosition and
     * getListener() at click time, so it reports the holder's current position
     * (RecyclerView.NO_POSITION if the row was removed) and whatever listener the subclass returns
     * at that moment.
     */
    inner class CameraCardViewHolder(itemView: View) : CardViewHolder(itemView) {

        /**
         * The cast holds because onCreateViewHolder builds this holder only around a CameraCard.
         */
        private val cardView: CameraCard = itemView as CameraCard

        init {
            cardView.listener = object : CameraCard.Listener {

                override fun onCardClick(card: CameraCard) {
                    getListener().onCameraCardClick(adapterPosition, card)
                }

                override fun onSettingClick(card: CameraCard, view: View) {
                    getListener().onCameraCardAction(adapterPosition, card, view)
                }

                override fun onCardLongClick(card: CameraCard): Boolean {
                    return getListener().onCameraCardLongClick(adapterPosition, card)
                }

                override fun onLiveViewClick(card: CameraCard, view: View) {
                    getListener().onCameraCardButtonClick(adapterPosition, card, view)
                }

            }
        }

        /**
         * Called from onViewRecycled before the view returns to the pool.
         */
        override fun recycle() {
            cardView.reset()
        }

        /**
         * Sets the data and copies the adapter's current image loader onto the card.
         */
        fun bind(camera: CardData.Camera) {
            cardView.item = camera
            cardView.imageLoader = imageLoader
        }

    }

    /**
     * Forwards card, settings and live-view clicks; unlike the camera holder, it wires no long
     * click.
     */
    inner class BusinessCameraCardViewHolder(itemView: View) : CardViewHolder(itemView) {

        private val cardView: BusinessCameraCard = itemView as BusinessCameraCard

        init {
            cardView.listener = object : BusinessCameraCard.Listener {

                override fun onCardClick(card: BusinessCameraCard) {
                    getListener().onBusinessCameraCardClick(adapterPosition, card)
                }

                override fun onSettingClick(card: BusinessCameraCard, view: View) {
                    getListener().onBusinessCameraCardAction(adapterPosition, card, view)
                }

                override fun onLiveViewClick(card: BusinessCameraCard, view: View) {
                    getListener().onBusinessCameraCardButtonClick(adapterPosition, card, view)
                }

            }
        }

        override fun recycle() {
            cardView.reset()
        }

    }

    /**
     * Forwards clicks and long clicks with the holder's position. The event item given to the card
     * callback is not passed on, so only the position and the card reach the listener.
     */
    inner class EventCardViewHolder(itemView: View) : CardViewHolder(itemView) {

        private val cardView: EventCard = itemView as EventCard

        init {
            cardView.listener = object : EventCard.Listener {

                override fun onCardClick(card: EventCard, item: CardData.Event) {
                    getListener().onEventCardClick(adapterPosition, card)
                }

                override fun onCardLongClick(card: EventCard, item: CardData.Event): Boolean {
                    return getListener().onEventCardLongClick(adapterPosition, card)
                }

            }
        }

        /**
         * Event cards clear their state through onReset, not reset.
         */
        override fun recycle() {
            cardView.onReset()
        }

        fun bind(event: CardData.Event) {
            cardView.item = event
            cardView.imageLoader = imageLoader
        }

    }

    /**
     * Wired the same way as the event holder, but reports through the E2E listener calls.
     */
    inner class EventE2ECardViewHolder(itemView: View) : CardViewHolder(itemView) {

        private val cardView: EventE2ECard = itemView as EventE2ECard

        init {
            cardView.listener = object : EventE2ECard.Listener {

                override fun onCardClick(card: EventE2ECard, item: CardData.Event) {
                    getListener().onEventE2ECardClick(adapterPosition, card)
                }

                override fun onCardLongClick(card: EventE2ECard, item: CardData.Event): Boolean {
                    return getListener().onEventE2ECardLongClick(adapterPosition, card)
                }

            }
        }

        override fun recycle() {
            cardView.onReset()
        }

        fun bind(event: CardData.Event) {
            cardView.item = event
            cardView.imageLoader = imageLoader
        }

    }

    /**
     * Forwards alert clicks, long clicks and clicks on an item inside the card. For an inner
     * click, the inner item index goes along with the card's adapter position.
     */
    inner class AlertCardViewHolder(itemView: View) : CardViewHolder(itemView) {

        private val cardView: AlertCard = itemView as AlertCard

        init {
            cardView.listener = object : AlertCard.Listener {

                override fun onAlertClick(card: AlertCard, alert: CardData.Alert) {
                    getListener().onAlertCardClick(adapterPosition, card)
                }

                override fun onAlertLongClick(card: AlertCard, alert: CardData.Alert): Boolean {
                    return getListener().onAlertCardLongClick(adapterPosition, card)
                }

                override fun onItemClick(card: AlertCard, alert: CardData.Alert, position: Int) {
                    getListener().onAlertCardAction(adapterPosition, card, position)
                }

            }
        }

        override fun recycle() {
            cardView.reset()
        }

        /**
         * The width given to the card is the display width per column times the alert span size,
         * using integer division. 1080 px over 3 columns gives 360 px, and 1000 px gives 333. The
         * width reflects spanCount at the time the row was bound.
         */
        fun bind(alert: CardData.Alert) {
            cardView.data = alert
            val screenWidth = context.resources.displayMetrics.widthPixels
            cardView.predeterminedWidth =
                screenWidth / spanCount * getSpanSize(ITEM_VIEW_TYPE_ALERT_CARD)
            cardView.imageLoader = imageLoader
        }

    }

    /**
     * Each of the five alarm actions maps to its own listener call, with the holder's position and
     * the card.
     */
    inner class AlarmCardViewHolder(itemView: View) : CardViewHolder(itemView) {

        private val cardView: AlarmCard = itemView as AlarmCard

        init {
            cardView.listener = object : AlarmCard.Listener {

                override fun onArmClick(alarmCard: AlarmCard, data: CardData.Alarm) {
                    getListener().onAlarmArmClick(adapterPosition, alarmCard)
                }

                override fun onAutoClick(alarmCard: AlarmCard, data: CardData.Alarm) {
                    getListener().onAlarmAutoClick(adapterPosition, alarmCard)
                }

                override fun onSettingsClick(alarmCard: AlarmCard, data: CardData.Alarm) {
                    getListener().onAlarmSettingsClick(adapterPosition, alarmCard)
                }

                override fun onDisarmClick(alarmCard: AlarmCard, data: CardData.Alarm) {
                    getListener().onAlarmDisarmClick(adapterPosition, alarmCard)
                }

                override fun onScheduleClick(alarmCard: AlarmCard, data: CardData.Alarm) {
                    getListener().onAlarmScheduleClick(adapterPosition, alarmCard)
                }

            }
        }

        /**
         * Recycling an alarm card clears its map through clearMap.
         */
        override fun recycle() {
            cardView.clearMap()
        }

        /**
         * Sets only the data; no image loader is passed to alarm cards, and the same holds for hub
         * cards below.
         */
        fun bind(alarm: CardData.Alarm) {
            cardView.data = alarm
        }

    }

    inner class WinHubCardViewHolder(itemView: View) : CardViewHolder(itemView) {

        private val cardView: WinHubCard = itemView as WinHubCard

        init {
            cardView.listener = object : WinHubCard.Listener {

                override fun onButtonClick(card: WinHubCard, data: CardData.WinHub, view: View) {
                    getListener().onWinHubCardButtonClick(adapterPosition, card, view)
                }

            }
        }

        override fun recycle() {
            cardView.reset()
        }

        fun bind(winHub: CardData.WinHub) {
            cardView.data = winHub
        }

    }

    /**
     * The holder for the trailing row. It shows the inflated loading layout and asks the listener
     * for more data each time it is bound.
     */
    inner class LoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun loadMore() {
            getListener().onLoadMore()
        }

    }

    // Item view holders.
    // **********************************************************************************************

    // [START] Empty view action. ******************************************************************

    protected open fun bindEmpty(holder: EmptyViewHolder, position: Int) {

    }

    /**
     * The partial-bind hook for the empty item; it does nothing by default.
     */
    protected open fun bindEmpty(holder: EmptyViewHolder, position: Int, payloads: List<Any>) {

    }

    /**
     * The empty-state row has a title, a description, an optional image and an optional action
     * button. A button click is forwarded with the row's position and the button view.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleText: TextView =
            itemView.findViewById(R.id.title)
        private val descriptionText: TextView =
            itemView.findViewById(R.id.text)
        private val imageView: AppCompatImageView =
            itemView.findViewById(R.id.image)
        private val actionButton: DrarinexButton =
            itemView.findViewById(R.id.action)

        init {
            actionButton.setOnClickListener { view ->
                getListener().onEmptyActionClick(adapterPosition, view)
            }
        }

        /**
         * A null imageResId or a null action hides that view; otherwise the view is made visible
         * again. This matters because holders are reused and an earlier bind may have hidden it.
         */
        fun bind(action: EmptyData.SingleAction) {
            titleText.text = action.title
            descriptionText.text = action.description

            val imageResId = action.imageResId
            if (imageResId == null) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(imageResId)
            }

            val actionText = action.action
            if (actionText == null) {
                actionButton.visibility = View.GONE
            } else {
                actionButton.visibility = View.VISIBLE
                actionButton.btnText = actionText
            }
        }

    }

    // Empty view action.
    // **********************************************************************************************

    // [START] Item decoration implementation. *****************************************************

    private val itemDecoration = object : RecyclerView.ItemDecoration() {

        // Computed on each read, so it follows changes to horizontalGap. Odd gaps truncate: 15
        // gives 7, so two neighbouring halves add up to 14.
        private val halfGap: Int
            get() {
                return (horizontalGap.toFloat() / 2).toInt()
            }

        // Offsets come only from positions and view types. Headers, the loading row and the empty
        // item get none. Each card gets the vertical gap below it, and a gap above only in the
        // first row or after a row ending in a header or loading row. Elsewhere, the gap below the
        // previous row already separates them.
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            val itemViewType: Int = getItemViewType(position)
            when (itemViewType) {
                ITEM_VIEW_TYPE_LOADING_MORE,
                ITEM_VIEW_TYPE_SINGLE_TITLE_HEADER,
                ITEM_VIEW_TYPE_EMPTY -> {
                    // Do nothing.
                }

                else -> {
                    // Number of items in this item's row: an event E2E card fills its own row.
                    val itemSpanCount = when (itemViewType) {
                        ITEM_VIEW_TYPE_EVENT_E2E_CARD -> 1
                        else -> spanCount
                    }
                    // The index of the last item in the row before this one, or -1 if this item is
                    // in the first row.
                    val previousRowEndIndex = findPreviousRowEnd(position)
                    if (previousRowEndIndex == -1) {
                        outRect.top = verticalGap
                    } else {
                        val previousRowEndViewType = getItemViewType(previousRowEndIndex)
                        // A card after a full-width header or loading row needs its own top gap
                        // because those rows get no bottom offset.
                        if (previousRowEndViewType == ITEM_VIEW_TYPE_SINGLE_TITLE_HEADER
                            || previousRowEndViewType == ITEM_VIEW_TYPE_LOADING_MORE
                        ) {
                            outRect.top = verticalGap
                        }
                    }
                    outRect.bottom = verticalGap
                    outRect.left = horizontalGap
                    // An item is first in its row when it is the next index after the previous
                    // row's end. Example with 3 columns and a header at 0: cards 1, 2 and 3 share
                    // a row whose previous end is 0, so card 1 gets the full left gap and cards 2
                    // and 3 get half.
                    if (previousRowEndIndex + 1 == position) {
                        outRect.left = horizontalGap
                    } else {
                        outRect.left = halfGap
                    }
                    // An item is last in a full row when its index is the previous end plus the
                    // items per row. In the example above, card 3 gives 0 + 3 = 3, so it gets the
                    // full right gap and cards 1 and 2 get half. An E2E card counts as 1, so it is
                    // both first and last and gets full gaps on both sides.
                    if (previousRowEndIndex + itemSpanCount == position) {
                        outRect.right = horizontalGap
                    } else {
                        outRect.right = halfGap
                    }
                }
            }
        }

        // Replays span sizes from position 0, so each call takes time linear in the position, and
        // it runs for every laid-out card. Example with 3 columns, cards at 0 and 1, and an E2E
        // card at 2: before index 2 the total is 2. The E2E card does not fit, so the total is
        // padded to 3 and index 1 becomes a row end. Adding 3 gives 6, so index 2 ends its own
        // row, and position 3 gets 2.
        private fun findPreviousRowEnd(position: Int): Int {
            var sum = 0
            var lastIndex = -1
            for (i in 0 until position) {
                val span = getSpanSize(getItemViewType(i))
                // An item that does not fit in the rest of the row wraps, so the row ends before it.
                if (sum % spanCount != 0 && sum % spanCount + span > spanCount) {
                    sum += spanCount - sum % spanCount
                    lastIndex = i - 1
                }
                sum += span
                // A row is counted as complete when the running span total is an exact multiple
                // of `spanCount`.
                if (sum % spanCount == 0) {
                    lastIndex = i
                }
            }
            return lastIndex
        }
    }

    // Item decoration implementation.
    // **********************************************************************************************

    // [START] Status feature. *********************************************************************

    private var canLoadMore: Boolean = true

    /**
     * Hides the loading row for one second. Clearing canLoadMore makes hasLoadingMore false, so
     * the count drops and the old last index is removed. After the delay, canLoadMore is restored
     * and the row is reinserted if showLoadingMore is still set. Reinsertion binds the row again
     * when it is on screen, which calls onLoadMore again. Calls made during the pause do nothing.
     */
    @SuppressLint("CheckResult")
    fun loadMore() {
        if (showLoadingMore && canLoadMore) {
            canLoadMore = false
            notifyItemRemoved(itemCount)
            Completable.complete().delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This runs on the main thread because of observeOn, and RecyclerView change
                    // notifications must be made there.
                    canLoadMore = true
                    if (showLoadingMore) {
                        // HEADS UP: we must check `showLoadingMore` here,
                        // because `showLoadingMore` may changed during the delay.
                        notifyItemInserted(itemCount - 1)
                    }
                }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // [END] Status feature.                                                     /
    //////////////////////////////////////////////////////////////////////////////
}
