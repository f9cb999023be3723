/*
 * Drives a RecyclerView grid of sectioned cards: a list of Section objects is flattened into
 * adapter positions, where each section may contribute a sticky header, its card items and an
 * empty-state item, and a loading-more row may follow the last section. getItemViewType and
 * findItem walk the sections the same way, one to map a position to a view type and the other to
 * an item. onCreateViewHolder builds a holder per type, and onBindViewHolder casts both the holder
 * and the item, then binds. The adapter owns its GridLayoutManager and an ItemDecoration, and span
 * sizes, gaps and white row backgrounds all derive from the same view types and spanCount.
 * updateSections diffs old against new sections before replacing them, and card clicks reach the
 * shared listener with the holder's current adapter position.
 */
package com.drarinex.cammyui.card.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarinex.cammyui.R
import com.drarinex.cammyui.adapters.ItemDecoratorListUpdateCallback
import com.drarinex.cammyui.adapters.sticky.StickyHeaderViewHolder
import com.drarinex.cammyui.adapters.sticky.StickyListAdapter
import com.drarinex.cammyui.card.ActionCard
import com.drarinex.cammyui.card.AlarmCard
import com.drarinex.cammyui.card.AlertCard
import com.drarinex.cammyui.card.ImageDetailCard
import com.drarinex.cammyui.card.ImageDetailE2ECard
import com.drarinex.cammyui.card.ImageHeaderCard
import com.drarinex.cammyui.card.WinHubCard
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.cammyui.interfaces.ImageLoader
import com.drarinex.cammyui.widgets.CircleButton

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

import java.util.Collections
import java.util.concurrent.TimeUnit

@Suppress("MemberVisibilityCanBePrivate", "unused")
class CardListAdapter(private val context: Context) : StickyListAdapter() {

    companion object {
        private const val TAG = "CardListAdapter"

        /**
         * View type codes: -1 marks a position that has no type and gets span 0, 0 and 1 are
         * headers, 100 to 106 are cards, 200 is the empty-state item and 300 is the loading-more
         * row.
         */
        private const val INVALID_VIEW_TYPE = -1
        private const val VIEW_TYPE_HEADER_LOCATION = 0
        private const val VIEW_TYPE_HEADER_TITLE = 1
        private const val VIEW_TYPE_CARD_IMAGE_HEADER = 100
        private const val VIEW_TYPE_CARD_ACTION = 101
        private const val VIEW_TYPE_CARD_IMAGE_DETAIL = 102
        private const val VIEW_TYPE_CARD_IMAGE_DETAIL_E2E = 103
        private const val VIEW_TYPE_CARD_ALERT = 104
        private const val VIEW_TYPE_CARD_ALARM = 105
        private const val VIEW_TYPE_CARD_WIN_HUB = 106
        private const val VIEW_TYPE_EMPTY_IMAGE_DETAIL = 200
        private const val VIEW_TYPE_LOADING_MORE = 300

        /**
         * Flattened size of all sections, summed from totalCount; an empty list gives 0. The
         * loading-more row is not included here; getItemCount adds it.
         */
        private fun countItems(list: List<Section>): Int {
            var sum = 0
            for (section in list) {
                sum += section.totalCount
            }
            return sum
        }

        /**
         * Maps a flattened position to its item by subtracting each section's totalCount until the
         * position falls inside one. Within that section, slot 0 is the header when hasHeader is
         * set, the next slots index items, and any slot after the items returns section.empty. For
         * a section with a header and items [a, b], positions 0, 1 and 2 give header, a and b.
         * Negative positions and positions past every section give null, and so does an
         * adapterPosition of RecyclerView.NO_POSITION (-1).
         */
        private fun findItem(position: Int, list: List<Section>): Item? {
            var pos = position
            if (pos < 0) {
                return null
            }
            list.forEach { section ->
                if (pos < section.totalCount) {
                    if (section.hasHeader) {
                        if (pos == 0) {
                            return section.header
                        }
                        pos -= 1
                    }
                    return if (pos < section.items.size) {
                        section.items[pos]
                    } else {
                        section.empty
                    }
                }
                pos -= section.totalCount
            }
            return null
        }
    }

    // region View Holders

    inner class InvalidViewHolder : RecyclerView.ViewHolder(View(context))

    /**
     * Holder for a location header that is sticky through StickyHeaderViewHolder; its home and
     * away buttons work as a two-way toggle.
     */
    inner class LocationHeaderViewHolder(itemView: View) : StickyHeaderViewHolder(itemView, this@CardListAdapter) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val actionButtonsLayout: LinearLayout = itemView.findViewById(R.id.action_btns_layout)
        private val homeButton: CircleButton = itemView.findViewById(R.id.header_home_btn)
        private val awayButton: CircleButton = itemView.findViewById(R.id.header_away_btn)

        /**
         * Listeners are set once per holder and read the header at click time through
         * adapterPosition, so a recycled holder reports the item it currently shows. If the
         * position no longer maps to an item, the callback is skipped, but the buttons' selection
         * still toggles.
         */
        init {
            homeButton.setOnClickListener {
                val header = getItemAt(adapterPosition) as HeaderItem.Location?
                header?.listener?.onPrimaryAction(it, header)
                homeButton.isSelected = true
                awayButton.isSelected = false
            }
            awayButton.setOnClickListener {
                val header = getItemAt(adapterPosition) as HeaderItem.Location?
                header?.listener?.onSecondaryAction(it, header)
                homeButton.isSelected = false
                awayButton.isSelected = true
            }
        }

        /**
         * Every view state is set on both branches so a recycled holder does not keep the previous
         * header's title, subtitle or buttons.
         */
        fun bind(header: HeaderItem.Location) {
            if (header.hasTitle) {
                titleView.visibility = View.VISIBLE
                titleView.text = header.title
            } else {
                titleView.visibility = View.GONE
            }

            if (header.hasSubTitle) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = header.subTitle
            } else {
                subtitleView.visibility = View.GONE
            }

            if (header.hasActionButtons) {
                actionButtonsLayout.visibility = View.VISIBLE
                homeButton.setIconImageRes(Icon.getDrawableRes(Icon.HOME))
                awayButton.setIconImageRes(Icon.getDrawableRes(Icon.AWAY))
            } else {
                actionButtonsLayout.visibility = View.GONE
            }

            // Selection is cleared first so that a null status leaves both buttons unselected
            // instead of keeping a stale choice.
            homeButton.isSelected = false
            awayButton.isSelected = false

            when (header.locationStatus) {
                HeaderItem.Location.LocationStatus.Away -> {
                    awayButton.isSelected = true
                }
                HeaderItem.Location.LocationStatus.Present -> {
                    homeButton.isSelected = true
                }
                // A header whose status is Unknown makes bind throw NotImplementedError, which
                // propagates out of onBindViewHolder.
                HeaderItem.Location.LocationStatus.Unknown -> {
                    throw NotImplementedError()
                }
                null -> {}
            }
        }
    }

    /**
     * Holder for a plain title header; the text and background colours are resolved against the
     * adapter's context on each bind.
     */
    inner class SingleTitleHeaderViewHolder(itemView: View) : StickyHeaderViewHolder(itemView, this@CardListAdapter) {
        private val titleView: TextView = itemView.findViewById(R.id.header_text)
        private val container: View = itemView.findViewById(R.id.container)

        fun bind(header: HeaderItem.Title) {
            titleView.text = header.title
            titleView.setTextColor(header.titleTint.getColor(context))
            container.setBackgroundColor(header.color.getColor(context))
        }
    }

    /**
     * Base for the card holders. onViewRecycled calls unbind on any holder of this type so the
     * card view can reset before it is reused.
     */
    abstract class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun unbind()
    }

    /**
     * Wraps an ImageHeaderCard that onCreateViewHolder builds in code; the itemView is the card
     * itself, so the cast holds for holders made there.
     */
    inner class ImageHeaderCardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as ImageHeaderCard

        /**
         * imageLoader is read at bind time, so a loader assigned after creation reaches cards on
         * their next bind.
         */
        fun bind(item: CardItem.ImageHeader) {
            card.item = item
            card.imageLoader = imageLoader
        }

        override fun unbind() {
            card.onReset()
        }

        /**
         * The card's callbacks are bridged to the adapter's listener once per holder, adding the
         * position current at the moment of the click.
         */
        init {
            card.listener = object : ImageHeaderCard.Listener {
                override fun onCardClick(card: ImageHeaderCard, item: CardItem.ImageHeader) {
                    listener.onImageHeaderClick(adapterPosition, card, item)
                }

                override fun onButtonClick(card: ImageHeaderCard, item: CardItem.ImageHeader, id: Int) {
                    listener.onImageHeaderButtonClick(adapterPosition, card, item, id)
                }

                override fun onCardLongClick(card: ImageHeaderCard, item: CardItem.ImageHeader): Boolean =
                    listener.onImageHeaderLongClick(adapterPosition, card, item)
            }
        }
    }

    /**
     * Same pattern as the image header holder: bind hands the item and the loader to the card, and
     * unbind resets the card.
     */
    inner class ImageDetailCardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as ImageDetailCard

        fun bind(item: CardItem.ImageDetail) {
            card.item = item
            card.imageLoader = imageLoader
        }

        override fun unbind() {
            card.reset()
        }

        init {
            card.listener = object : ImageDetailCard.Listener {
                override fun onClick(card: ImageDetailCard, item: CardItem.ImageDetail) {
                    listener.onImageDetailClick(adapterPosition, card, item)
                }

                override fun onLongClick(card: ImageDetailCard, item: CardItem.ImageDetail): Boolean =
                    listener.onImageDetailLongClick(adapterPosition, card, item)
            }
        }
    }

    /**
     * Same pattern for edge-to-edge detail cards, which take a full row in the grid.
     */
    inner class ImageDetailE2ECardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as ImageDetailE2ECard

        fun bind(item: CardItem.ImageDetailE2E) {
            card.item = item
            card.imageLoader = imageLoader
        }

        override fun unbind() {
            card.reset()
        }

        init {
            card.listener = object : ImageDetailE2ECard.Listener {
                override fun onClick(card: ImageDetailE2ECard, item: CardItem.ImageDetailE2E) {
                    listener.onImageDetailE2EClick(adapterPosition, card, item)
                }

                override fun onLongClick(card: ImageDetailE2ECard, item: CardItem.ImageDetailE2E): Boolean =
                    listener.onImageDetailE2ELongClick(adapterPosition, card, item)
            }
        }
    }

    inner class AlertCardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as AlertCard

        fun bind(item: CardItem.Alert) {
            card.item = item
            // Alert cards also get a fixed width: the display width divided by spanCount, times
            // the alert's span of 1, with integer division first, so 1080 px over 3 columns gives
            // 360.
            card.predeterminedWidth = context.resources.displayMetrics.widthPixels / spanCount * getSpanCountForViewType(VIEW_TYPE_CARD_ALERT)
            card.imageLoader = imageLoader
        }

        override fun unbind() {
            card.reset()
        }

        /**
         * Besides click and long click, button clicks inside the alert are forwarded with their
         * id.
         */
        init {
            card.listener = object : AlertCard.Listener {
                override fun onClick(card: AlertCard, item: CardItem.Alert) {
                    listener.onAlertClick(adapterPosition, card, item)
                }

                override fun onLongClick(card: AlertCard, item: CardItem.Alert): Boolean =
                    listener.onAlertLongClick(adapterPosition, card, item)

                override fun onItemClick(card: AlertCard, item: CardItem.Alert, id: Int) {
                    listener.onAlertButtonClick(adapterPosition, card, item, id)
                }
            }
        }
    }

    inner class AlarmCardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as AlarmCard

        fun bind(item: CardItem.Alarm) {
            card.item = item
        }

        override fun unbind() {
            card.reset()
        }

        /**
         * Alarm cards take no image loader. Their five buttons map onto the listener as follows:
         * arm is the primary call, auto the secondary, disarm the tertiary, schedule the
         * quaternary and settings the quinary.
         */
        init {
            card.listener = object : AlarmCard.Listener {
                override fun onAutoClick(card: AlarmCard, item: CardItem.Alarm) {
                    listener.onAlarmSecondaryClick(adapterPosition, card, item)
                }

                override fun onArmClick(card: AlarmCard, item: CardItem.Alarm) {
                    listener.onAlarmClick(adapterPosition, card, item)
                }

                override fun onDisarmClick(card: AlarmCard, item: CardItem.Alarm) {
                    listener.onAlarmTertiaryClick(adapterPosition, card, item)
                }

                override fun onScheduleClick(card: AlarmCard, item: CardItem.Alarm) {
                    listener.onAlarmQuaternaryClick(adapterPosition, card, item)
                }

                override fun onSettingsClick(card: AlarmCard, item: CardItem.Alarm) {
                    listener.onAlarmQuinaryClick(adapterPosition, card, item)
                }
            }
        }
    }

    /**
     * WinHub cards forward their action clicks together with the clicked view.
     */
    inner class WinHubCardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as WinHubCard

        fun bind(item: CardItem.WinHub) {
            card.item = item
        }

        override fun unbind() {
            card.reset()
        }

        init {
            card.listener = object : WinHubCard.Listener {
                override fun onActionClick(card: WinHubCard, item: CardItem.WinHub, view: View) {
                    listener.onWinHubButtonClick(adapterPosition, card, item, view)
                }
            }
        }
    }

    /**
     * Action cards map the button to onActionClick and a tap on the card body to
     * onActionSecondaryClick.
     */
    inner class ActionCardViewHolder(itemView: View) : CardViewHolder(itemView) {
        private val card = itemView as ActionCard

        fun bind(item: CardItem.Action) {
            card.item = item
        }

        override fun unbind() {
            card.reset()
        }

        init {
            card.listener = object : ActionCard.Listener {
                override fun onButtonClick(card: ActionCard, item: CardItem.Action) {
                    listener.onActionClick(adapterPosition, card, item)
                }

                override fun onCardClick(card: ActionCard, item: CardItem.Action) {
                    listener.onActionSecondaryClick(adapterPosition, card, item)
                }

                override fun onCardLongClick(card: ActionCard, item: CardItem.Action): Boolean =
                    listener.onActionLongClick(adapterPosition, card, item)
            }
        }
    }

    /**
     * Holder for a section's empty-state item.
     */
    inner class LocationEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val imageView: ImageView = itemView.findViewById(R.id.image)

        fun bind(item: EmptyItem.ImageDetail) {
            descriptionView.text = item.description
            // A null image resource clears the drawable, so a recycled view does not keep the
            // previous item's image.
            item.imageResId?.let { imageView.setImageResource(it) }
                    ?: run {
                        imageView.setImageDrawable(null)
                    }
        }
    }

    /**
     * Holder for the loading-more row, which has no data to bind.
     */
    inner class LoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Called from onBindViewHolder, so each time the row is bound the listener's onEmptyAction
         * runs; this is how the list asks for more items.
         */
        fun loadMore() {
            listener.onEmptyAction()
        }
    }

    // endregion

    // region Adapter Overridden Members

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The adapter installs its own decoration and GridLayoutManager on attach. A
        // GridLayoutManager cannot be attached to two RecyclerViews at once, so one adapter
        // instance serves one list at a time. The span count is recalculated here as well.
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager = layoutManager
        recalculateSpanCount()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only the decoration is removed; the layout manager stays set on the detached
        // RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only card holders have state to reset; headers, empty items and loading rows are rebound
        // in full.
        if (holder is CardViewHolder) {
            holder.unbind()
        }
    }

    /**
     * Uses the same walk as findItem but returns a view type. A header slot maps by header class,
     * and a null header gives INVALID_VIEW_TYPE. Body slot 0 of a section in its empty state gives
     * the empty type, and other body slots map by the card's class. After the last section, the
     * remainder is 0 only at position countItems(sections), which is the loading-more row when
     * that row is shown and enabled; anything else is INVALID_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        if (pos >= 0) {
            for (section in sections) {
                if (pos < section.totalCount) {
                    if (section.hasHeader) {
                        if (pos == 0) {
                            return when (section.header) {
                                is HeaderItem.Location -> VIEW_TYPE_HEADER_LOCATION
                                is HeaderItem.Title -> VIEW_TYPE_HEADER_TITLE
                                null -> INVALID_VIEW_TYPE
                            }
                        }
                        pos -= 1
                    }
                    if (pos < section.bodyCount) {
                        return if (pos == 0 && section.isEmptyState) {
                            VIEW_TYPE_EMPTY_IMAGE_DETAIL
                        } else {
                            when (section.items[pos]) {
                                is CardItem.ImageHeader -> VIEW_TYPE_CARD_IMAGE_HEADER
                                is CardItem.ImageDetail -> VIEW_TYPE_CARD_IMAGE_DETAIL
                                is CardItem.ImageDetailE2E -> VIEW_TYPE_CARD_IMAGE_DETAIL_E2E
                                is CardItem.Action -> VIEW_TYPE_CARD_ACTION
                                is CardItem.Alert -> VIEW_TYPE_CARD_ALERT
                                is CardItem.Alarm -> VIEW_TYPE_CARD_ALARM
                                is CardItem.WinHub -> VIEW_TYPE_CARD_WIN_HUB
                            }
                        }
                    }
                    // A position inside this section's totalCount but past its body has the body
                    // and one more slot subtracted, and the walk stops, so that remainder goes to
                    // the loading-more test below.
                    pos -= section.bodyCount
                    pos -= 1
                    break
                }
                pos -= section.totalCount
            }
        }
        return if (loadingMoreShown && loadingMoreEnabled && pos == 0) {
            VIEW_TYPE_LOADING_MORE
        } else {
            INVALID_VIEW_TYPE
        }
    }

    /**
     * Cards are constructed in code and used directly as the itemView. Headers, the empty item and
     * the loading row are inflated from layouts, using the parent for layout params without
     * attaching to it. Unknown types get a blank InvalidViewHolder, so creation never fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_HEADER_LOCATION -> {
                    val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.card_list_location_header, parent, false)
                    LocationHeaderViewHolder(view)
                }
                VIEW_TYPE_HEADER_TITLE -> {
                    val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.card_list_single_title_header, parent, false)
                    SingleTitleHeaderViewHolder(view)
                }
                VIEW_TYPE_CARD_IMAGE_HEADER -> ImageHeaderCardViewHolder(ImageHeaderCard(context))
                VIEW_TYPE_CARD_ACTION -> ActionCardViewHolder(ActionCard(context))
                VIEW_TYPE_CARD_IMAGE_DETAIL -> ImageDetailCardViewHolder(ImageDetailCard(context))
                VIEW_TYPE_CARD_IMAGE_DETAIL_E2E -> ImageDetailE2ECardViewHolder(ImageDetailE2ECard(context))
                VIEW_TYPE_CARD_ALERT -> AlertCardViewHolder(AlertCard(context))
                VIEW_TYPE_CARD_ALARM -> AlarmCardViewHolder(AlarmCard(context))
                VIEW_TYPE_CARD_WIN_HUB -> WinHubCardViewHolder(WinHubCard(context))
                VIEW_TYPE_EMPTY_IMAGE_DETAIL -> {
                    val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.empty_item_image_detail, parent, false)
                    LocationEmptyViewHolder(view)
                }
                VIEW_TYPE_LOADING_MORE -> {
                    val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.card_list_loading_more, parent, false)
                    LoadingMoreViewHolder(view)
                }
                else -> InvalidViewHolder()
            }

    /**
     * Dispatches on the type the holder was created for and casts the item found at the same
     * position. Both come from the same section walk, so they agree as long as sections is
     * unchanged between getItemViewType and bind. INVALID_VIEW_TYPE has no branch and binds
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemAt(position)
        when (holder.itemViewType) {
            VIEW_TYPE_HEADER_LOCATION -> (holder as LocationHeaderViewHolder).bind(item as HeaderItem.Location)
            VIEW_TYPE_HEADER_TITLE -> (holder as SingleTitleHeaderViewHolder).bind(item as HeaderItem.Title)
            VIEW_TYPE_CARD_IMAGE_HEADER -> (holder as ImageHeaderCardViewHolder).bind(item as CardItem.ImageHeader)
            VIEW_TYPE_CARD_IMAGE_DETAIL -> (holder as ImageDetailCardViewHolder).bind(item as CardItem.ImageDetail)
            VIEW_TYPE_CARD_IMAGE_DETAIL_E2E -> (holder as ImageDetailE2ECardViewHolder).bind(item as CardItem.ImageDetailE2E)
            VIEW_TYPE_CARD_ACTION -> (holder as ActionCardViewHolder).bind(item as CardItem.Action)
            VIEW_TYPE_CARD_ALERT -> (holder as AlertCardViewHolder).bind(item as CardItem.Alert)
            VIEW_TYPE_CARD_ALARM -> (holder as AlarmCardViewHolder).bind(item as CardItem.Alarm)
            VIEW_TYPE_CARD_WIN_HUB -> (holder as WinHubCardViewHolder).bind(item as CardItem.WinHub)
            VIEW_TYPE_EMPTY_IMAGE_DETAIL -> (holder as LocationEmptyViewHolder).bind(item as EmptyItem.ImageDetail)
            VIEW_TYPE_LOADING_MORE -> (holder as LoadingMoreViewHolder).loadMore()
        }
    }

    /**
     * Returns the flattened index of the header of the last headed section that starts at or
     * before position, or -1 when there is none. Example with sections A (header, totalCount 4), B
     * (no header, 3) and C (header, 5): position 5 stops in B and returns 0, and position 8 stops
     * in C and returns 7.
     */
    override fun getStickyHeaderPosition(position: Int): Int {
        var pos = -1
        var result = 0
        if (sections.size > 0 && sections[0].hasHeader) {
            pos = result
        }
        for (section in sections) {
            if (section.hasHeader) {
                pos = result
            }
            result += section.totalCount
            if (result > position) {
                break
            }
        }
        return pos
    }

    // endregion

    // region Public Members

    var listener = CardListListener()
    /**
     * Handed to image-based cards on each bind; a null value is passed on as it is.
     */
    var imageLoader: ImageLoader? = null

    /**
     * Minimum column width in pixels; the span count is the display width divided by it. A change
     * recalculates spans and rebinds everything.
     */
    var columnMinWidth: Int = context.resources.getDimensionPixelSize(R.dimen.card_list_column_min_width)
        set(value) {
            if (field != value) {
                field = value
                recalculateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * Gap in pixels at the outer left and right of each row; items inside a row get half of it on
     * their shared sides.
     */
    var horizontalGap: Int = context.resources.getDimensionPixelOffset(R.dimen.card_list_horizontal_gap)
        set(value) {
            if (field != value) {
                field = value
                recalculateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * Gap in pixels below each card and above the first row under a header; onDraw also extends
     * the white background by this amount.
     */
    var verticalGap: Int = context.resources.getDimensionPixelOffset(R.dimen.card_list_vertical_gap)
        set(value) {
            if (field != value) {
                field = value
                recalculateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * Setting true adds the loading-more row only while loadingMoreEnabled is set. The field is
     * updated before notifying, so itemCount already reflects the new state. With 10 items,
     * showing notifies an insert at 10 (itemCount 11 minus 1), and hiding notifies a removal at 10
     * (the new itemCount).
     */
    var loadingMoreShown = false
        set(value) {
            if (field != value) {
                field = value
                if (field && loadingMoreEnabled) {
                    notifyItemInserted(itemCount - 1)
                } else if (loadingMoreEnabled) {
                    notifyItemRemoved(itemCount)
                }
            }
        }

    // Hides the loading-more item and shows it again after one second.
    fun pauseLoadingMore() {
        // Does nothing unless the row is currently visible. Clearing loadingMoreEnabled first
        // makes itemCount drop by one, so itemCount is then the index of the removed row.
        if (loadingMoreShown && loadingMoreEnabled) {
            loadingMoreEnabled = false

            notifyItemRemoved(itemCount)
            // After the delay, on the main thread, the flag is restored and the row is re-inserted
            // only if loadingMoreShown is still true. If the row was turned off in the meantime,
            // the setter notified nothing because the flag was off, so nothing needs removing.
            Completable.complete().delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Action {
                loadingMoreEnabled = true
                if (loadingMoreShown) {
                    notifyItemInserted(itemCount - 1)
                }
            })
        }
    }

    /**
     * Re-reads the current configuration orientation; only a change triggers the span
     * recalculation and the full rebind.
     */
    fun refreshOrientation() {
        updateOrientation(context.resources.configuration.orientation)
    }

    /**
     * The diff must be computed before the list is cleared, because DiffCallback holds
     * this.sections itself as its old list and reads it during calculateDiff. Once the result
     * exists, the list is replaced and the stored updates are dispatched.
     */
    fun updateSections(sections: List<Section>) {
        val sectionsDiffResult = DiffUtil.calculateDiff(DiffCallback(this.sections, sections))
        this.sections.clear()
        this.sections.addAll(sections)
        sectionsDiffResult.dispatchUpdatesTo(ItemDecoratorListUpdateCallback(this))
        // The loading row sits after all section items and is not covered by the diff, so it is
        // refreshed separately; a rebind of it calls loadMore again.
        if (loadingMoreShown) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Searches sections in order for the first card whose id matches and returns its flattened
     * position, adding one for the section's header. Example: a first section with a header and
     * totalCount 5, then a headed section whose items are [x, y]; y is at 5 + 1 + 1 = 7. No match
     * gives position -1 and a null card.
     */
    fun findCardPosition(cardId: Int): CardItemPositionTuple {
        var offset = 0
        sections.forEach { section ->
            val item = section.items.firstOrNull { it.id == cardId }
            if (item != null) {
                var position = offset
                if (section.hasHeader) {
                    position++
                }
                position += section.items.indexOf(item)
                return CardItemPositionTuple(position, item)
            }
            offset += section.totalCount
        }
        return CardItemPositionTuple(-1, null)
    }

    // endregion

    // region Private Members

    private fun getItemAt(position: Int): Item? = findItem(position, sections)

    /**
     * Only a change replaces the layout manager's span count and its SpanSizeLookup. The lookup
     * asks getItemViewType for each position, so headers, E2E cards, the empty item and the
     * loading row fill a row, and other cards take one column.
     */
    private fun updateSpanCount(value: Int) {
        if (spanCount != value) {
            spanCount = value
            layoutManager.spanCount = spanCount
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = getSpanCountForViewType(getItemViewType(position))
            }
        }
    }

    /**
     * The stored orientation makes repeated calls with the same value do nothing.
     */
    private fun updateOrientation(value: Int) {
        if (orientation != value) {
            orientation = value
            recalculateSpanCount()
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the display width, not the RecyclerView's width, and never goes below one column: 1080
     * px with a 320 px minimum gives floor(3.375) = 3.
     */
    private fun recalculateSpanCount() {
        val width = context.resources.displayMetrics.widthPixels
        updateSpanCount(Math.max(Math.floor(width.toDouble() / columnMinWidth).toInt(), 1))
    }

    // Position of the item that starts the grid row containing the given position.
    private fun getRowStartPosition(position: Int): Int {
        // The walk starts at the section's header and adds up each span. rowStartPosition ends at
        // the last index before position where the running total is a multiple of spanCount, which
        // is the item closing the previous full row; that is why getItemOffsets tests
        // rowStartPosition + 1. Example with spanCount 2, a header at 0 and cards at 1 to 4: for
        // position 4 the totals are 2, 3, 4 and 5 at indices 0 to 3, so the result is 2. With no
        // header the walk starts at -1, whose type is INVALID_VIEW_TYPE with span 0.
        var rowStartPosition = getStickyHeaderPosition(position)
        var totalSpanSize = 0
        var index = rowStartPosition
        while (index < position) {
            totalSpanSize += getSpanCountForViewType(getItemViewType(index))
            if (totalSpanSize % spanCount == 0) {
                rowStartPosition = index
            }
            index++
        }
        return rowStartPosition
    }

    /**
     * Span sizes per view type: full width for both headers, E2E cards, the empty item and the
     * loading row; one column for other cards; and 0 for INVALID_VIEW_TYPE.
     */
    private fun getSpanCountForViewType(viewType: Int): Int = when (viewType) {
        INVALID_VIEW_TYPE -> 0
        VIEW_TYPE_HEADER_LOCATION -> spanCount
        VIEW_TYPE_HEADER_TITLE -> spanCount
        VIEW_TYPE_CARD_IMAGE_DETAIL_E2E -> spanCount
        VIEW_TYPE_EMPTY_IMAGE_DETAIL -> spanCount
        VIEW_TYPE_LOADING_MORE -> spanCount
        else -> 1
    }

    // endregion

    // region RecyclerView Overridden Members

    override fun getItemCount(): Int {
        val count = countItems(sections)
        // The loading-more row counts only while both loadingMoreShown and loadingMoreEnabled are
        // true; pauseLoadingMore clears the latter to hide the row for a while.
        return if (loadingMoreShown && loadingMoreEnabled) {
            count + 1
        } else {
            count
        }
    }

    // endregion

    // region Private Members

    private val layoutManager = GridLayoutManager(context, 1)

    /**
     * Mirror of layoutManager.spanCount, compared in updateSpanCount so the lookup is rebuilt only
     * on a change.
     */
    private var spanCount = 1

    /**
     * Current sections, replaced only through updateSections; every position lookup walks this
     * list.
     */
    private val sections: MutableList<Section> = Collections.synchronizedList(mutableListOf<Section>())
    /**
     * Last orientation seen; updateOrientation compares against it.
     */
    private var orientation = context.resources.configuration.orientation
    /**
     * Cleared during pauseLoadingMore's one-second window, which hides the loading row even while
     * loadingMoreShown is true.
     */
    private var loadingMoreEnabled = true

    /**
     * Draws white backgrounds behind card rows and sets the gaps around every item from its view
     * type and its grid column.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        private val paint = Paint()

        // Integer half of horizontalGap, recomputed on every read: a gap of 15 gives 7.
        val halfGap: Int
            get() = horizontalGap / 2

        init {
            paint.color = ContextCompat.getColor(context, R.color.WHITE)
        }

        // For each attached card child, fills a band across the whole RecyclerView width from the
        // child's top to its bottom plus verticalGap. Headers, empty and loading rows and invalid
        // positions get no background.
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            parent ?: return

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                val viewType = getItemViewType(position)

                when (viewType) {
                    INVALID_VIEW_TYPE,
                    VIEW_TYPE_HEADER_LOCATION,
                    VIEW_TYPE_HEADER_TITLE,
                    VIEW_TYPE_EMPTY_IMAGE_DETAIL,
                    VIEW_TYPE_LOADING_MORE -> Unit
                    else -> {
                        val rect = Rect()
                        rect.left = parent.left
                        rect.top = child.top
                        rect.right = parent.right
                        rect.bottom = child.bottom + verticalGap

                        // When the child is more than one row below its header, this moves from
                        // the header to the index just before the child's row. With spanCount 2, a
                        // header at 0 and position 5, the difference of 5 gives ceil(2.5) * 2 - 2
                        // = 4. Near the header the header position is kept, so the band for the
                        // first row reaches up by verticalGap to cover the gap above it.
                        var headerPosition = getStickyHeaderPosition(position)
                        val difference = position - headerPosition
                        if (difference > spanCount) {
                            headerPosition += Math.ceil(difference.toDouble() / spanCount).toInt() * spanCount - spanCount
                        }

                        when (getItemViewType(headerPosition)) {
                            INVALID_VIEW_TYPE,
                            VIEW_TYPE_HEADER_LOCATION,
                            VIEW_TYPE_HEADER_TITLE,
                            VIEW_TYPE_LOADING_MORE -> {
                                rect.top -= verticalGap
                            }
                            else -> Unit
                        }

                        c?.drawRect(rect, paint)
                    }
                }
            }
        }

        // Header, empty and loading rows keep zero offsets, except a location header that is not
        // at position 0, which gets verticalGap above it.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent?.getChildAdapterPosition(view) ?: return
            val viewType = getItemViewType(position)
            when (viewType) {
                INVALID_VIEW_TYPE ->
                    return
                VIEW_TYPE_HEADER_LOCATION -> {
                    if (position != 0) {
                        outRect?.top = verticalGap
                    }
                    return
                }
                VIEW_TYPE_HEADER_TITLE ->
                    return
                VIEW_TYPE_EMPTY_IMAGE_DETAIL ->
                    return
                VIEW_TYPE_LOADING_MORE ->
                    return
            }

            // span is how far past the row's closing index the last column lies: spanCount for
            // one-column cards and 1 for full-width E2E cards, which therefore get full gaps on
            // both sides.
            val span = if (viewType != VIEW_TYPE_CARD_IMAGE_DETAIL_E2E) spanCount else 1
            // The first row under a header, whose previous row closes on the header itself, gets
            // verticalGap on top; later rows rely on the bottom gap of the row above.
            val rowStartPosition = getRowStartPosition(position)
            val rowStartViewType = getItemViewType(rowStartPosition)
            if (rowStartViewType == VIEW_TYPE_HEADER_LOCATION ||
                    rowStartViewType == VIEW_TYPE_HEADER_TITLE ||
                    rowStartViewType == VIEW_TYPE_LOADING_MORE ||
                    rowStartViewType == INVALID_VIEW_TYPE) {
                outRect?.top = verticalGap
            }

            outRect?.bottom = verticalGap

            outRect?.left = horizontalGap
            // The first item after the row boundary is the left edge and gets the full gap, and
            // the others get half. Example with spanCount 2, a header at 0 and cards 1 to 4: card
            // 3 has row start 2, so it gets a full left gap and a half right gap. Card 4 gets a
            // half left gap and a full right gap because 2 + 2 = 4.
            if (rowStartPosition + 1 == position) {
                outRect?.left = horizontalGap
            } else {
                outRect?.left = halfGap
            }

            if (rowStartPosition + span == position) {
                outRect?.right = horizontalGap
            } else {
                outRect?.right = halfGap
            }
        }
    }

    /**
     * Result of findCardPosition; a position of -1 comes with a null card.
     */
    data class CardItemPositionTuple(val position: Int, val cardItem: CardItem?)

    /**
     * Compares two section lists by flattened position, headers and empty items included, so
     * DiffUtil can dispatch per-row moves and changes.
     */
    inner class DiffCallback(private val oldItems: List<Section>, private val newItems: List<Section>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldData = findItem(oldPosition, oldItems)
            val newData = findItem(newPosition, newItems)
            // Items match only when both exist and have the same runtime class and the same id, so
            // a header and a card that share an id are never matched.
            return oldData != null && newData != null && oldData::class == newData::class && oldData.id == newData.id
        }

        override fun getOldListSize(): Int = countItems(oldItems)

        override fun getNewListSize(): Int = countItems(newItems)

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldData = findItem(oldPosition, oldItems)
            val newData = findItem(newPosition, newItems)
            // Contents are compared with equals; two nulls count as equal.
            return oldData == newData
        }
    }

    // endregion
}
