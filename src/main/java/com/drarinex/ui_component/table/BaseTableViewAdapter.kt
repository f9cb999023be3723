/*
 * Drives a RecyclerView of table-style rows. Subclasses supply a row count, an ItemType for each
 * position and a listener. The adapter maps each ItemType to a fixed integer view type, builds the
 * matching custom view inside an inner holder, and hands binding to an overridable hook for each
 * type. When hasLoadingMore is set, one extra row at the end shows a loading layout and calls the
 * listener's onTableChanged each time it is bound. Holders forward their view's events to
 * getListener() along with the row's current adapter position. Each attached RecyclerView gets an
 * item decoration that adds and paints a background-coloured gap between chosen pairs of row
 * types, and that decoration is removed again on detach.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.drarinex.ui_component.R
import com.drarinex.ui_component.adapters.sticky.StickyHeaderViewHolder
import com.drarinex.ui_component.adapters.sticky.StickyListAdapter

/**
 * The constructor context supplies the dimension and theme colour for the divider decoration,
 * while row views are built from the parent's context.
 */
abstract class BaseTableViewAdapter(private val context: Context) : StickyListAdapter() {

    /**
     * Counts data rows only, not the optional loading row; positions 0 until this count are the
     * ones passed to getItemType and the bind hooks.
     */
    abstract fun getDataCount(): Int
    /**
     * Called afresh on every forwarded event and on each loading-row bind, so whatever listener it
     * returns at that moment receives the call.
     */
    abstract fun getListener(): TableViewListener

    /**
     * When true, getItemCount adds one trailing row and getItemViewType reports 99 for it.
     */
    private var hasLoadingMore: Boolean = false

    /**
     * Must return the same type for a position from getItemViewType through onBindViewHolder,
     * because binding casts the holder that was created for the earlier answer.
     */
    abstract fun getItemType(position: Int): ItemType

    override fun getItemCount(): Int {
        // Example: 5 data rows with hasLoadingMore set gives 6 items, and the loading row sits at
        // position 5.
        return getDataCount() + if (hasLoadingMore) 1 else 0
    }

    // View type 99 is the trailing loading-more row
    override fun getItemViewType(i: Int): Int = when {
        // The loading check runs first, so getItemType is never asked about position
        // getDataCount(). With 5 data rows and loading on, position 5 yields 99 and positions 0 to
        // 4 go through getItemType.
        i == itemCount - 1 && hasLoadingMore -> 99
        else -> when (getItemType(i)) {
            // This when is exhaustive over ItemType, so a new constant fails to compile until it
            // gets a code here. The numbers must also match onCreateViewHolder and the two divider
            // sets.
            ItemType.HEADER_SECTION -> 0
            ItemType.HEADER_GROUP -> 1
            ItemType.HEADER_GAP -> 2
            ItemType.HEADER_ACTION -> 3
            ItemType.FOOTER_TEXT -> 4
            ItemType.FOOTER_LOGO -> 5
            ItemType.DISCLOSURE -> 11
            ItemType.TICK -> 12
            ItemType.SWITCH -> 13
            ItemType.TAG -> 14
            ItemType.TEXT_INPUT -> 15
            ItemType.ACTION -> 16
            ItemType.DOUBLE_ACTION -> 17
            ItemType.BULBS -> 19
            ItemType.TIME -> 21
            ItemType.THUMBNAILS -> 22
            ItemType.PLAIN -> 10
            ItemType.BUTTON -> 23
            ItemType.DESCRIPTION -> 24
            ItemType.DEVICE -> 25
        }
    }

    /**
     * Most row views are built in code from parent.context; the gap and loading rows inflate
     * layouts instead. Any view type not listed falls back to a gap holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderSectionViewHolder(HeaderSection(parent.context))
            1 -> HeaderGroupViewHolder(HeaderGroup(parent.context))
            2 -> HeaderGapViewHolder(parent)
            3 -> HeaderActionViewHolder(HeaderAction(parent.context))
            4 -> FooterTextViewHolder(FooterText(parent.context))
            5 -> FooterLogoViewHolder(FooterLogo(parent.context))
            19 -> BulbsItemViewHolder(Bulbs(parent.context))
            21 -> TimeItemViewHolder(Time(parent.context))
            25 -> DeviceViewHolder(Device(parent.context))
            10 -> PlainViewHolder(Plain(parent.context))
            11 -> DisclosureTableItemViewHolder(Disclosure(parent.context))
            12 -> TickTableItemViewHolder(Tick(parent.context))
            13 -> SwitchTableItemViewHolder(Switch(parent.context))
            14 -> TagTableItemViewHolder(Tag(parent.context))
            15 -> TextInputTableItemViewHolder(TextInput(parent.context))
            16 -> ActionTableItemViewHolder(Action(parent.context))
            17 -> DoubleActionTableItemViewHolder(DoubleAction(parent.context))
            22 -> ThumbnailsViewHolder(Thumbnails(parent.context))
            23 -> ButtonViewHolder(Button(parent.context))
            24 -> DescriptionViewHolder(Description(parent.context))
            99 -> LoadingMoreViewHolder(parent)
            else -> HeaderGapViewHolder(parent)
        }
    }

    /**
     * Keeps one decoration per attached RecyclerView. Detaching then removes exactly the instance
     * added to that view, and reattaching does not stack duplicates.
     */
    private val dividers = mutableMapOf<RecyclerView, RecyclerView.ItemDecoration>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Separates adjacent table rows with a gap painted in the window background colour
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val dividerPaint = Paint()
            // Gap height in whole pixels from the xxSmall dimension. It is used both as the bottom
            // offset and as the extra height painted below each child.
            private val dividerHeight = context.resources.getDimensionPixelOffset(R.dimen.xxSmall)

            init {
                // Resolves windowBackground with reference following enabled and uses the
                // resulting data word as the paint colour.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
                dividerPaint.color = typedValue.data
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // A child's position can be RecyclerView.NO_POSITION (-1) while its item is being
                // removed; the itemPosition >= 0 check skips those. The itemCount bound skips the
                // last row, which has no neighbour below.
                val itemPosition = parent.getChildAdapterPosition(view)
                val nextPosition = itemPosition + 1
                if (nextPosition < (parent.adapter?.itemCount ?: 0) && itemPosition >= 0) {
                    val viewType = parent.adapter?.getItemViewType(itemPosition)
                    val nextViewType = parent.adapter?.getItemViewType(nextPosition)
                    // A gap appears only when this row allows one below and the next row allows
                    // one above. Disclosure (11) over Tick (12) gets dividerHeight, while
                    // Disclosure over a section header (0) gets none. A TextInput (15) row gets a
                    // gap only from the row above it, since 15 is not in the below set.
                    if (viewType != null && nextViewType != null && hasDividerBelow(viewType) && hasDividerAbove(nextViewType)) {
                        outRect.bottom = dividerHeight
                    }
                }
            }

            // Paints each child's full bounds plus dividerHeight beneath it. A decoration's onDraw
            // runs before the children draw, so only the strip below a child stays visible, and it
            // fills the offset gap where one was added.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).let { child ->
                        val rect = Rect().apply {
                            left = child.left
                            top = child.top
                            right = child.right
                            bottom = child.bottom + dividerHeight
                        }
                        c.drawRect(rect, dividerPaint)
                    }
                }
            }
        }.also { dividers[recyclerView] = it })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // remove returns null for a RecyclerView this adapter never decorated, and then nothing is
        // removed.
        dividers.remove(recyclerView)?.let { recyclerView.removeItemDecoration(it) }
    }

    /**
     * The loading row is recognised by the holder's own view type, because getItemType has no
     * answer for that position. Other rows are routed by getItemType and cast to the holder
     * onCreateViewHolder built, so a type change without a rebuild throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) = when (holder.getItemViewType()) {
        // This runs each time RecyclerView binds the loading row, so onTableChanged can fire more
        // than once while that row exists.
        99 -> (holder as LoadingMoreViewHolder).loadMore()
        else -> when (getItemType(i)) {
            // HEADER_GAP has no branch here and falls through to the else, which leaves its
            // inflated layout untouched.
            ItemType.HEADER_SECTION -> bindHeaderSection(holder as HeaderSectionViewHolder, i)
            ItemType.HEADER_GROUP -> bindHeaderGroup(holder as HeaderGroupViewHolder, i)
            ItemType.HEADER_ACTION -> bindHeaderAction(holder as HeaderActionViewHolder, i)
            ItemType.FOOTER_TEXT -> bindFooterText(holder as FooterTextViewHolder, i)
            ItemType.FOOTER_LOGO -> bindFooterLogo(holder as FooterLogoViewHolder, i)
            ItemType.PLAIN -> bindPlainItem(holder as PlainViewHolder, i)
            ItemType.BUTTON -> bindButtonItem(holder as ButtonViewHolder, i)
            ItemType.DESCRIPTION -> bindDescriptionItem(holder as DescriptionViewHolder, i)
            ItemType.BULBS -> bindBulbsItem(holder as BulbsItemViewHolder, i)
            ItemType.TIME -> bindTimeItem(holder as TimeItemViewHolder, i)
            ItemType.DEVICE -> bindDeviceItem(holder as DeviceViewHolder, i)
            ItemType.DISCLOSURE -> bindDisclosureItem(holder as DisclosureTableItemViewHolder, i)
            ItemType.SWITCH -> bindSwitchItem(holder as SwitchTableItemViewHolder, i)
            ItemType.TICK -> bindTickItem(holder as TickTableItemViewHolder, i)
            ItemType.TAG -> bindTagItem(holder as TagTableItemViewHolder, i)
            ItemType.TEXT_INPUT -> bindTextInputItem(holder as TextInputTableItemViewHolder, i)
            ItemType.ACTION -> bindActionItem(holder as ActionTableItemViewHolder, i)
            ItemType.DOUBLE_ACTION -> bindDoubleActionItem(holder as DoubleActionTableItemViewHolder, i)
            ItemType.THUMBNAILS -> bindThumbnailsItem(holder as ThumbnailsViewHolder, i)
            else -> Unit
        }
    }

    /**
     * View types after which a gap may follow. Header, footer, text input, thumbnails, button,
     * description and loading rows never add one below.
     */
    private fun hasDividerBelow(i: Int): Boolean = when (i) {
        11, 10, 12, 13, 14, 16, 17, 19, 21, 25 -> true
        else -> false
    }

    /**
     * View types that accept a gap above. Unlike the below set, it also holds header action (3)
     * and text input (15), so those are separated from a preceding item row.
     */
    private fun hasDividerAbove(i: Int): Boolean = when (i) {
        3, 10, 15, 11, 12, 13, 14, 16, 17, 19, 21, 25 -> true
        else -> false
    }

    /**
     * The bind hooks do nothing by default, and a subclass overrides the ones for the types it
     * emits. A recycled holder whose hook is not overridden keeps the data its view last held.
     */
    protected open fun bindPlainItem(holder: PlainViewHolder, i: Int) {
    }

    protected open fun bindButtonItem(holder: ButtonViewHolder, i: Int) {
    }

    protected open fun bindDescriptionItem(holder: DescriptionViewHolder, i: Int) {
    }

    protected open fun bindBulbsItem(holder: BulbsItemViewHolder, i: Int) {
    }

    protected open fun bindTimeItem(holder: TimeItemViewHolder, i: Int) {
    }

    protected open fun bindDeviceItem(holder: DeviceViewHolder, i: Int) {
    }

    protected open fun bindDisclosureItem(holder: DisclosureTableItemViewHolder, i: Int) {
    }

    protected open fun bindSwitchItem(holder: SwitchTableItemViewHolder, i: Int) {
    }

    protected open fun bindTickItem(holder: TickTableItemViewHolder, i: Int) {
    }

    protected open fun bindTagItem(holder: TagTableItemViewHolder, i: Int) {
    }

    protected open fun bindTextInputItem(holder: TextInputTableItemViewHolder, i: Int) {
    }

    protected open fun bindActionItem(holder: ActionTableItemViewHolder, i: Int) {
    }

    protected open fun bindDoubleActionItem(holder: DoubleActionTableItemViewHolder, i: Int) {
    }

    protected open fun bindThumbnailsItem(holder: ThumbnailsViewHolder, i: Int) {
    }

    protected open fun bindHeaderSection(holder: HeaderSectionViewHolder, i: Int) {
    }

    protected open fun bindHeaderGroup(holder: HeaderGroupViewHolder, i: Int) {
    }

    protected open fun bindFooterText(holder: FooterTextViewHolder, i: Int) {
    }

    protected open fun bindFooterLogo(holder: FooterLogoViewHolder, i: Int) {
    }

    protected open fun bindHeaderAction(holder: HeaderActionViewHolder, i: Int) {
    }

    inner class HeaderSectionViewHolder(private val view: HeaderSection) : RecyclerView.ViewHolder(view) {
        /**
         * Assigning data to the view is all this does; it is meant to be called from an overriding
         * bindHeaderSection.
         */
        fun bind(data: HeaderData.Section) {
            view.data = data
        }
    }

    /**
     * Unlike the other holders, it extends StickyHeaderViewHolder and hands it the enclosing
     * adapter.
     */
    inner class HeaderGroupViewHolder(private val view: HeaderGroup) : StickyHeaderViewHolder(view, this@BaseTableViewAdapter) {
        fun bind(data: HeaderData.Group) {
            view.data = data
        }
    }

    /**
     * Listeners are set once when the holder is created, and getAdapterPosition() is read only
     * when the event fires. A recycled holder therefore reports the row it currently shows. During
     * pending removals that value can be RecyclerView.NO_POSITION.
     */
    inner class HeaderActionViewHolder(private val view: HeaderAction) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : HeaderAction.Listener {
                override fun onActionClicked(itemView: HeaderAction, view: View) {
                    this@BaseTableViewAdapter.getListener().onHeaderActionClick(getAdapterPosition(), itemView, view)
                }
            }
        }

    }

    inner class FooterTextViewHolder(private val view: FooterText) : RecyclerView.ViewHolder(view) {
        fun bind(data: FooterData.Text) {
            view.data = data
        }
    }

    inner class FooterLogoViewHolder(private val view: FooterLogo) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : FooterLogo.Listener {
                override fun onLogoClicked(itemView: FooterLogo) {
                    // Only the tapped FooterLogo view and the row position are passed on, with no
                    // extra view argument.
                    this@BaseTableViewAdapter.getListener().onFooterLogoClick(getAdapterPosition(), itemView)
                }
            }
        }

        fun bind(data: FooterData.Logo) {
            view.data = data
        }
    }

    /**
     * Inflated with attachToRoot false so RecyclerView can add the view itself. The same holder
     * also serves unknown view types.
     */
    inner class HeaderGapViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tableview_header_gap, parent, false))

    inner class PlainViewHolder(private val view: Plain) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Plain.Listener {
                override fun onClick(itemView: Plain) {
                    // Plain, Disclosure, Tick, Tag and Device rows all follow this pattern: one
                    // event, forwarded with the row position and the row view.
                    this@BaseTableViewAdapter.getListener().onPlainClick(getAdapterPosition(), itemView)
                }
            }
        }

        fun bind(data: TableData.Plain) {
            view.data = data
        }

    }

    inner class DisclosureTableItemViewHolder(private val view: Disclosure) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Disclosure.Listener {
                override fun onDisclosureClick(itemView: Disclosure) {
                    this@BaseTableViewAdapter.getListener().onDisclosureClick(getAdapterPosition(), itemView)
                }
            }
        }

        fun bind(data: TableData.Disclosure) {
            view.data = data
        }

    }

    inner class TickTableItemViewHolder(private val view: Tick) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Tick.Listener {
                override fun onTickClick(itemView: Tick) {
                    this@BaseTableViewAdapter.getListener().onTickClick(getAdapterPosition(), itemView)
                }
            }
        }

        fun bind(data: TableData.Tick) {
            view.data = data
        }

    }

    inner class SwitchTableItemViewHolder(private val view: Switch) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Switch.Listener {
                override fun onCheckedChanged(itemView: Switch, button: CompoundButton, checked: Boolean) {
                    // Passes the CompoundButton and its new checked state straight through, so the
                    // listener sees the toggle as the view reported it.
                    this@BaseTableViewAdapter.getListener().onSwitchChanged(getAdapterPosition(), itemView, button, checked)
                }
            }
        }

        fun bind(data: TableData.Switch) {
            view.data = data
        }
    }

    inner class TagTableItemViewHolder(private val view: Tag) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Tag.Listener {
                override fun onClick(itemView: Tag) {
                    this@BaseTableViewAdapter.getListener().onTagClick(getAdapterPosition(), itemView)
                }
            }
        }

        fun bind(data: TableData.Tag) {
            view.data = data
        }

    }

    inner class ActionTableItemViewHolder(private val view: Action) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Action.Listener {
                override fun onActionClick(itemView: Action, view: View) {
                    // The listener gets both the Action row view and the specific view that was
                    // clicked inside it.
                    this@BaseTableViewAdapter.getListener().onActionClick(getAdapterPosition(), itemView, view)
                }
            }
        }
    }

    inner class DoubleActionTableItemViewHolder(private val view: DoubleAction) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : DoubleAction.Listener {
                // The second action is reported through onDoubleActionLongClick and the first
                // through onDoubleActionClick.
                override fun onSecondActionClick(itemView: DoubleAction, view: View) {
                    this@BaseTableViewAdapter.getListener().onDoubleActionLongClick(getAdapterPosition(), itemView, view)
                }

                override fun onFirstActionClick(itemView: DoubleAction, view: View) {
                    this@BaseTableViewAdapter.getListener().onDoubleActionClick(getAdapterPosition(), itemView, view)
                }
            }
        }

        fun bind(data: TableData.DoubleAction) {
            view.data = data
        }
    }

    inner class TextInputTableItemViewHolder(private val view: TextInput) :
        RecyclerView.ViewHolder(view) {

        init {
            view.listener = object : TextInput.Listener {
                override fun onTextEdited(itemView: TextInput, view: AppCompatEditText, newText: String) {
                    this@BaseTableViewAdapter.getListener().onTextChanged(getAdapterPosition(), itemView, view, newText)
                }

                override fun onEditorAction2(itemView: TextInput, view: AppCompatEditText, actionId: Int, event: KeyEvent?): Boolean {
                    // Returns the listener's answer unchanged, so the listener decides whether the
                    // editor action is consumed. The event is passed through as given and may be
                    // null.
                    return this@BaseTableViewAdapter.getListener().onTextInputKey(getAdapterPosition(), itemView, view, actionId, event)
                }

            }
        }

        fun bind(data: TableData.TextInput) {
            view.data = data
        }
    }

    inner class BulbsItemViewHolder(private val view: Bulbs) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Bulbs.Listener {
                // Two positions travel together: the row's adapter position and the position the
                // Bulbs view reports for the bulb that was clicked or toggled.
                override fun onBulbClick(itemView: Bulbs, view: View, position: Int) {
                    this@BaseTableViewAdapter.getListener().onBulbsClick(getAdapterPosition(), itemView, view, position)
                }

                override fun onBulbToggled(itemView: Bulbs, view: View, position: Int, checked: Boolean) {
                    this@BaseTableViewAdapter.getListener().onBulbsToggle(getAdapterPosition(), itemView, view, position, checked)
                }
            }
        }

    }

    inner class ThumbnailsViewHolder(private val view: Thumbnails) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Thumbnails.Listener {
                override fun onItemClick(itemView: Thumbnails, view: View, position: Int) {
                    // As with Bulbs, the listener receives the row position plus the Thumbnails
                    // view's own item position.
                    this@BaseTableViewAdapter.getListener().onThumbnailClick(getAdapterPosition(), itemView, view, position)
                }
            }
        }
    }

    inner class TimeItemViewHolder(private val view: Time) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Time.Listener {
                override fun onActionClick(itemView: Time, view: View) {
                    // The Time view's action click reaches the listener as onTimeClick, together
                    // with the clicked view.
                    this@BaseTableViewAdapter.getListener().onTimeClick(getAdapterPosition(), itemView, view)
                }
            }
        }
    }


    inner class ButtonViewHolder(private val view: Button) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Button.Listener {
                override fun onButtonClick(itemView: Button, view: View) {
                    // Forwards the Button view and the clicked view to onButtonClick.
                    this@BaseTableViewAdapter.getListener().onButtonClick(getAdapterPosition(), itemView, view)
                }
            }
        }
    }

    /**
     * Has no listener and only displays the data set through bind.
     */
    inner class DescriptionViewHolder(private val view: Description) : RecyclerView.ViewHolder(view) {

        fun bind(data: TableData.Description) {
            view.data = data
        }
    }

    inner class DeviceViewHolder(private val view: Device) : RecyclerView.ViewHolder(view) {
        init {
            view.listener = object : Device.Listener {
                override fun onDeviceClick(itemView: Device) {
                    this@BaseTableViewAdapter.getListener().onDeviceClick(getAdapterPosition(), itemView)
                }
            }
        }

        fun bind(data: TableData.Device) {
            view.data = data
        }
    }

    /**
     * Inflates the loading layout; its only behaviour is loadMore, which onBindViewHolder calls.
     */
    inner class LoadingMoreViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_list_loading_more, parent, false)) {

        fun loadMore() {
            // Calls getListener() on the enclosing adapter, just like the explicitly qualified
            // calls in the other holders.
            getListener().onTableChanged()
        }
    }

    /**
     * The order of constants has no effect on view types, which getItemViewType maps explicitly. A
     * new constant also needs a holder in onCreateViewHolder and a branch in onBindViewHolder. If
     * it should get gaps, its code must also go into the divider sets.
     */
    enum class ItemType {
        // Table items
        DISCLOSURE,
        TICK,
        SWITCH,
        TAG,
        TEXT_INPUT,
        ACTION,
        DOUBLE_ACTION,
        BULBS,
        TIME,
        THUMBNAILS,
        PLAIN,
        BUTTON,
        DESCRIPTION,
        DEVICE,

        // Header items
        HEADER_GAP,
        HEADER_SECTION,
        HEADER_GROUP,
        HEADER_ACTION,

        // Footer items
        FOOTER_TEXT,
        FOOTER_LOGO
    }

    companion object
}
