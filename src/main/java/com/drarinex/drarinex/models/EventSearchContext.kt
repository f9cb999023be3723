/*
 * Carries the filters for an event search (camera ids, a selected event id, an optional time
 * window and a limit) and can be passed between Android components as a Parcelable. Builder
 * gathers the same values through chained calls, and build() copies them into a new instance. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them: string
 * list, string, two dates, int.
 */
package com.drarinex.drarinex.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class EventSearchContext(
        var cameraIds: List<String> = listOf(),
        var selectedEventId: String? = null,
        var minTimestamp: Date? = null,
        var maxTimestamp: Date? = null,
        var limit: Int = 0
) : Parcelable {
    /**
     * The list is written from a non-null property, so the !! holds for parcels produced by
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            parcel.readString(),
            parcel.readValue(Date::class.java.classLoader) as Date?,
            parcel.readValue(Date::class.java.classLoader) as Date?,
            parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(cameraIds)
        dest.writeString(selectedEventId)
        // writeValue records null as well as a Date, and readValue in the constructor gives null
        // back.
        dest.writeValue(minTimestamp)
        dest.writeValue(maxTimestamp)
        dest.writeInt(limit)
    }

    override fun describeContents() = 0

    class Builder {
        var cameraIds: List<String> = listOf()
        var minTimestamp: Date? = null
        var maxTimestamp: Date? = null
        var selectedEventId: String? = null
        var limit: Int = 0

        fun cameraId(cameraId: String?): Builder {
            // Replaces any list set earlier: null gives an empty list, and a non-null id gives a
            // one-element list.
            cameraIds = if (cameraId == null) listOf() else arrayListOf(cameraId)

            return this
        }

        fun cameraIds(cameraIds: List<String>): Builder {
            this.cameraIds = cameraIds

            return this
        }

        /**
         * These setters take non-null values, so once a nullable field has been set through the
         * Builder it cannot be cleared back to null.
         */
        fun selectedEventId(selectedEventId: String): Builder {
            this.selectedEventId = selectedEventId

            return this
        }

        fun minTimestamp(minTimestamp: Date): Builder {
            this.minTimestamp = minTimestamp

            return this
        }

        fun maxTimestamp(maxTimestamp: Date): Builder {
            this.maxTimestamp = maxTimestamp

            return this
        }

        fun limit(limit: Int): Builder {
            this.limit = limit

            return this
        }

        fun build() = EventSearchContext(cameraIds, selectedEventId, minTimestamp, maxTimestamp, limit)
    }

    companion object CREATOR : Parcelable.Creator<EventSearchContext> {
        override fun createFromParcel(parcel: Parcel): EventSearchContext {
            return EventSearchContext(parcel)
        }

        override fun newArray(size: Int): Array<EventSearchContext?> {
            return arrayOfNulls(size)
        }
    }
}
