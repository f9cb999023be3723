/*
 * Carries a login result: an optional access token and an optional flag saying whether a new
 * password is needed. equals and hashCode use the same two fields, so equal instances hash alike.
 */
package com.drarinex.domain

class LoginDTO (
    val accessToken: String?,
    val newPasswordRequired: Boolean?
) {

    override fun toString(): String {
        return "LoginDTO(accessToken=$accessToken, newPasswordRequired=$newPasswordRequired)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LoginDTO) {
            return false
        }
        return (this.accessToken == other.accessToken &&
                this.newPasswordRequired == other.newPasswordRequired)
    }

    override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        // A null flag contributes 0, the same as a null token does on the line above.
        result = 31 * result + (newPasswordRequired?.hashCode() ?: 0)
        return result
    }
}
