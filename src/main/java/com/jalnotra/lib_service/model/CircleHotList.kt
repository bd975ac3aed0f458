/*
 * Carries a circle entry that can be passed between Android components by flattening it into a
 * Parcel and rebuilding it one field at a time.
 */
package com.jalnotra.lib_service.model

import android.os.Parcel
import android.os.Parcelable

data class CircleHotList(
    val id: Int,
    val imgUrl: String?,
    val introduction: String?,
    val memberNum: Int,
    val name: String?,
    val performerId: Int,
    val topicNum: Int
):Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imgUrl)
        parcel.writeString(introduction)
        parcel.writeInt(memberNum)
        parcel.writeString(name)
        parcel.writeInt(performerId)
        parcel.writeInt(topicNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling, and newArray returns empty
     * slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<CircleHotList> {
        override fun createFromParcel(parcel: Parcel): CircleHotList {
            return CircleHotList(parcel)
        }

        override fun newArray(size: Int): Array<CircleHotList?> {
            return arrayOfNulls(size)
        }
    }

}
