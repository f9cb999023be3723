/*
 * Holds alarm accounts as a list that Gson turns into JSON and back, with each account identified
 * by its email.
 */
package com.drarinex.domain

import com.google.gson.Gson
import java.io.Serializable

/**
 * This class is to be used for serialization/deserialization
 * between JSON and Kotlin
 */
class AlarmAccountList : ArrayList<AlarmAccountList.AlarmAccount>(), Serializable {
    class AlarmAccount(
        val email: String,
    ) {
        var enabled: Boolean? = null
        var notified: Boolean? = null
        var label: String? = null
        var verified: Boolean? = null

        /**
         * Accounts with the same email are equal even if their enabled, notified, label or
         * verified values differ, so contains and remove on the list match by email alone.
         */
        override fun equals(other: Any?): Boolean {
            return other is AlarmAccount && email == other.email
        }

        override fun hashCode(): Int {
            return email.hashCode()
        }
    }

    companion object {
        fun toJson(alarmAccountList: AlarmAccountList): String {
            val gson = Gson()
            return gson.toJson(alarmAccountList)
        }

        /**
         * Any exception thrown while parsing, such as one from malformed JSON, is caught and
         * turned into a null result.
         */
        fun fromJson(json: String): AlarmAccountList? {
            val gson = Gson()
            return try {
                gson.fromJson(json, AlarmAccountList::class.java)
            }
            catch (x: Exception) {
                null
            }
        }
    }
}
