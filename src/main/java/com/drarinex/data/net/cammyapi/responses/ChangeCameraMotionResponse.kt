/*
 * Holds the camera's motion-detection flag from a response, defaulting to false.
 */
package com.drarinex.data.net.cammyapi.responses

data class ChangeCameraMotionResponse(val motionEnabled: Boolean = false)
