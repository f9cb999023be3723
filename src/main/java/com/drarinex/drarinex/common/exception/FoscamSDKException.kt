/*
 * Exception holding two integer codes, errorCode and errorMessage, without message text.
 */
package com.drarinex.drarinex.common.exception

/**
 * Foscam SDK exception
 */
class FoscamSDKException(val errorCode: Int, val errorMessage: Int) : Exception() {

  companion object
}
