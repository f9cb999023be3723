/*
 * Sealed set of screen states for alarm settings: idle, loading or deleted.
 */
package com.drarinex.drarinex.ui.alarm

sealed class AlarmSettingUiModel {
    class Idle: AlarmSettingUiModel()
    class Loading: AlarmSettingUiModel()
    class Deleted: AlarmSettingUiModel()
}
