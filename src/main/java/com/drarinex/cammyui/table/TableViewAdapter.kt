/*
 * Shows a sectioned, settings-style list in a RecyclerView. Each Section adds an optional header
 * row, its item rows and an optional footer row, and these are laid out as flat adapter positions
 * by walking the sections in order. setSections diffs the old and new section lists with DiffUtil
 * before swapping them in. getItemViewType maps a position to a number, onCreateViewHolder
 * inflates the layout for that number, and onBindViewHolder casts the holder and the item by the
 * same number, so all three tables must stay in step. Holders look up their item again by
 * adapterPosition when an event fires and pass it to the shared listener; an optional trailing
 * loading row calls listener.onTap when bound.
 */
package com.drarinex.cammyui.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.widget.ImageViewCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.adapters.ItemDecoratorListUpdateCallback
import com.drarinex.cammyui.adapters.sticky.StickyHeaderViewHolder
import com.drarinex.cammyui.adapters.sticky.StickyListAdapter
import com.drarinex.cammyui.interfaces.Color
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.cammyui.interfaces.TextStyle
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout
import com.drarinex.cammyui.widgets.components.BulbView
import com.drarinex.cammyui.widgets.components.DrarinexButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The context supplies the theme, resources, layout colors and the input method service used by
 * the inner holders.
 */
class TableViewAdapter(private val context: Context) : StickyListAdapter() {

    companion object {

        /**
         * Sums Section.itemCount. Positions produced by findItem and getItemViewType only line up
         * with this total when itemCount counts the header and footer rows as well as the items.
         */
        fun countItems(list: List<Section>): Int {
            return list.map { it.itemCount }.sum()
        }

        /**
         * Walks the sections, using one slot for a header, items.size slots for the items and one
         * slot for a footer. Example: section A has a header, 2 items and a footer; section B has
         * no header and 3 items. For position 4, A's header leaves p=3, the items leave p=1, and
         * the footer leaves p=0. B has no header, so 0 < 3 returns B.items[0]. A position past
         * every section, such as the loading row, returns null.
         */
        private fun findItem(position: Int, list: List<Section>): Item? {
            var p = position
            list.forEach {
                // The header is tested before p is decremented, so p == 0 selects the header
                // rather than the first item.
                if (p == 0 && it.hasHeader) return it.header
                if (it.hasHeader) p--

                if (p < it.items.size) return it.items[p]
                p -= it.items.size

                // The footer is tested only after the section's items have been consumed, so it
                // takes the slot right after the last item.
                if (p == 0 && it.hasFooter) return it.footer
                if (it.hasFooter) p--
            }
            return null
        }
    }

    /**
     * A default instance is provided, so holders can call it without null checks. Holders read
     * this property when an event fires, so assigning a new listener also takes effect for rows
     * that are already bound.
     */
    var listener: TableViewListener = TableViewListener()

    /**
     * The backing list of sections. setSections clears and refills it, so it always holds the most
     * recent list passed in.
     */
    private val sections = arrayListOf<Section>()
    /**
     * When true, one extra row (view type 99) follows all section rows.
     */
    private var loadingMoreVisible = false
    /**
     * Only compared and set in setStickyHeaders, where a change forces a full rebind.
     */
    private var stickyHeaders = true

    /**
     * Stores the decoration added for each RecyclerView, so a detach removes exactly the
     * decoration that the matching attach created.
     */
    private val dividers = mutableMapOf<RecyclerView, RecyclerView.ItemDecoration>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Reserves a gap of `divider` pixels below a highlightable row when the row after it takes
        // a divider. It also paints each child's bounds, extended by that height, in the window
        // background color, so the gap shows as a background-colored line.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint()
            // The divider thickness in pixels, taken from R.dimen.xxSmall.
            private val divider = context.resources.getDimensionPixelOffset(R.dimen.xxSmall)

            init {
                val typedValue = TypedValue()
                // The paint takes the value the current theme resolves for windowBackground.
                context.theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
                paint.color = typedValue.data
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Skips the last row, which has no next row to compare with, and views that have
                // no adapter position yet (-1). This keeps position + 1 within range.
                if (position + 1 >= parent.adapter!!.itemCount || position < 0) return

                val viewType = parent.adapter!!.getItemViewType(position)
                val nextViewType = parent.adapter!!.getItemViewType(position + 1)

                // Example: a Plain row (10) followed by a Switch row (13) gets the offset. A Plain
                // row followed by a footer (3) does not. A TextInput row (15) gets no offset below
                // itself, but it does cause one under a highlightable row above it.
                if (isHighlightableType(viewType) && hasDividerType(nextViewType)) outRect.bottom = divider
            }

            // ItemDecoration.onDraw runs before the children are drawn, so these rectangles lie
            // behind the rows and remain visible only in the offset gaps.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                if (parent == null) return

                val childCount = parent.childCount
                (0 until childCount).forEach {
                    val childAt = parent.getChildAt(it)
                    val rect = Rect().apply {
                        left = childAt.left
                        top = childAt.top
                        right = childAt.right
                        bottom = childAt.bottom + divider
                    }
                    c?.drawRect(rect, paint)
                }
            }
        }.also { dividers[recyclerView] = it })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing the entry and the decoration together keeps the map from holding on to a
        // detached RecyclerView.
        dividers.remove(recyclerView)?.let { recyclerView.removeItemDecoration(it) }
    }

    /**
     * The diff must be calculated before `sections` is cleared, because DiffCallback reads this
     * same list object as the old list. Clearing first would diff against an empty list. The
     * loading row is not part of the diff.
     */
    fun setSections(items: List<Section>) {
        val result = DiffUtil.calculateDiff(DiffCallback(sections, items))
        sections.clear()
        sections.addAll(items)
        result.dispatchUpdatesTo(ItemDecoratorListUpdateCallback(this))
    }

    /**
     * The numbers here must match getItemViewType and onBindViewHolder. Any other value, including
     * the -1 that getItemViewType returns for an unknown position, gets an InvalidViewHolder
     * backed by an empty View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Inflating with attachToRoot = false lets the RecyclerView attach the view itself,
            // while the parent's layout params still apply.
            0 -> HeaderTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_header_text, parent, false))
            1 -> HeaderGroupTitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_header_group_title, parent, false))
            2 -> HeaderGapViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_header_gap, parent, false))
            3 -> FooterTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_footer_text, parent, false))
            4 -> FooterLogoTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_footer_logo_text, parent, false))
            10 -> PlainTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_plain, parent, false))
            11 -> DisclosureTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_disclosure, parent, false))
            12 -> TickTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_tick, parent, false))
            13 -> SwitchTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_switch, parent, false))
            14 -> TagTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_tag, parent, false))
            15 -> TextInputTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_text_input, parent, false))
            16 -> ActionTableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_action, parent, false))
            17 -> ActionSmallItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_action_small, parent, false))
            18 -> DoubleActionItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_double_action, parent, false))
            19 -> BulbsItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_bulbs, parent, false))
            20 -> ImageItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_image, parent, false))
            21 -> TimeItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_time, parent, false))
            22 -> ThumbnailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_thumbnails, parent, false))
            23 -> ButtonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_button, parent, false))
            24 -> DescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_description, parent, false))
            25 -> DeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_item_device, parent, false))

            // The loading row.
            99 -> LoadingMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_list_loading_more, parent, false))
            else -> InvalidViewHolder()
        }
    }

    /**
     * Looks up the item at this position and casts it to the class expected for the holder's view
     * type. If getItemViewType and the item's class disagree, the cast throws. Gap headers (2) and
     * unknown types have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder.itemViewType) {
            0 -> (holder as HeaderTextViewHolder).bind(item as HeaderItem.Text)
            1 -> (holder as HeaderGroupTitleViewHolder).bind(item as HeaderItem.GroupTitle)
            3 -> (holder as FooterTextViewHolder).bind(item as FooterItem.Text)
            4 -> (holder as FooterLogoTextViewHolder).bind(item as FooterItem.ImageAndText)
            10 -> (holder as PlainTableItemViewHolder).bind(item as TableItem.Plain)
            11 -> (holder as DisclosureTableItemViewHolder).bind(item as TableItem.Disclosure)
            12 -> (holder as TickTableItemViewHolder).bind(item as TableItem.Tick)
            13 -> (holder as SwitchTableItemViewHolder).bind(item as TableItem.Switch)
            14 -> (holder as TagTableItemViewHolder).bind(item as TableItem.Tag)
            15 -> (holder as TextInputTableItemViewHolder).bind(item as TableItem.TextInput)
            16 -> (holder as ActionTableItemViewHolder).bind(item as TableItem.Action)
            17 -> (holder as ActionSmallItemViewHolder).bind(item as TableItem.ActionSmall)
            18 -> (holder as DoubleActionItemViewHolder).bind(item as TableItem.DoubleAction)
            19 -> (holder as BulbsItemViewHolder).bind(item as TableItem.Bulbs)
            20 -> (holder as ImageItemViewHolder).bind(item as TableItem.Image)
            21 -> (holder as TimeItemViewHolder).bind(item as TableItem.Time)
            22 -> (holder as ThumbnailsViewHolder).bind(item as TableItem.Thumbnails)
            23 -> (holder as ButtonViewHolder).bind(item as TableItem.Button)
            24 -> (holder as DescriptionViewHolder).bind(item as TableItem.Description)
            25 -> (holder as DeviceViewHolder).bind(item as TableItem.Device)
            // This runs on every bind of the loading row, so each time the row comes into view,
            // listener.onTap is called again.
            99 -> (holder as LoadingMoreViewHolder).loadMore()
        }
    }

    /**
     * Returns null for the loading row and for any position past the sections.
     */
    private fun getItem(position: Int): Item? = findItem(position, sections)

    override fun getItemCount(): Int {
        var count = countItems(sections)
        // The loading row is counted only while it is visible, and it is always the last position.
        if (loadingMoreVisible) count++
        return count
    }

    /**
     * Searches only item rows, never headers or footers, and returns the first section that holds
     * the id. Position = rows of the earlier sections + 1 if this section has a header + the
     * item's index. Example: section A has itemCount 4, and section B has a header with id 7 at
     * index 1: 4 + 1 + 1 = 6. If no item has the id, it returns position -1 with a null item.
     */
    fun findItemPosition(id: Int): TableItemPositionTuple {
        var position = 0
        sections.forEach { section ->
            val item = section.items.firstOrNull {
                it.id == id
            }
            if (item != null) {
                var offset = 0
                if (section.hasHeader) offset++
                offset += section.items.indexOf(item)

                return TableItemPositionTuple((position + offset), item)
            }
            position += section.itemCount
        }

        return TableItemPositionTuple(-1, null)
    }

    /**
     * Follows the same walk as findItem, but the `when` expressions over the sealed header, item
     * and footer classes return the type number directly.
     */
    override fun getItemViewType(position: Int): Int {
        var p = position
        sections.forEach { section ->
            section.header?.apply {
                // This walk tests `header != null`, while findItem tests hasHeader, so the two
                // agree only when those stay consistent in Section.
                if (p == 0) return when (this) {
                    is HeaderItem.Gap -> 2
                    is HeaderItem.Text -> 0
                    is HeaderItem.GroupTitle -> 1
                }

                --p
            }

            // Each number must have a matching branch in onCreateViewHolder and onBindViewHolder.
            if (p < section.items.size) return when (section.items[p]) {
                is TableItem.Disclosure -> 11
                is TableItem.Tick -> 12
                is TableItem.Switch -> 13
                is TableItem.Tag -> 14
                is TableItem.TextInput -> 15
                is TableItem.Action -> 16
                is TableItem.DoubleAction -> 18
                is TableItem.Bulbs -> 19
                is TableItem.Image -> 20
                is TableItem.ActionSmall -> 17
                is TableItem.Time -> 21
                is TableItem.Thumbnails -> 22
                is TableItem.Plain -> 10
                is TableItem.Button -> 23
                is TableItem.Description -> 24
                is TableItem.Device -> 25
            }

            p -= section.items.size

            section.footer?.let {
                if (p == 0) return when (it) {
                    is FooterItem.Text -> 3
                    is FooterItem.ImageAndText -> 4
                }

                --p
            }

        }
        // Returns 99 only when the loading row is visible and the walk ends exactly on the slot
        // after the last section. Any other leftover position yields -1, which becomes an
        // InvalidViewHolder.
        if (!loadingMoreVisible || p != 0) return -1

        return 99
    }

    /**
     * The flag is flipped before notifying, so itemCount already reflects the new state.
     */
    fun setLoadingMoreVisible(value: Boolean) {
        if (loadingMoreVisible != value) {
            loadingMoreVisible = value
            // Example: with 5 section rows, showing the row makes itemCount 6, so the insert is
            // reported at 5.
            if (loadingMoreVisible) notifyItemInserted(itemCount - 1)
            // the loading row sat right after the last remaining item
            else notifyItemRemoved(itemCount)
        }
    }

    /**
     * Any change triggers notifyDataSetChanged, so every row is rebound.
     */
    fun setStickyHeaders(value: Boolean) {
        if (stickyHeaders != value) {
            stickyHeaders = value
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the position of the header of the section that contains itemPosition, or of the
     * nearest earlier section that has a header. It returns -1 if there is none. Example: section
     * A has a header and itemCount 4, and section B has no header and itemCount 3. Item 5 falls in
     * B: header stays 0 from A, and count reaches 7 > 5, so 0 is returned. Positions past the last
     * section, such as the loading row, get the last header found.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var header = if (sections.size > 0 && sections[0].hasHeader) 0 else -1
        var count = 0

        sections.forEach {
            if (it.hasHeader) header = count
            count += it.itemCount
            if (count > itemPosition) return header
        }
        return header
    }

    /**
     * Row types that get a divider gap beneath them when the next row has a divider type. Headers,
     * footers, TextInput, ActionSmall, Thumbnails, Button, Description and the loading row are
     * excluded.
     */
    private fun isHighlightableType(viewType: Int): Boolean {
        return when (viewType) {
            10, 11, 12, 13, 14, 16, 18, 19, 20, 21, 25 -> true
            else -> false
        }
    }

    /**
     * The same set as isHighlightableType, plus TextInput (15) and ActionSmall (17). These rows
     * can sit below a gap without producing one beneath themselves.
     */
    private fun hasDividerType(viewType: Int): Boolean {
        return when (viewType) {
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 25 -> true
            else -> false
        }
    }

    /**
     * Pairs a flat adapter position with the matched item. Only `position` is public, but equality
     * and hashing cover both fields.
     */
    class TableItemPositionTuple(val position: Int, private val item: TableItem?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TableItemPositionTuple) return false
            return position == other.position && item == other.item
        }

        /**
         * Combines the same two fields that equals compares, so equal tuples hash equally.
         */
        override fun hashCode(): Int = position * 31 + (item?.hashCode() ?: 0)
        override fun toString() = "TableItemPositionTuple(position=$position, item=$item)"
    }

    /**
     * Diffs the flat rows, including headers and footers, of two section lists by resolving each
     * index with findItem.
     */
    class DiffCallback(private val oldList: List<Section>, private val newList: List<Section>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = countItems(oldList)
        override fun getNewListSize(): Int = countItems(newList)

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = findItem(oldItemPosition, oldList)
            val newItem = findItem(newItemPosition, newList)
            // Two rows are the same only when both exist, have the same runtime class and share an
            // id. For example, a header and an item with equal ids never match.
            return oldItem != null && newItem != null && oldItem::class == newItem::class && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are compared with the items' equals; two nulls compare as equal.
            return findItem(oldItemPosition, oldList) == findItem(newItemPosition, newList)
        }
    }

    /**
     * Backs unknown view types with a bare View created from the adapter's context; nothing is
     * bound to it.
     */
    inner class InvalidViewHolder : RecyclerView.ViewHolder(View(context))

    inner class HeaderTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val subHeaderText: TextView = itemView.findViewById(R.id.sub_header_text)

        fun bind(item: HeaderItem.Text) {
            subHeaderText.text = item.value
        }
    }

    /**
     * The only header holder built on StickyHeaderViewHolder, passing it this adapter.
     */
    inner class HeaderGroupTitleViewHolder(itemView: View) : StickyHeaderViewHolder(itemView, this@TableViewAdapter) {
        private val titleView: TextView = itemView.findViewById(R.id.title)

        fun bind(item: HeaderItem.GroupTitle) {
            titleView.text = item.value
        }
    }

    /**
     * A gap header has no content, so onBindViewHolder skips type 2.
     */
    inner class HeaderGapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class FooterTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val footerText: TextView = itemView.findViewById(R.id.footer_text)

        fun bind(item: FooterItem.Text) {
            footerText.text = item.value
        }
    }

    inner class FooterLogoTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val footerText: TextView = itemView.findViewById(R.id.footer_text)
        private val logo: ImageView = itemView.findViewById(R.id.logo)

        init {
            // The item is resolved again from adapterPosition at click time instead of being kept
            // from bind, so the click reflects the row's current data after diffs. Every clickable
            // holder below follows the same pattern.
            itemView.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as FooterItem.ImageAndText
                    listener.onImageAndTextClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(item: FooterItem.ImageAndText) {
            footerText.text = item.value
            // An imageResId of -1 hides the logo. Any other value is passed to setImageResource.
            if (item.imageResId == -1) logo.visibility = View.GONE
            else {
                logo.visibility = View.VISIBLE
                logo.setImageResource(item.imageResId)
            }
        }

    }

    /**
     * The base class for rows with an optional leading image, a title and a subtitle. Every layout
     * it is used with must contain the ids image, list_item_title and list_item_subtitle, because
     * those lookups are stored in non-null properties. Subclasses call the protected setters from
     * bind; each setter records the value and applies it to the view immediately.
     */
    abstract inner class CommonTableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val imageContainer: View? = itemView.findViewById(R.id.image)
        private val titleView: TextView = itemView.findViewById(R.id.list_item_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.list_item_subtitle)

        private var imageResId: Int = 0
        private var title: String? = null
        private var titleColor: Color = Color.BASE
        private var titleStyle: TextStyle = TextStyle.SEMI_BOLD

        private var subtitleColor: Color = Color.QUIET_SEMIDARK
        private var subtitleStyle: TextStyle = TextStyle.NORMAL
        private var subtitle: String? = null

        /**
         * Zero hides the image and any other resource id shows it, so a recycled row never keeps a
         * previous image when the new item has none.
         */
        protected fun setImage(resId: Int) {
            imageResId = resId
            if (resId != 0) {
                imageContainer?.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(resId)
            } else {
                imageContainer?.visibility = View.GONE
                imageView.visibility = View.GONE
            }
        }

        protected fun setTitle(value: String?) {
            title = value
            titleView.text = title
        }

        /**
         * A null subtitle hides the view, so rows without one don't reserve a second line.
         */
        protected fun setSubtitle(value: String?) {
            subtitle = value
            if (value == null) subtitleView.visibility = View.GONE else {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = value
            }
        }

        /**
         * Color.getColor(context) resolves the enum value to a color for this context.
         */
        protected fun setTitleColor(value: Color) {
            titleColor = value
            titleView.setTextColor(value.getColor(context))
        }

        /**
         * TextStyle.getTypeface(context) supplies the typeface for the style.
         */
        protected fun setTitleStyle(value: TextStyle) {
            titleStyle = value
            titleView.typeface = value.getTypeface(context)
        }

        protected fun setSubtitleColor(value: Color) {
            subtitleColor = value
            subtitleView.setTextColor(value.getColor(context))
        }

        protected fun setSubtitleStyle(value: TextStyle) {
            subtitleStyle = value
            subtitleView.typeface = value.getTypeface(context)
        }
    }

    /**
     * The only subclass that sets title and subtitle colors and styles. It sets all four on every
     * bind, so values from a recycled row don't carry over.
     */
    inner class PlainTableItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {

        init {
            itemView.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as TableItem.Plain
                    listener.onPlainClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(resource: TableItem.Plain) {
            setImage(resource.imageResId)
            setTitle(resource.title)
            setSubtitle(resource.subTitle)
            setTitleColor(resource.titleColor)
            setTitleStyle(resource.titleStyle)
            setSubtitleColor(resource.subtitleColor)
            setSubtitleStyle(resource.subtitleStyle)
            // Setting isEnabled on the whole row view covers its click handling and any
            // state-based background.
            itemView.isEnabled = resource.isEnabled
        }
    }

    inner class DisclosureTableItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {
        private val disclosureIcon: ImageView = itemView.findViewById(R.id.action_disclosure)

        init {
            itemView.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as TableItem.Disclosure
                    listener.onDisclosureClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(resource: TableItem.Disclosure) {
            // Icon.getDrawableRes maps the item's icon value to a drawable resource.
            disclosureIcon.setImageResource(Icon.getDrawableRes(resource.icon))
            setImage(resource.imageResId)
            setTitle(resource.title)
            setSubtitle(resource.subTitle)
            itemView.isEnabled = resource.isEnabled
        }
    }

    inner class TickTableItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {
        private val tickIcon: ImageView = itemView.findViewById(R.id.action_tick)

        init {
            itemView.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as TableItem.Tick
                    listener.onTickClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(resource: TableItem.Tick) {
            // INVISIBLE rather than GONE keeps the tick's layout space, so the row's layout
            // doesn't shift when the tick changes.
            tickIcon.visibility = if (resource.ticked) View.VISIBLE else View.INVISIBLE
            setImage(resource.imageResId)
            setTitle(resource.title)
            setSubtitle(resource.subTitle)
            itemView.isEnabled = resource.isEnabled
        }
    }

    /**
     * Only the switch is enabled or disabled; the row itself has no click listener.
     */
    inner class SwitchTableItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {
        private val switchView: SwitchCompat = itemView.findViewById(R.id.action_switch)

        /**
         * A single listener instance is kept, so bind can detach it and reattach it.
         */
        private val checkedListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            getItem(adapterPosition).let {
                it as TableItem.Switch
                listener.onSwitchChanged(adapterPosition, compoundButton, it, isChecked)
            }
        }

        init {
            switchView.setOnCheckedChangeListener(checkedListener)
        }

        fun bind(item: TableItem.Switch) {
            // The listener is detached while isChecked is set from the item, so binding doesn't
            // report a change through onSwitchChanged. It is reattached right after.
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = item.checked
            switchView.setOnCheckedChangeListener(checkedListener)
            switchView.isEnabled = item.isEnabled
            setImage(item.imageResId)
            setTitle(item.title)
            setSubtitle(item.subTitle)
        }
    }

    inner class TagTableItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {
        private val tagContainer: RoundCornerFrameLayout = itemView.findViewById(R.id.action_tag)
        private val tagText: TextView = itemView.findViewById(R.id.tag_text)

        init {
            itemView.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as TableItem.Tag
                    listener.onTagClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(resource: TableItem.Tag) {
            // tagColor.getColorRes() provides the resource used as the tag's background.
            tagContainer.setBackgroundResource(resource.tagColor.getColorRes())
            tagText.text = resource.tag
            setImage(resource.imageResId)
            setTitle(resource.title)
            setSubtitle(resource.subTitle)
            itemView.isEnabled = resource.isEnabled
        }
    }

    inner class ActionTableItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {
        private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val actionButton: View = itemView.findViewById(R.id.action_button)

        init {
            // Tints the icon with the button_states color state list, so it follows the enabled
            // state.
            ImageViewCompat.setImageTintList(icon, context.resources.getColorStateList(R.color.button_states))
        }

        private val clickListener = View.OnClickListener { v ->
            getItem(adapterPosition).let {
                it as TableItem.Action
                listener.onActionClicked(adapterPosition, v, it)
            }
        }

        /**
         * This init block must stay below the declaration of clickListener, because Kotlin runs
         * property initializers and init blocks in source order. The same listener serves both the
         * whole row and the button.
         */
        init {
            itemView.setOnClickListener(clickListener)
            actionButton.setOnClickListener(clickListener)
        }

        /**
         * Both click targets are first turned off, then only one is enabled based on
         * clickAreaWhole. This keeps a recycled holder from leaving the previous item's target
         * active. Example: clickAreaWhole = false and isEnabled = true leaves the row disabled and
         * the button enabled and clickable.
         */
        fun bind(resource: TableItem.Action) {
            itemView.isEnabled = false
            actionButton.isEnabled = false
            actionButton.isClickable = false
            when (resource.clickAreaWhole) {
                true -> itemView.isEnabled = resource.isEnabled
                false -> {
                    actionButton.isEnabled = resource.isEnabled
                    actionButton.isClickable = resource.isEnabled
                }
            }
            icon.setImageResource(Icon.getDrawableRes(resource.icon))
            setImage(resource.imageResId)
            setTitle(resource.title)
            setSubtitle(resource.subTitle)
        }
    }

    /**
     * Uses the same click-target rules as ActionTableItemViewHolder, but shows only a title and an
     * icon, so it doesn't extend the common base.
     */
    inner class ActionSmallItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val actionButton: View = itemView.findViewById(R.id.action_button)

        init {
            ImageViewCompat.setImageTintList(icon, context.resources.getColorStateList(R.color.button_states))
        }

        private val clickListener = View.OnClickListener { v ->
            getItem(adapterPosition).let {
                it as TableItem.ActionSmall
                listener.onActionSmallClicked(adapterPosition, v, it)
            }
        }

        init {
            itemView.setOnClickListener(clickListener)
            actionButton.setOnClickListener(clickListener)
        }

        fun bind(resource: TableItem.ActionSmall) {
            itemView.isEnabled = false
            actionButton.isEnabled = false
            actionButton.isClickable = false
            when (resource.clickAreaWhole) {
                true -> itemView.isEnabled = resource.isEnabled
                false -> {
                    actionButton.isEnabled = resource.isEnabled
                    actionButton.isClickable = resource.isEnabled
                }
            }
            title.text = resource.title
            icon.setImageResource(Icon.getDrawableRes(resource.icon))
        }
    }

    inner class DoubleActionItemViewHolder(itemView: View) : CommonTableItemViewHolder(itemView) {
        private val actionButton1: View = itemView.findViewById(R.id.action_button_1)
        private val actionButton2: View = itemView.findViewById(R.id.action_button_2)

        /**
         * Each icon is looked up inside its own button, so the shared id R.id.icon resolves to two
         * different views.
         */
        private val icon1: AppCompatImageView = actionButton1.findViewById(R.id.icon)
        private val icon2: AppCompatImageView = actionButton2.findViewById(R.id.icon)


        init {
            ImageViewCompat.setImageTintList(icon1, context.resources.getColorStateList(R.color.button_states))
            ImageViewCompat.setImageTintList(icon2, context.resources.getColorStateList(R.color.button_states))
        }

        /**
         * Both listeners report the same item. The last argument, 0 or 1, tells which button was
         * tapped.
         */
        private val clickListener1 = View.OnClickListener { v ->
            getItem(adapterPosition).let {
                it as TableItem.DoubleAction
                listener.onDoubleActionClicked(adapterPosition, v, it, 0)
            }
        }

        private val clickListener2 = View.OnClickListener { v ->
            getItem(adapterPosition).let {
                it as TableItem.DoubleAction
                listener.onDoubleActionClicked(adapterPosition, v, it, 1)
            }
        }

        init {
            // The listeners sit on the icons, not on the button containers, so only taps on the
            // icons are reported.
            icon1.setOnClickListener(clickListener1)
            icon2.setOnClickListener(clickListener2)
        }

        fun bind(resource: TableItem.DoubleAction) {
            icon1.isEnabled = resource.isEnabled
            icon2.isEnabled = resource.isEnabled
            icon1.setImageResource(Icon.getDrawableRes(resource.icon1))
            icon2.setImageResource(Icon.getDrawableRes(resource.icon2))
            setImage(resource.imageResId)
            setTitle(resource.title)
            setSubtitle(resource.subTitle)
        }
    }

    /**
     * The holder is its own TextWatcher; only afterTextChanged does any work.
     */
    inner class TextInputTableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), TextWatcher {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val inputText: AppCompatEditText = itemView.findViewById(R.id.input_text)

        init {
            // The watcher is added once, here, so the setText call in bind also runs
            // afterTextChanged. That copies the bound text back into the item and calls
            // onTextInputChanged.
            inputText.addTextChangedListener(this)
            // The lambda's value is the result of onTextInputAction, so the listener decides
            // whether the editor action is consumed.
            inputText.setOnEditorActionListener { _, actionId, _ ->
                getItem(adapterPosition).let {
                    it as TableItem.TextInput
                    listener.onTextInputAction(adapterPosition, inputText, it, actionId)
                }
            }
            // The keyboard is hidden when the field loses focus, for example when another row
            // takes focus.
            inputText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    hideKeyboard()
            }
        }

        fun bind(resource: TableItem.TextInput) {
            title.text = resource.title
            inputText.setText(resource.text)
            inputText.hint = resource.hint
            inputText.inputType = resource.inputType
            inputText.imeOptions = resource.imeAction

            // autoFocus is one-shot: it is cleared on the item before focusing, so later rebinds
            // from scrolling or diffs don't take focus again.
            if (resource.autoFocus) {
                resource.autoFocus = false
                inputText.requestFocus()
                showKeyboard()
            }
        }

        /**
         * Writing the text into the item means a later rebind restores what the user typed instead
         * of the item's original text.
         */
        override fun afterTextChanged(s: Editable) {
            getItem(adapterPosition).let {
                it as TableItem.TextInput
                it.text = s.toString()
                listener.onTextInputChanged(adapterPosition, inputText, it)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * showSoftInput is posted with a 50 ms delay on the field's queue, so it runs after the
         * current bind rather than during it.
         */
        fun showKeyboard() {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputText.postDelayed({
                inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT)
            }, 50)

        }

        /**
         * Uses the field's window token, so it hides the keyboard for the window that shows this
         * row.
         */
        fun hideKeyboard() {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputText.windowToken, 0)
        }
    }

    inner class ImageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.image)
        private val description: TextView = itemView.findViewById(R.id.description)

        fun bind(tableResource: TableItem.Image) {
            imageView.setImageResource(tableResource.imageResId)
            description.text = tableResource.description
        }
    }

    /**
     * Shows the bulbs as a nested horizontal list: a GridLayoutManager with one span, turned
     * horizontal. The holder serves as the BulbView.Listener for every bulb and forwards events
     * together with its own adapter position.
     */
    inner class BulbsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BulbView.Listener {
        private val list: RecyclerView = itemView.findViewById(R.id.list)

        init {
            val listAdaptor = ListAdaptor(list.context)
            val layoutManager = GridLayoutManager(list.context, 1)
            layoutManager.orientation = GridLayoutManager.HORIZONTAL
            // Both paddings come from the same dimension resource and are passed to
            // TableViewAdapterBulbsItemViewHolderClosure.
            val extraPadding = list.context.resources.getDimensionPixelOffset(R.dimen.table_horizontal_padding)
            val edgePadding = list.context.resources.getDimensionPixelOffset(R.dimen.table_horizontal_padding)

            list.adapter = listAdaptor
            list.layoutManager = layoutManager
            list.addItemDecoration(TableViewAdapterBulbsItemViewHolderClosure(edgePadding, extraPadding))
        }

        /**
         * A null item list is shown as an empty strip.
         */
        fun bind(tableResource: TableItem.Bulbs) {
            (list.adapter as ListAdaptor).setItems(tableResource.items ?: emptyList())
        }

        /**
         * The position reported by BulbView is passed to onBulbsClicked alongside this row's
         * position.
         */
        override fun onItemClick(view: View, position: Int) {
            getItem(adapterPosition).let {
                it as TableItem.Bulbs
                listener.onBulbsClicked(adapterPosition, view, it, position)
            }
        }

        override fun onItemToggle(view: View, position: Int, isSelected: Boolean) {
            getItem(adapterPosition).let {
                it as TableItem.Bulbs
                listener.onBulbsChanged(adapterPosition, view, it, position, view.isSelected)
            }
        }

        /**
         * Creates BulbView cells in code rather than from a layout, and binds them from the stored
         * item copies.
         */
        inner class ListAdaptor(private val context: Context)
            : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            private val items: ArrayList<TableItem.Bulbs.Item> = arrayListOf()

            override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
                return createBulbViewHolder(group, i)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
                bindItem(holder as ViewHolder, i)
            }

            override fun getItemCount(): Int {
                return items.size
            }

            /**
             * Copies the elements and rebinds the whole strip, so each bind of the outer row
             * refreshes every bulb.
             */
            fun setItems(item: List<TableItem.Bulbs.Item>) {
                items.clear()
                items.addAll(item)
                notifyDataSetChanged()
            }

            fun createBulbViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                // Each cell gets the BASE text color when it is created.
                return ViewHolder(BulbView(context).also {
                    it.setTextColor(context.resources.getColor(R.color.BASE))
                })
            }

            fun bindItem(holder: ViewHolder, position: Int) {
                val item = items[position]
                // A new BulbView.Data is built from the item's fields on every bind.
                holder.bulbView.data = (BulbView.Data(
                        item.id,
                        item.label,
                        item.showOverlay,
                        item.overlayText,
                        item.toggleable,
                        item.toggleState,
                        item.imageLoader,
                        item.url
                ))
            }

            inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                /**
                 * The cast holds because createBulbViewHolder always wraps a BulbView.
                 */
                val bulbView: BulbView = itemView as BulbView

                init {
                    // Every bulb reports to the enclosing BulbsItemViewHolder.
                    bulbView.listener = this@BulbsItemViewHolder
                }
            }
        }
    }

    inner class ThumbnailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the bound item, so the inner adapter can reach its image loader when binding
         * cells.
         */
        private var thumbnails: TableItem.Thumbnails? = null

        private val list: RecyclerView = itemView.findViewById(R.id.list)

        init {
            val listAdaptor = ListAdaptor(list.context)
            val layoutManager = GridLayoutManager(list.context, 1)
            layoutManager.orientation = GridLayoutManager.HORIZONTAL
            val extraPadding = list.context.resources.getDimensionPixelOffset(R.dimen.table_horizontal_padding)
            val edgePadding = list.context.resources.getDimensionPixelOffset(R.dimen.table_horizontal_padding)
            list.adapter = listAdaptor
            list.layoutManager = layoutManager
            list.addItemDecoration(TableViewAdapterThumbnailsViewHolderClosure(edgePadding, extraPadding))
        }

        fun bind(tableResource: TableItem.Thumbnails) {
            // Assigned before setItems, so cells bound for the new list use this item's loader.
            thumbnails = tableResource
            (list.adapter as ListAdaptor).setItems(tableResource.items ?: emptyList())
        }

        inner class ListAdaptor(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            private val items: ArrayList<TableItem.Thumbnails.Item> = arrayListOf()

            override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
                return createThumbnailViewHolder(group, i)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
                bindItem(holder as ViewHolder, i)
            }

            override fun getItemCount(): Int {
                return items.size
            }

            fun setItems(item: List<TableItem.Thumbnails.Item>) {
                items.clear()
                items.addAll(item)
                notifyDataSetChanged()
            }

            fun createThumbnailViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.tableview_item_thumb_list_list_item, parent, false))
            }

            /**
             * The foreground, progress bar and drawable are reset first, so a recycled cell
             * doesn't show the previous image. The foreground becomes visible only when both the
             * url and the loader are non-null; the loader then fills the thumbnail and gets the
             * progress bar.
             */
            fun bindItem(holder: ViewHolder, position: Int) {
                val item = items[position]
                holder.foreground.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
                holder.thumbnail.setImageDrawable(null)

                item.url?.let { url ->
                    thumbnails?.loader?.let {
                        holder.foreground.visibility = View.VISIBLE
                        it.loadImage(url, holder.thumbnail, holder.progressBar)
                    }
                }
            }

            inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val thumbnail: AppCompatImageView = itemView.findViewById(R.id.thumbnail)
                val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
                val foreground: ViewGroup = itemView.findViewById(R.id.foreground)

                init {
                    itemView.setOnClickListener { v ->
                        if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        getItem(this@ThumbnailsViewHolder.adapterPosition).let {
                            it as TableItem.Thumbnails
                            // Reports the outer row's position and item together with the id of
                            // the tapped thumbnail.
                            listener.onThumbnailsClicked(this@ThumbnailsViewHolder.adapterPosition, v, it, items[adapterPosition].id)
                        }
                    }
                }
            }
        }
    }

    inner class TimeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val startText: TextView = itemView.findViewById(R.id.start)
        private val endText: TextView = itemView.findViewById(R.id.end)
        private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val actionButton: View = itemView.findViewById(R.id.action_button)

        init {
            ImageViewCompat.setImageTintList(icon, context.resources.getColorStateList(R.color.button_states))
        }

        fun bind(tableResource: TableItem.Time) {
            val timeFormat: SimpleDateFormat
            // Follows the device's 24-hour setting, for example "13:05" versus "1:05 PM".
            if (DateFormat.is24HourFormat(context)) {
                timeFormat = SimpleDateFormat("HH:mm")
            } else {
                timeFormat = SimpleDateFormat("h:mm a")
            }

            // Times are formatted in GMT+0, so the values are read as UTC. Example: startTime
            // 3600000 ms formats as "01:00", or "1:00 AM".
            timeFormat.timeZone = TimeZone.getTimeZone("GMT+0")
            startText.text = timeFormat.format(Date(tableResource.startTime))
            endText.text = timeFormat.format(Date(tableResource.endTime))
            icon.setImageResource(Icon.getDrawableRes(tableResource.icon))
        }
    }

    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val button: DrarinexButton = itemView.findViewById(R.id.drarinex_button)

        init {
            // Only the button reacts to taps, not the rest of the row.
            button.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as TableItem.Button
                    listener.onButtonClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(tableItem: TableItem.Button) {
            // Only the label is bound; the click is resolved from adapterPosition.
            button.btnText = tableItem.label
        }
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionText: TextView = itemView.findViewById(R.id.description)

        fun bind(tableItem: TableItem.Description) {
            descriptionText.text = tableItem.description
        }
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ipText: TextView = itemView.findViewById(R.id.ip)
        private val macText: TextView = itemView.findViewById(R.id.mac)
        private val modelText: TextView = itemView.findViewById(R.id.model_text)
        private val nameText: TextView = itemView.findViewById(R.id.name_text)

        init {
            // The whole row is clickable and reports the item at its current position.
            itemView.setOnClickListener { v ->
                getItem(adapterPosition).let {
                    it as TableItem.Device
                    listener.onDeviceClicked(adapterPosition, v, it)
                }
            }
        }

        fun bind(tableItem: TableItem.Device) {
            ipText.text = tableItem.ip
            macText.text = tableItem.mac
            modelText.text = tableItem.model
            nameText.text = tableItem.name
        }
    }

    /**
     * Has nothing to display from data; binding it calls loadMore.
     */
    inner class LoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun loadMore() {
            listener.onTap()
        }
    }
}
