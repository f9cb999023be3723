/*
 * Holds one registered device of an account as an immutable value whose equality, hash and text
 * form are all built from the same six fields in the same order.
 */
package com.drarinex.domain.entities

class AccountDeviceEntity(
    val id: String,
    val platform: PLATFORM?,
    val build: String?,
    val model: String?,
    val endpoint: String?,
    val token: String?
) {

    /**
     * A null platform means none was given; under equals it matches only another null platform.
     */
    enum class PLATFORM {
        ANDROID,
        IOS
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountDeviceEntity) return false

        if (id != other.id) return false
        if (platform != other.platform) return false
        if (build != other.build) return false
        if (model != other.model) return false
        if (endpoint != other.endpoint) return false
        if (token != other.token) return false

        return true
    }

    /**
     * Folds the fields with the usual multiply-by-31 step, starting from id. Each null field adds
     * 0, and Int overflow wraps silently, so equal objects always get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (build?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (endpoint?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountDeviceEntity(id=$id, platform=$platform, build=$build, model=$model, endpoint=$endpoint, token=$token)"
    }
}
