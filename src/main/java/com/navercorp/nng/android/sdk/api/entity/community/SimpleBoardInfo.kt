/*
 * Parcels a feed's board as its int id, followed by its nullable name.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/** [SimpleBoardInfo] : 피드가 속한 게시판 */
data class SimpleBoardInfo(
    val boardId: Int,
    val boardName: String?,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: id first, then name.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boardId)
        parcel.writeString(boardName)
    }

    /**
     * The companion named CREATOR is the field Android looks up to rebuild this class from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<SimpleBoardInfo> {
        override fun createFromParcel(parcel: Parcel): SimpleBoardInfo = SimpleBoardInfo(parcel)
        override fun newArray(size: Int): Array<SimpleBoardInfo?> = arrayOfNulls(size)
    }
}
