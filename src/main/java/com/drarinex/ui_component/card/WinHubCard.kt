/*
 * Shows a card with a title, subtitle, colored tag and an action button above one collapsible list
 * of items. Assigning data fills the views and builds a fresh ItemsExpandableAdapter holding a
 * single group whose header text is the items summary. Tapping that header expands or collapses
 * the rows and turns the arrow indicator. The adapter keeps its RecyclerView only between attach
 * and detach so it can reach the header holder on click. Button taps reach the optional listener
 * together with the current data.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.interfaces.Color
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.widgets.NonScrollableLinearLayoutManager
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class WinHubCard constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr) {
    private val title: TextView
    private val tagView: View
    private val subtitle: TextView
    private val tagText: TextView
    private val recyclerView: RecyclerView
    private val icon: AppCompatImageView
    private val actionButton: View

    override val layoutId: Int
        get() = R.layout.card_winhub

    /**
     * Every assignment, null included, rewrites all views and replaces the list adapter. With null
     * the texts are cleared, the button is hidden, the tag falls back to Color.BASE and the list
     * gets one group with a null title and no items.
     */
    var data: CardData.WinHub? = null
        set(value) {
            field = value

            title.text = value?.title
            tagText.text = value?.tagText
            subtitle.text = value?.subTitle
            actionButton.visibility =
                if (value?.showButtonIcon == true) VISIBLE else GONE
            tagView.setBackgroundResource(if (value?.tagColor != null) value.tagColor.getResId() else Color.BASE.getResId())
            // Setting a new adapter makes RecyclerView detach the previous one, whose
            // onDetachedFromRecyclerView removes its decoration, so spacing is not stacked across
            // reassignments.
            recyclerView.adapter = ItemsExpandableAdapter(
                listOf(
                    ItemsExpandableAdapter.ItemsExpandableGroup(
                        value?.itemsSummary,
                        value?.items ?: listOf()
                    )
                ),
                context
            )
        }

    /**
     * Called only from the action button, and only while data is non-null.
     */
    var listener: Listener? = null

    init {
        title = findViewById(R.id.title)
        tagView = findViewById(R.id.tag)
        subtitle = findViewById(R.id.subtitle)
        tagText = findViewById(R.id.tag_text)
        recyclerView = findViewById(R.id.list)
        icon = findViewById(R.id.icon)
        actionButton = findViewById(R.id.action_button)

        setBackgroundResource(R.drawable.card_background)
        recyclerView.layoutManager = NonScrollableLinearLayoutManager(context)
        ImageViewCompat.setImageTintList(icon, resources.getColorStateList(R.color.button_states))
        Icon.setIcon(icon, Icon.MORE_VERTICAL)
        actionButton.setOnClickListener {
            // Taps made before any data is set are ignored.
            data?.let { data ->
                listener?.onButtonClick(this@WinHubCard, data, actionButton)
            }
        }
    }

    fun reset() {

    }

    /**
     * Flat adapter positions mix header rows and child rows, and expansion state is tracked by the
     * library base class, so the flat count changes as groups open and close.
     */
    class ItemsExpandableAdapter(
        groups: List<ExpandableGroup<CardData.WinHub.Item>>,
        private val context: Context
    ) : ExpandableRecyclerViewAdapter<ItemsExpandableAdapter.TitleViewHolder, ItemsExpandableAdapter.ItemViewHolder>(groups) {

        /**
         * Non-null only while attached; onGroupClick uses it to find the visible header holder.
         */
        private var recyclerView: RecyclerView? = null
        private val itemDecoration: RecyclerView.ItemDecoration =
            object : RecyclerView.ItemDecoration() {
                // Read once when the adapter is built and truncated to whole pixels when applied.
                private val margin =
                    context.resources.getDimension(R.dimen.small)

                // Adds bottom spacing to every row except the first and the last
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val itemPosition: Int = parent.getChildAdapterPosition(view)
                    // itemCount is this adapter's current flat count, so it follows expansion. For
                    // example, one group with three items expanded gives flat positions 0 (header)
                    // through 3, so itemCount is 4: positions 1 and 2 get the margin, 0 and 3 do
                    // not. Collapsed, only the header is left and nothing gets a margin.
                    if (itemPosition != 0 && itemPosition != itemCount - 1) {
                        outRect.bottom = margin.toInt()
                    }
                }
            }

        /**
         * Reverses onAttachedToRecyclerView so the decoration does not stay on a list this adapter
         * no longer feeds.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)

            recyclerView.removeItemDecoration(itemDecoration)
            this.recyclerView = null
        }

        override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.card_winhub_expandable_list_item,
                    parent,
                    false
                )
            return ItemViewHolder(itemView)
        }

        override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
            val titleView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.card_winhub_expandable_list_title,
                    parent,
                    false
                )
            return TitleViewHolder(titleView)
        }

        override fun onBindGroupViewHolder(
            holder: TitleViewHolder,
            flatPosition: Int,
            group: ExpandableGroup<*>
        ) {
            // The cast holds because the card only ever builds ItemsExpandableGroup instances.
            holder.bind(group as ItemsExpandableGroup, isGroupExpanded(group))
        }

        /**
         * The base call toggles the group first, so isGroupExpanded then reports the new state. If
         * the header holder is not currently laid out the lookup yields null, and the arrow is
         * only set on a later bind.
         */
        override fun onGroupClick(flatPos: Int): Boolean {
            val result = super.onGroupClick(flatPos)
            val holder = recyclerView?.findViewHolderForAdapterPosition(flatPos) as? TitleViewHolder
            holder?.rotateIndicator(isGroupExpanded(flatPos))
            return result
        }

        override fun onBindChildViewHolder(
            holder: ItemViewHolder,
            flatPosition: Int,
            group: ExpandableGroup<*>,
            childIndex: Int
        ) {
            // childIndex is the row's index inside its group, not the flat position.
            val item: CardData.WinHub.Item = (group as ItemsExpandableGroup).items[childIndex]
            holder.bind(item)
        }

        /**
         * Keeps the RecyclerView for onGroupClick and adds the spacing decoration;
         * onDetachedFromRecyclerView undoes both.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            recyclerView.addItemDecoration(itemDecoration)
            this.recyclerView = recyclerView
        }

        inner class TitleViewHolder(itemView: View) :
            GroupViewHolder(itemView) {

            private val title: TextView = itemView.findViewById(R.id.title)
            private val indicator: AppCompatImageView = itemView.findViewById(R.id.indicator)

            init {
                indicator.setImageResource(R.drawable.ic_arrow_bottom)
            }

            /**
             * A group with no items has nothing to expand, so its arrow is hidden instead of
             * rotated.
             */
            fun bind(group: ItemsExpandableGroup, expanded: Boolean) {
                title.text = group.title

                if (group.items.isEmpty()) {
                    indicator.visibility = View.GONE
                } else {
                    indicator.visibility = View.VISIBLE
                    rotateIndicator(expanded)
                }
            }

            /**
             * Builds a new matrix on every call rather than adding to the current one, so repeated
             * calls never accumulate rotation. When expanded, the arrow turns 180 degrees about
             * the view's center (for a 48 by 48 px indicator, the pivot is 24, 24); when collapsed
             * it gets the identity matrix. The MATRIX scale type is needed for imageMatrix to take
             * effect.
             */
            fun rotateIndicator(expanded: Boolean) {
                val matrix = Matrix()
                indicator.scaleType = ImageView.ScaleType.MATRIX
                if (expanded) {
                    matrix.postRotate(
                        180f,
                        (indicator.width / 2).toFloat(),
                        (indicator.height / 2).toFloat()
                    )
                } else {
                    matrix.postRotate(
                        0f,
                        (indicator.width / 2).toFloat(),
                        (indicator.height / 2).toFloat()
                    )
                }
                indicator.imageMatrix = matrix
            }
        }

        inner class ItemViewHolder(itemView: View) :
            ChildViewHolder(itemView) {

            private val itemTitle: TextView = itemView.findViewById(R.id.item_title)
            private val tagView: TextView = itemView.findViewById(R.id.tag)
            private val indicator: AppCompatImageView = itemView.findViewById(R.id.indicator)

            /**
             * The item's tagColor drives both the tag text color and the indicator tint, so the
             * two always match.
             */
            fun bind(data: CardData.WinHub.Item) {
                itemTitle.text = data.title
                tagView.text = data.tag
                tagView.setTextColor(context.resources.getColor(data.tagColor.getResId()))
                ImageViewCompat.setImageTintList(
                    indicator,
                    context.resources.getColorStateList(data.tagColor.getResId())
                )
            }
        }

        class ItemsExpandableGroup constructor(
            title: String?,
            items: List<CardData.WinHub.Item>
        ) :
            ExpandableGroup<CardData.WinHub.Item>(title, items)
    }

    /**
     * Receives the card, its current data and the action button view that was tapped.
     */
    interface Listener {
        fun onButtonClick(card: WinHubCard, data: CardData.WinHub, view: View)
    }
}
