package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/**
 * [SimpleUser] : 라운지 회원 정보
 * @property joinStatus  "JOIN" for a member of the lounge
 * @property restrictStatus  the end of an activity restriction, when restricted
 */
data class SimpleUser(
    val nickname: String?,
    val joinStatus: String?,
    val isRestrictBySupport: Boolean,
    val restrictStatus: RestrictStatus?,
) : Parcelable {
    class RestrictStatus(val releaseDateStr: String?)

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()?.let { RestrictStatus(it) },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(joinStatus)
        parcel.writeByte(if (isRestrictBySupport) 1 else 0)
        parcel.writeString(restrictStatus?.releaseDateStr)
    }

    companion object CREATOR : Parcelable.Creator<SimpleUser> {
        override fun createFromParcel(parcel: Parcel): SimpleUser = SimpleUser(parcel)
        override fun newArray(size: Int): Array<SimpleUser?> = arrayOfNulls(size)
    }
}
