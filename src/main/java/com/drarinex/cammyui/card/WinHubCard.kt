/*
 * Shows a card with a title, a coloured tag, an overflow action button and a list holding one
 * expandable group of items. Assigning `item` fills the header views and installs a fresh
 * `ItemsExpandableAdapter` built from the item's summary and items. Tapping the group header
 * expands or collapses it, and the adapter rotates that header's arrow to match. Tapping the
 * action button reports the current item, the card and the button to `listener`, but only while an
 * item is set.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.graphics.Matrix
import android.support.v4.widget.ImageViewCompat
import android.support.v7.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.interfaces.Color
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.ui_component.widgets.NonScrollableLinearLayoutManager
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class WinHubCard(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr) {

    private val titleView = findViewById<TextView>(R.id.title)
    private val tagView = findViewById<View>(R.id.tag)
    private val tagTextView = findViewById<TextView>(R.id.tag_text)
    private val list = findViewById<RecyclerView>(R.id.list)
    private val icon = findViewById<AppCompatImageView>(R.id.icon)
    private val actionButton = findViewById<View>(R.id.action_button)

    var listener: Listener? = null

    /**
     * Each assignment replaces the list adapter, so any expansion state held by the previous
     * adapter is lost. A null item clears both texts, falls back to the BASE tag colour and builds
     * a group with a null title and no items.
     */
    var item: CardItem.WinHub? = null
        set(value) {
            field = value
            titleView.text = field?.title
            tagTextView.text = field?.tagText
            // With no item or no tagColor, the tag background uses Color.BASE's colour resource.
            tagView.setBackgroundResource(field?.tagColor?.getColorRes() ?: Color.BASE.getColorRes())
            // There is always exactly one group. If items is null, the group is empty and its
            // header hides the expand arrow.
            val expandableItems = listOf(ItemsExpandableAdapter.ItemsExpandableGroup(
                    field?.itemsSummary,
                    field?.items ?: listOf()
            ))
            val adapter = ItemsExpandableAdapter(expandableItems)
            list.adapter = adapter
        }

    /**
     * The tint list is applied to `icon` before the MORE_VERTICAL icon is set on it.
     */
    init {
        setBackgroundResource(R.drawable.card_background)
        list.layoutManager = NonScrollableLinearLayoutManager(context)
        val colorStateList = resources.getColorStateList(R.color.button_states)
        ImageViewCompat.setImageTintList(icon, colorStateList)
        Icon.setIcon(icon, Icon.MORE_VERTICAL)
        // Clicks made while `item` is null are dropped. The button view itself is passed along
        // with the card and item.
        actionButton.setOnClickListener {
            item?.let {
                listener?.onActionClick(this@WinHubCard, it, actionButton)
            }
        }
    }

    /**
     * This is a getter, not a stored field, so it yields the card layout even if BaseCard reads it
     * before this class's own initializers run.
     */
    override val layoutId: Int
        get() = R.layout.card_winhub

    fun reset() {
    }

    override val borderWidth: Int
        get() = 0

    /**
     * Shows each ItemsExpandableGroup as a title row followed by its child item rows. It keeps a
     * reference to its RecyclerView only while attached, so a click can find the clicked header's
     * view holder.
     */
    class ItemsExpandableAdapter(groups: List<ExpandableGroup<*>>) : ExpandableRecyclerViewAdapter<ItemsExpandableAdapter.TitleViewHolder, ItemsExpandableAdapter.ItemViewHolder>(groups) {

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)

            // The reference is cleared on detach, so the adapter stops holding the view after
            // leaving it.
            this.recyclerView = null
        }

        /**
         * The base adapter toggles the group first, so isGroupExpanded(flatPos) already reports
         * the new state and the arrow turns without a rebind. Its return value is passed through
         * unchanged. If the header holder is not found, for example while detached, only the
         * rotation is skipped. The next bind then sets the arrow from the group's state.
         */
        override fun onGroupClick(flatPos: Int): Boolean = super.onGroupClick(flatPos).also {
            (recyclerView?.findViewHolderForAdapterPosition(flatPos) as? TitleViewHolder)?.rotateIndicator(isGroupExpanded(flatPos))
        }

        private var recyclerView: RecyclerView? = null

        override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
                TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_winhub_expandable_list_title, parent, false))

        override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_winhub_expandable_list_item, parent, false))

        override fun onBindGroupViewHolder(holder: TitleViewHolder, flatPos: Int, group: ExpandableGroup<*>) {
            // The cast holds because the `item` setter only ever builds ItemsExpandableGroup
            // instances.
            holder.bind(group as ItemsExpandableGroup, isGroupExpanded(group))
        }

        override fun onBindChildViewHolder(holder: ItemViewHolder, flatPos: Int, group: ExpandableGroup<*>, childIndex: Int) {
            // childIndex indexes straight into the group's items list.
            holder.bind((group as ItemsExpandableGroup).items[childIndex])
        }

        inner class TitleViewHolder(itemView: View) : GroupViewHolder(itemView) {

            private val titleView = itemView.findViewById<TextView>(R.id.title)
            private val indicator = itemView.findViewById<AppCompatImageView>(R.id.indicator)

            init {
                indicator.setImageResource(R.drawable.ic_arrow_bottom)
            }

            fun bind(group: ItemsExpandableGroup, expanded: Boolean) {
                titleView.text = group.title
                // A group without items has nothing to expand, so its arrow is hidden rather than
                // rotated.
                if (group.items.isEmpty()) {
                    indicator.visibility = View.GONE
                } else {
                    indicator.visibility = View.VISIBLE
                    rotateIndicator(expanded)
                }
            }

            /**
             * Rotates the arrow about the view's centre, using integer halves of its size. For a
             * 48×48 view the pivot is (24, 24); a 25-pixel width gives 12. Expanded turns the
             * bottom-pointing arrow 180° to point up. Collapsed applies a 0° rotation, which is
             * the identity. MATRIX scale type makes the drawable render with exactly this matrix.
             */
            fun rotateIndicator(expanded: Boolean) {
                val matrix = Matrix()
                indicator.scaleType = ImageView.ScaleType.MATRIX
                if (expanded) {
                    matrix.postRotate(180f, (indicator.width / 2).toFloat(), (indicator.height / 2).toFloat())
                } else {
                    matrix.postRotate(0f, (indicator.width / 2).toFloat(), (indicator.height / 2).toFloat())
                }
                indicator.imageMatrix = matrix
            }
        }

        class ItemViewHolder(itemView: View) : ChildViewHolder(itemView) {

            private val titleView = itemView.findViewById<TextView>(R.id.item_title)
            private val tagView = itemView.findViewById<TextView>(R.id.tag)
            private var actionTag = itemView.findViewById<RoundCornerFrameLayout>(R.id.action_tag)

            /**
             * Fills the title, the tag text and the action tag's background colour from one child
             * item.
             */
            fun bind(item: CardItem.WinHub.Item) {
                titleView.text = item.title
                tagView.text = item.tag
                actionTag.setBackgroundResource(item.tagColor.getColorRes())
            }
        }

        /**
         * `name` becomes the header title and may be null. `items` are the children shown when the
         * group is expanded.
         */
        class ItemsExpandableGroup(name: String?, items: List<CardItem.WinHub.Item>)
            : ExpandableGroup<CardItem.WinHub.Item>(name, items)
    }

    /**
     * Implemented by the owner of the card to receive action-button taps.
     */
    interface Listener {
        fun onActionClick(card: WinHubCard, item: CardItem.WinHub, view: View)
    }
}
