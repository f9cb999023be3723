/*
 * Turns a list of events into a card list grouped by day, where each day gets a header row
 * followed by its event cards and an empty list shows a single empty-state row. setEvents rebuilds
 * the day sections. getItem, countItems and getHeaderId each walk the same sections map in
 * insertion order to map an adapter position to a header title or an event. Card clicks pass
 * through cardListListener to the external Listener, and cardMode chooses between end-to-end and
 * normal cards from orientation and screen width. Day boundaries, section titles and card times
 * all use the view model's time zone.
 */
package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateFormat
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.domain.entities.EventEntity
import com.drarinex.ui_component.card.EventCard
import com.drarinex.ui_component.card.EventE2ECard
import com.drarinex.ui_component.card.list.BaseCardListAdapter
import com.drarinex.ui_component.card.list.BaseCardListListener
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.card.list.EmptyData
import com.drarinex.ui_component.card.list.HeaderData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class EventListAdapter(context: Context, private val viewModel: EventListViewModel) : BaseCardListAdapter(context) {
    /**
     * Implemented by the screen that owns the list; every callback receives the adapter position
     * together with the event behind it.
     */
    interface Listener {
        fun onItemClick(position: Int, event: EventEntity)
        fun onItemSelectionToggle(position: Int, event: EventEntity)
        fun onLoadMore()
    }

    enum class CardMode {
        END_TO_END,
        NORMAL
    }

    /**
     * While null, card clicks, long clicks and load-more requests are dropped.
     */
    var listener: Listener? = null
    /**
     * Computed once at construction; only refresh recomputes it, for example after a rotation.
     */
    var cardMode = resolveCardMode()
        private set
    // map of section title to event entities by day from calendar
    private var sections = LinkedHashMap<String, List<EventEntity>>()
    /**
     * Header and empty rows resolve to a String or null rather than an EventEntity, so clicks on
     * them are ignored.
     */
    private val cardListListener: BaseCardListListener = object : BaseCardListListener() {
        override fun onEventCardClick(position: Int, card: EventCard) {
            val event = getItem(position) as? EventEntity
            if (event != null) {
                listener?.onItemClick(position, event)
            }
        }

        // Returns true only when an event row was found, which marks the long click as consumed.
        override fun onEventCardLongClick(position: Int, card: EventCard): Boolean {
            val event = getItem(position) as? EventEntity
            if (event != null) {
                listener?.onItemSelectionToggle(position, event)
                return true
            }
            return false
        }

        override fun onEventE2ECardClick(position: Int, card: EventE2ECard) {
            val event = getItem(position) as? EventEntity
            if (event != null) {
                listener?.onItemClick(position, event)
            }
        }

        override fun onEventE2ECardLongClick(position: Int, card: EventE2ECard): Boolean {
            val event = getItem(position) as? EventEntity
            if (event != null) {
                listener?.onItemSelectionToggle(position, event)
                return true
            }
            return false
        }

        override fun onLoadMore() {
            listener?.onLoadMore()
        }
    }

    fun setEvents(events: List<EventEntity>?) {
        sections = buildSections(events ?: emptyList())
        notifyDataSetChanged()
    }

    /**
     * Input must be ordered newest first, because a new section starts only when an event is
     * earlier than the current day's midnight. For example, events at 10:00 today, 08:00 today and
     * 23:00 yesterday give two sections, Today with two events and Yesterday with one. Titles are
     * map keys, so each day has to form one contiguous run.
     */
    private fun buildSections(events: List<EventEntity>): LinkedHashMap<String, List<EventEntity>> {
        val sections = LinkedHashMap<String, List<EventEntity>>()
        // No locale is given, so month names follow the device's default locale.
        val fmt = SimpleDateFormat("d MMM yyyy")
        fmt.timeZone = viewModel.getTimeZone()
        if (events.isNotEmpty()) {
            // Today's and yesterday's midnights in the view model zone; section starts are
            // compared against them to choose the relative titles.
            val todayTimestamp = dayStartOffset(0, viewModel.getTimeZone())
            val yesterdayTimestamp = dayStartOffset(-1, viewModel.getTimeZone())
            // An event with no start time is treated as happening now.
            var sectionTimestamp = startOfDay(events[0].startTimestamp?.time ?: Date().time, viewModel.getTimeZone())
            var sectionTitle: String? = null
            // Relative titles are used only when the view model zone equals the device zone.
            // Otherwise the title is the date followed by that zone's UTC offset at the day's
            // start, in parentheses.
            if (TimeZone.getDefault() == viewModel.getTimeZone()) {
                sectionTitle = if (sectionTimestamp == todayTimestamp) {
                    context.resources.getString(R.string.day_title_today)
                } else if (sectionTimestamp == yesterdayTimestamp) {
                    context.resources.getString(R.string.day_title_yesterday)
                } else {
                    // SimpleDateFormat.format takes the Long millisecond value as a Number.
                    fmt.format(sectionTimestamp)
                }
            } else {
                sectionTitle = (fmt.format(sectionTimestamp.toLong())
                        + " (" + DateUtils.formatUtcOffset(viewModel.getTimeZone().getOffset(sectionTimestamp.toLong())) + ")")
            }
            var sectionEvents = ArrayList<EventEntity>()
            for (event in events) {
                val timestamp = event.startTimestamp?.time ?: Date().time
                // An earlier timestamp means the event belongs to an older day, so the collected
                // group is stored and a new day begins.
                if (timestamp < sectionTimestamp) {
                    // start a new section
                    if (sectionEvents.isNotEmpty()) {
                        // sectionTitle was set before the loop, so the non-null assertion holds
                        // here.
                        sections.put(sectionTitle!!, sectionEvents)
                        sectionEvents = ArrayList()
                    }

                    sectionTimestamp = startOfDay(timestamp, viewModel.getTimeZone())

                    if (TimeZone.getDefault() == viewModel.getTimeZone()) {
                        sectionTitle = if (sectionTimestamp == todayTimestamp) {
                            context.resources.getString(R.string.day_title_today)
                        } else if (sectionTimestamp == yesterdayTimestamp) {
                            context.resources.getString(R.string.day_title_yesterday)
                        } else {
                            fmt.format(sectionTimestamp)
                        }
                    } else {
                        sectionTitle = (fmt.format(sectionTimestamp.toLong())
                                + " (" + DateUtils.formatUtcOffset(viewModel.getTimeZone().getOffset(sectionTimestamp.toLong())) + ")")
                    }
                }
                sectionEvents.add(event)
            }
            // The last day's group is stored only after the loop ends.
            if (sectionEvents.isNotEmpty()) {
                sections.put(sectionTitle!!, sectionEvents)
            }
        }

        return sections
    }

    /**
     * Takes today's midnight in the given zone and moves it by whole calendar days, so an offset
     * of -1 gives yesterday's midnight even across a daylight-saving change.
     */
    private fun dayStartOffset(dayOffset: Int, timeZone: TimeZone): Long {
        val cal = Calendar.getInstance()
        cal.timeZone = timeZone
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        cal.add(Calendar.DATE, dayOffset)
        return cal.timeInMillis
    }

    /**
     * Truncates to midnight in the given zone. In UTC, 1,000,000,000 ms (day 11 plus 13:46:40)
     * becomes 950,400,000 ms.
     */
    private fun startOfDay(timestamp: Long, timeZone: TimeZone): Long {
        val cal = Calendar.getInstance()
        cal.timeZone = timeZone
        cal.timeInMillis = timestamp
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Each section takes one header position and then one position per event. With sections of 2
     * and 1 events, position 0 is the first title, 1 and 2 are its events, 3 is the second title
     * and 4 is its event; 5 returns null. The whole map is scanned on every call.
     */
    private fun getItem(position: Int): Any? {
        var count = 0
        for ((key, value) in sections) {
            if (count == position) {
                return key // date section title row
            }
            count++
            for (event in value) {
                if (count == position) {
                    return event
                }
                count++
            }
        }
        return null
    }

    private fun countItems(): Int {
        // Each section adds one header row plus its events; sections of 2 and 1 events give 5
        // rows.
        var itemCount = sections.size
        for (sectionEvents in sections.values) {
            itemCount += sectionEvents.size
        }
        return itemCount
    }

    override fun getListener(): BaseCardListListener {
        return cardListListener
    }

    private fun resolveCardMode(): CardMode {
        // End-to-end cards are used in portrait when the screen is narrower than the
        // e2e_card_width dimension, or when the integer width per span is below 2 pixels.
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && context.resources.displayMetrics.widthPixels < context.resources.getDimensionPixelSize(R.dimen.e2e_card_width)) {
            CardMode.END_TO_END
        } else if (context.resources.displayMetrics.widthPixels / getSpanCount() < 2) {
            CardMode.END_TO_END
        } else {
            CardMode.NORMAL
        }
    }

    override fun getItemType(position: Int): ItemType {
        // With no sections at all, every position reports the empty row type.
        return if (countItems() == 0) {
            ItemType.EMPTY
        } else {
            val item: Any? = getItem(position)
            if (item as? String != null) {
                ItemType.HEADER_SINGLE_TITLE
            } else {
                when (cardMode) {
                    CardMode.END_TO_END -> ItemType.CARD_EVENT_E2E
                    CardMode.NORMAL -> ItemType.CARD_EVENT
                }
            }
        }
    }

    override fun getDataCount(): Int {
        val count = countItems()
        // Reports at least 1 so the empty-state row can be shown.
        return Math.max(count, 1)
    }

    fun refresh() {
        cardMode = resolveCardMode()
        refreshOrientation()
    }

    // returns the adapter position of the header row of the section that holds the given position
    override fun getHeaderId(position: Int): Int {
        // Walks the sections by size. With sizes 2 and 1, position 4 passes the first section
        // (next header at 3, which is not greater than 4) and returns 3. Positions past the end
        // return the last section's header, and an empty list returns -1.
        if (countItems() == 0) return -1

        var headerPosition = 0
        var lastHeaderPosition = 0
        for (sectionEvents in sections.values) {
            val nextHeaderPosition = headerPosition + sectionEvents.size + 1
            if (nextHeaderPosition > position) {
                return headerPosition
            }
            lastHeaderPosition = headerPosition
            headerPosition = nextHeaderPosition
        }
        return lastHeaderPosition
    }

    override fun bindEmpty(holder: EmptyViewHolder, position: Int) {
        val data = EmptyData.SingleAction(context.resources.getString(R.string.empty_event_list_add_camera), context.resources.getString(R.string.empty_event_list_add_camera_detail))
        // The illustration is added only in portrait.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            data.imageResId = R.drawable.ic_my_feeds_empty
        }
        holder.bind(data)
    }

    override fun bindSingleTitleHeader(holder: SingleTitleHeaderViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            val title = item as? String
            if (title != null) {
                holder.bind(HeaderData.Title(title))
            }
        }
    }

    override fun bindEventCard(holder: EventCardViewHolder, position: Int) {
        val item = getItem(position)
        val event = if (item != null) item as? EventEntity else null
        if (event == null) {
            return
        }
        holder.bind(toCardData(event))
    }

    /**
     * The time pattern follows the device's 12- or 24-hour setting and is formatted in the view
     * model zone.
     */
    private fun toCardData(event: EventEntity): CardData.Event {
        var date = SimpleDateFormat("h:mm a")
        val selectedEvents = viewModel.getSelectedEventsLive().value ?: emptyList()
        val timeFormat = DateFormat.is24HourFormat(context)
        if (timeFormat) date = SimpleDateFormat("HH:mm")
        // Keys are split on single spaces and trailing empty entries are dropped, so "a  b "
        // becomes a, empty, b, and a blank key yields no thumbnails. The backward scan then keeps
        // everything up to the last non-empty key.
        val thumbnailList = event.thumbnailKey.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
        var thumbnails = emptyList<String>()
        val it = thumbnailList.listIterator(thumbnailList.size)
        while (it.hasPrevious()) {
            if (it.previous().isNotEmpty()) {
                thumbnails = thumbnailList.subList(0, it.nextIndex() + 1)
                break
            }
        }

        // Missing start or end times default to now, so an event missing both shows a zero
        // duration.
        val start = event.startTimestamp ?: Date()
        val end = event.endTimestamp ?: Date()
        date.timeZone = viewModel.getTimeZone()
        val t = date.format(start.time)
        val duration = DateUtils.formatClockDuration(context, end.time - start.time)
        var detailText = context.resources?.getString(R.string.event_card_event_count, event.numSnapshots)
        // Exactly one snapshot switches to the singular string; every other count uses the count
        // format.
        if (event.numSnapshots == 1) detailText = context.resources?.getString(R.string.event_card_event_count_singular)
        // An event is marked selected when any event in the view model's current selection has the
        // same id.
        return CardData.Event(t, event.hasFaces == true, duration as String, detailText, thumbnails.toList(), isSelected = selectedEvents.any { it.id == event.id })
    }

    override fun bindEventE2ECard(holder: EventE2ECardViewHolder, position: Int) {
        val item = getItem(position)
        val event = if (item != null) item as? EventEntity else null
        if (event == null) {
            return
        }
        // End-to-end cards are bound with the same data as normal cards.
        holder.bind(toCardData(event))
    }
}
