/*
 * Holds alarm contacts as a list that Gson turns into JSON and back, with each contact identified
 * by its id.
 */
package com.drarinex.domain

import com.google.gson.Gson
import java.io.Serializable

/**
 * This class is to be used for serialization/deserialization
 * between JSON and Kotlin
 */
class AlarmContactList : ArrayList<AlarmContactList.AlarmContact>(), Serializable {
    class AlarmContact(
        val id: String,
    ) {
        var displayName: String? = null
        var familyName: String? = null
        var phoneNumber: String? = null
        var emailAddress: String? = null

        /**
         * Contacts with the same id are equal whatever their name, phone or email fields hold, so
         * list lookups treat them as duplicates.
         */
        override fun equals(other: Any?): Boolean {
            return other is AlarmContact && id == other.id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    companion object {
        fun toJson(v: AlarmContactList): String {
            val gson = Gson()
            return gson.toJson(v)
        }

        /**
         * Any exception Gson raises while parsing is swallowed here, so callers see only null on
         * failure.
         */
        fun fromJson(json: String): AlarmContactList? {
            val gson = Gson()
            return try {
                gson.fromJson(json, AlarmContactList::class.java)
            }
            catch (x: Exception) {
                null
            }
        }
    }
}
