/*
 * Holds one account's access entry for a camera: numeric read, write, share and delete values plus
 * camera id, email and a flag, all optional and compared by value. The hash folds the same seven
 * fields in the order equals checks them, and each null adds 0.
 */
package com.drarinex.domain.entities

class CameraAccountEntity(
    val read: Int? = null,
    val write: Int? = null,
    val share: Int? = null,
    val delete: Int? = null,
    val cameraId: String? = null,
    val email: String? = null,
    val inValue: Boolean? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraAccountEntity) return false

        if (read != other.read) return false
        if (write != other.write) return false
        if (share != other.share) return false
        if (delete != other.delete) return false
        if (cameraId != other.cameraId) return false
        if (email != other.email) return false
        if (inValue != other.inValue) return false

        return true
    }

    override fun hashCode(): Int {
        // The fold starts from read rather than from an id. An entry with every field null
        // therefore hashes to 0, since each step computes 31 * 0 + 0.
        var result = read?.hashCode() ?: 0
        result = 31 * result + (write?.hashCode() ?: 0)
        result = 31 * result + (share?.hashCode() ?: 0)
        result = 31 * result + (delete?.hashCode() ?: 0)
        result = 31 * result + (cameraId?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (inValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The flag is printed under the label in, so logged text shows in= rather than inValue=.
        return "CameraAccountEntity(read=$read, write=$write, share=$share, delete=$delete, cameraId=$cameraId, email=$email, in=$inValue)"
    }
}
