package com.drarinex.drarinex.common.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An event search asked for in the search panel: the time range (epoch milliseconds) and the
 * cameras to search; an empty camera list means all cameras.
 */
data class SearchParcel(
        val fromTime: Long,
        val toTime: Long,
        val selectedSearchCameras: List<String>) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.createStringArrayList() ?: emptyList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fromTime)
        parcel.writeLong(toTime)
        parcel.writeStringList(selectedSearchCameras)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchParcel> {
        override fun createFromParcel(parcel: Parcel): SearchParcel = SearchParcel(parcel)

        override fun newArray(size: Int): Array<SearchParcel?> = arrayOfNulls(size)
    }
}
