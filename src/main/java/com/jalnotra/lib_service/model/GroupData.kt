/*
 * Parcelable record with nullable Int and String fields and a mutable list of CommentData. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them, and CREATOR lets
 * Android rebuild instances through that constructor.
 */
package com.jalnotra.lib_service.model

import android.os.Parcel
import android.os.Parcelable

data class GroupData(
    var id: Int?,
    var img: String?,
    var name: String?,
    var members: Int?,
    var topic: Int?,
    var comment: MutableList<CommentData>?
):Parcelable {
    /**
     * Nullable Ints go through readValue and writeValue so that a null survives the round trip;
     * reordering either side would misassign fields.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        ArrayList<CommentData>().apply {
            // The comment list is always rebuilt as a non-null ArrayList, even when a null list
            // was written.
            source.readList(this, CommentData::class.java.classLoader)
        }) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(img)
        dest.writeString(name)
        dest.writeValue(members)
        dest.writeValue(topic)
        dest.writeList(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupData> = object : Parcelable.Creator<GroupData> {
            override fun createFromParcel(source: Parcel): GroupData {
                return GroupData(source)
            }

            override fun newArray(size: Int): Array<GroupData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
