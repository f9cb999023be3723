package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName

/**
 * The response for retrieving camera snapshot sprite.
 */
data class GetCameraSnapshotSpriteResponse(
    /***
     * The id of the camera snapshot sprite.
     */
    val id: String,

    /***
     * The id of the camera this snapshot sprite comes from.
     */
    val cameraId: String,

    @SerializedName(value = "height")
    val spriteHeight: Int,
    @SerializedName(value = "width")
    val spriteWidth: Int,

    /***
     * The url of the image
     */
    val imageUrl: String,

    /***
     * The url of the thumbnail
     */
    val thumbnailUrl: String,

    @SerializedName(value = "sprite_number_of_tiles")
    val noOfSprite: Int,
    val spritePosition: Int,
    val timeStamp: Long
)
