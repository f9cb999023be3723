package com.drarinex.data.net.cammyapi.syncFunctions

/**
 * The per-camera snooze countdowns; the interface is the one of the older sync functions package.
 */
typealias CountDownManager = com.drarinex.drarinex.data.net.syncFunctions.CountDownManager
