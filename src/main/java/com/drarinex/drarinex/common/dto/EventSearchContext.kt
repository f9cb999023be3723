/*
 * Carries camera-event search filters (camera IDs, a selected event, a time window and a result
 * limit) between Android components as a Parcelable. The parcel constructor and writeToParcel must
 * stay in step so that each field is read back into the same slot it was written from.
 */
package com.drarinex.drarinex.common.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class EventSearchContext(
        var cameraIds: List<String> = emptyList(),
        var selectedEventId: String? = null,
        var minTimestamp: Date? = null,
        var maxTimestamp: Date? = null,
        var limit: Int = 0) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. If either side changes
     * order or type alone, every later field is misread.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            parcel.readString(),
            parcel.readValue(Date::class.java.classLoader) as Date?,
            parcel.readValue(Date::class.java.classLoader) as Date?,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cameraIds)
        parcel.writeString(selectedEventId)
        // writeValue stores a type tag along with the value, so a null Date round-trips as null.
        // The constructor reads it back with readValue and a cast.
        parcel.writeValue(minTimestamp)
        parcel.writeValue(maxTimestamp)
        parcel.writeInt(limit)
    }

    override fun describeContents(): Int {
        return 0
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
