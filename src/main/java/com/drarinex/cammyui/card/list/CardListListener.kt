/*
 * Gives empty default handlers for every click a card list can report, so a subclass overrides
 * only the events it needs. Each handler receives the adapter position, the card view and its data
 * item. Button handlers also take a button index or the button view. Every long-click handler
 * returns false by default, so a subclass that leaves one alone reports that long press as
 * unhandled.
 */
package com.drarinex.cammyui.card.list

import android.view.View

import com.drarinex.cammyui.card.ActionCard
import com.drarinex.cammyui.card.AlarmCard
import com.drarinex.cammyui.card.AlertCard
import com.drarinex.cammyui.card.ImageDetailCard
import com.drarinex.cammyui.card.ImageDetailE2ECard
import com.drarinex.cammyui.card.ImageHeaderCard
import com.drarinex.cammyui.card.WinHubCard

open class CardListListener {

    /**
     * The alarm card has five separate click targets. Each one reports the same position, card and
     * item.
     */
    open fun onAlarmClick(position: Int, card: AlarmCard, item: CardItem.Alarm) {
    }

    open fun onAlarmSecondaryClick(position: Int, card: AlarmCard, item: CardItem.Alarm) {
    }

    open fun onAlarmTertiaryClick(position: Int, card: AlarmCard, item: CardItem.Alarm) {
    }

    open fun onAlarmQuaternaryClick(position: Int, card: AlarmCard, item: CardItem.Alarm) {
    }

    open fun onAlarmQuinaryClick(position: Int, card: AlarmCard, item: CardItem.Alarm) {
    }

    open fun onAlertClick(position: Int, card: AlertCard, item: CardItem.Alert) {
    }

    /**
     * `index` tells which of the alert's buttons was tapped.
     */
    open fun onAlertButtonClick(position: Int, card: AlertCard, item: CardItem.Alert, index: Int) {
    }

    open fun onAlertLongClick(position: Int, card: AlertCard, item: CardItem.Alert): Boolean = false

    open fun onActionClick(position: Int, card: ActionCard, item: CardItem.Action) {
    }

    open fun onActionSecondaryClick(position: Int, card: ActionCard, item: CardItem.Action) {
    }

    open fun onActionLongClick(position: Int, card: ActionCard, item: CardItem.Action): Boolean = false

    open fun onImageDetailClick(position: Int, card: ImageDetailCard, item: CardItem.ImageDetail) {
    }

    open fun onImageDetailE2EClick(position: Int, card: ImageDetailE2ECard, item: CardItem.ImageDetailE2E) {
    }

    open fun onImageDetailLongClick(position: Int, card: ImageDetailCard, item: CardItem.ImageDetail): Boolean = false

    open fun onImageDetailE2ELongClick(position: Int, card: ImageDetailE2ECard, item: CardItem.ImageDetailE2E): Boolean = false

    open fun onImageHeaderClick(position: Int, card: ImageHeaderCard, item: CardItem.ImageHeader) {
    }

    open fun onImageHeaderButtonClick(position: Int, card: ImageHeaderCard, item: CardItem.ImageHeader, index: Int) {
    }

    /**
     * Receives the button view that was tapped, unlike the index-based button handlers.
     */
    open fun onWinHubButtonClick(position: Int, card: WinHubCard, item: CardItem.WinHub, button: View) {
    }

    open fun onImageHeaderLongClick(position: Int, card: ImageHeaderCard, item: CardItem.ImageHeader): Boolean = false

    /**
     * Called without a card or position because it is tied to the empty state, not to a card.
     */
    open fun onEmptyAction() {
    }
}
