/*
 * Turns a list of hubs into rows for a card list: one card per hub, or a single empty-state row
 * when the list is empty. setWinHubs replaces the data and refreshes the list. bindWinHubCard
 * builds each card's title, online tag, last-updated line and one row per camera, and asks
 * WinHubListViewModel for camera names and whether the current user owns the hub. Card button
 * clicks are mapped from their position back to a hub and passed on to the outside Listener, if
 * one is set.
 */
package com.drarinex.drarinex.ui.winhub

import android.content.Context
import android.view.View
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.domain.entities.WinHubEntity
import com.drarinex.ui_component.card.WinHubCard
import com.drarinex.ui_component.card.list.BaseCardListAdapter
import com.drarinex.ui_component.card.list.BaseCardListListener
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.card.list.EmptyData
import com.drarinex.ui_component.interfaces.Color

class WinHubListAdapter(context: Context, private val viewModel: WinHubListViewModel) : BaseCardListAdapter(context) {
    /**
     * setWinHubs stores a copy, so later changes to the caller's list do not show up until
     * setWinHubs is called again.
     */
    private var winHubs = ArrayList<WinHubEntity>()

    private var cardListener: BaseCardListListener = object : BaseCardListListener() {
        override fun onWinHubCardButtonClick(position: Int, card: WinHubCard, button: View) {
            // getWinHub returns null for positions outside the list, such as the empty-state row,
            // so no click is forwarded for them.
            getWinHub(position)?.let {
                listener?.onButtonClick(button, it)
            }
        }
    }

    interface Listener {
        fun onButtonClick(view: View, winHub: WinHubEntity)
    }

    /**
     * While this is null, button clicks are dropped.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getListener(): BaseCardListListener {
        return cardListener
    }

    override fun getItemType(position: Int): ItemType {
        // Every position gets the same type: cards when there are hubs, otherwise the single row
        // is the empty state.
        return if (winHubs.isNotEmpty()) {
            ItemType.CARD_WIN_HUB
        } else {
            ItemType.EMPTY
        }
    }

    /**
     * Never less than one, so the empty-state row has a position. For example, 0 hubs gives 1
     * EMPTY row and 3 hubs give 3 cards.
     */
    override fun getDataCount(): Int = Math.max(1, winHubs.size)

    fun getWinHub(pos: Int): WinHubEntity? {
        return if (pos < 0 || pos >= winHubs.size) {
            null
        } else {
            winHubs[pos]
        }
    }

    fun setWinHubs(winHubs: List<WinHubEntity>) {
        this.winHubs = ArrayList(winHubs)
        notifyDataSetChanged()
    }

    override fun bindEmpty(holder: EmptyViewHolder, position: Int) {
        holder.bind(EmptyData.SingleAction(context.getString(R.string.win_hub_list_empty), "", R.drawable.ic_play))
    }

    override fun bindWinHubCard(holder: WinHubCardViewHolder, position: Int) {
        getWinHub(position)?.let { winHub: WinHubEntity ->
            val card = CardData.WinHub(
                title = winHub.name ?: context.getString(R.string.win_hub_no_name),
                tagText = if (winHub.online) "Online" else "Offline",
                subTitle = formatTimestamp(winHub.updatedAt),
                tagColor = if (winHub.online) Color.SUCCESS else Color.DANGER,
                showButtonIcon = viewModel.isCurrentUser(winHub.ownerId)
            )
            val cameraItems = ArrayList<CardData.WinHub.Item>()
            // Counts only cameras that are both enabled and recording. For example, with one
            // enabled recording camera, one disabled camera flagged as recording and one idle
            // camera, the count is 1.
            var recordingCount = 0
            winHub.cameras.forEach {
                if (it.enabled && it.recording) recordingCount++

                val name = viewModel.getCameraName(it.cameraId!!) ?: "Unknown"
                // The checks run in order, so an offline hub shows every camera as Unknown with
                // the warning colour, even when the camera is flagged as recording. A disabled
                // camera comes next, then the recording state.
                val info = when {
                    winHub.online.not() -> "Unknown"
                    it.enabled.not() -> "Disabled"
                    it.recording -> "Recording"
                    else -> "Not Recording"
                }
                val tint = when {
                    winHub.online.not() -> Color.WARNING
                    it.enabled.not() -> Color.DANGER
                    it.recording -> Color.SUCCESS
                    else -> Color.DANGER
                }
                cameraItems.add(CardData.WinHub.Item(name, info, tint))
            }
            // With the counts above this reads "1 / 3 cameras recording". A hub with no cameras
            // shows "No cameras" instead.
            card.itemsSummary =
                if (winHub.cameras.isNotEmpty()) "$recordingCount / ${winHub.cameras.size} cameras recording"
                else "No cameras"
            card.items = cameraItems

            holder.bind(card)
        }
    }

    private fun formatTimestamp(timestamp: String?): String {
        // The timestamp is read as whole seconds and multiplied by 1000 to get milliseconds, so
        // "1500" becomes 1500000. A null timestamp shows "Unknown".
        val relativeTime: CharSequence = (timestamp?.let {
            DateUtils.formatRelativeTime(context, System.currentTimeMillis(), it.toLong() * 1000)
        } ?: "Unknown")
        // The relative time, or "Unknown", is placed into the last-updated format string.
        return context.getString(R.string.win_hub_last_updated, relativeTime)
    }
}
