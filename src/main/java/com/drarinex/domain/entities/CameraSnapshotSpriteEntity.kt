/*
 * Holds an immutable description of one sprite image for a camera: its height and width, image and
 * thumbnail URLs, a sprite count, a position and a timestamp. Equality, hashing and printing are
 * by value over all eight constructor properties, including the private thumbnailUrl.
 */
package com.drarinex.domain.entities

class CameraSnapshotSpriteEntity (

        val cameraId: String,
        val spriteHeight:Int,
        val spriteWidth:Int,
        val imageUrl: String,
        private val thumbnailUrl: String,
        val noOfSprite:Int,
        val spritePosition: Int,
        val timeStamp: Long
        ) {
    /**
     * Every property is a val, so an instance's equality and hash never change after construction,
     * and instances stay findable as set members or map keys.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is CameraSnapshotSpriteEntity &&
                cameraId == other.cameraId &&
                spriteHeight == other.spriteHeight &&
                spriteWidth == other.spriteWidth &&
                imageUrl == other.imageUrl &&
                thumbnailUrl == other.thumbnailUrl &&
                noOfSprite == other.noOfSprite &&
                spritePosition == other.spritePosition &&
                timeStamp == other.timeStamp
    }

    /**
     * Int properties add their own value, because Int.hashCode returns the value itself.
     * timeStamp, a Long, folds its 64 bits down to 32.
     */
    override fun hashCode(): Int {
        var result: Int = cameraId.hashCode()
        result = 31 * result + spriteHeight
        result = 31 * result + spriteWidth
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (thumbnailUrl.hashCode())
        result = 31 * result + (noOfSprite.hashCode())
        result = 31 * result + (spritePosition.hashCode())
        result = 31 * result + (timeStamp.hashCode())
        return result
    }

    /**
     * thumbnailUrl is private, so in the shown code this string, equals and hashCode are the only
     * places it can be seen.
     */
    override fun toString(): String {
        return "CameraSnapshotSpriteEntity(cameraId=$cameraId, spriteHeight=$spriteHeight, spriteWidth=$spriteWidth, imageUrl=$imageUrl, thumbnailUrl=$thumbnailUrl, noOfSprite=$noOfSprite, spritePosition=$spritePosition, timeStamp=$timeStamp)"
    }


}
