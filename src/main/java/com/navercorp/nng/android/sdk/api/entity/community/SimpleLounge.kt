/*
 * Parcels a lounge as two nullable strings, id first, then name.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/** [SimpleLounge] : 라운지 정보 */
data class SimpleLounge(
    val loungeId: String?,
    val loungeName: String?,
) : Parcelable {
    /**
     * Both strings come back in write order; changing the order on one side only would swap id and
     * name.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loungeId)
        parcel.writeString(loungeName)
    }

    /**
     * newArray returns an array of nulls of the requested size for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<SimpleLounge> {
        override fun createFromParcel(parcel: Parcel): SimpleLounge = SimpleLounge(parcel)
        override fun newArray(size: Int): Array<SimpleLounge?> = arrayOfNulls(size)
    }
}
