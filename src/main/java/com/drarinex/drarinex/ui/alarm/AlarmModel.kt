/*
 * Closed set of three singleton alarm states: Idel, Loading and Saved.
 */
package com.drarinex.drarinex.ui.alarm

sealed class AlarmModel{
    object Idel : AlarmModel()
    object Loading : AlarmModel()
    object Saved : AlarmModel()
}
