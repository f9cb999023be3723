/*
 * Gives every card list callback an empty default, so a listener subclass overrides only the
 * events it handles. It covers alarm, alert, camera, business camera, event, E2E event and WinHub
 * cards, plus the empty-state and load-more rows. Each card callback receives the row position and
 * the card view itself. The long-click hooks return false unless a subclass overrides them.
 */
package com.drarinex.ui_component.card.list

import android.view.View
import com.drarinex.ui_component.card.AlarmCard
import com.drarinex.ui_component.card.AlertCard
import com.drarinex.ui_component.card.BusinessCameraCard
import com.drarinex.ui_component.card.CameraCard
import com.drarinex.ui_component.card.EventCard
import com.drarinex.ui_component.card.EventE2ECard
import com.drarinex.ui_component.card.WinHubCard

open class BaseCardListListener {

    open fun onAlarmCardDelete(position: Int, data: AlarmCard) {
    }

    open fun onAlarmCardDismiss(position: Int, data: AlarmCard) {}

    open fun onAlarmCardEdit(position: Int, data: AlarmCard) {}

    open fun onAlarmCardClick(position: Int, data: AlarmCard) {}

    open fun onAlertCardClick(position: Int, data: AlertCard) {}

    open fun onAlertCardLongClick(position: Int, data: AlertCard): Boolean {
        return false
    }

    open fun onAlertCardAction(position: Int, data: AlertCard, action: Int) {}

    open fun onAlarmCardAction(position: Int, data: AlarmCard) {}

    open fun onAlarmArmClick(position: Int, data: AlarmCard) {}

    open fun onAlarmAutoClick(position: Int, data: AlarmCard) {}

    open fun onAlarmDisarmClick(position: Int, data: AlarmCard) {}

    open fun onAlarmScheduleClick(position: Int, data: AlarmCard) {}

    open fun onAlarmSettingsClick(position: Int, data: AlarmCard) {}

    open fun onBusinessCameraCardClick(position: Int, data: BusinessCameraCard) {
    }

    open fun onBusinessCameraCardAction(position: Int, data: BusinessCameraCard, view: View) {
    }

    open fun onCameraCardAction(position: Int, data: CameraCard, view: View) {}

    open fun onCameraCardButtonClick(position: Int, data: CameraCard, view: View) {}

    open fun onBusinessCameraCardButtonClick(position: Int, data: BusinessCameraCard, view: View) {
    }

    open fun onCameraCardClick(position: Int, data: CameraCard) {}

    open fun onCameraCardLongClick(position: Int, data: CameraCard): Boolean {
        return false
    }

    open fun onEventCardClick(position: Int, data: EventCard) {}

    open fun onEventCardLongClick(position: Int, data: EventCard): Boolean {
        return false
    }

    open fun onEventE2ECardClick(position: Int, data: EventE2ECard) {}

    open fun onEventE2ECardLongClick(position: Int, data: EventE2ECard): Boolean {
        return false
    }

    /**
     * data is the WinHubCard view, not its CardData.WinHub; read the data from the card if it is
     * needed.
     */
    open fun onWinHubCardButtonClick(position: Int, data: WinHubCard, view: View) {}

    open fun onEmptyAction() {}

    /**
     * The empty item's action button; by default passed on to onViewClick and onEmptyAction.
     */
    open fun onEmptyActionClick(position: Int, view: View) {
        // The generic view click is reported before onEmptyAction. An override that does not call
        // super receives neither of them.
        onViewClick(position, view)
        onEmptyAction()
    }

    /**
     * The loading row at the end of the list was bound: the next page is wanted.
     */
    open fun onLoadMore() {}

    /**
     * Generic click hook; the default onEmptyActionClick routes through it.
     */
    open fun onViewClick(position: Int, view: View) {}
}
