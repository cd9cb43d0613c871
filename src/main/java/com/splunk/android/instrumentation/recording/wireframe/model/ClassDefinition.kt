/*
 * Carries a class name, its ancestor class names and an internal flag across Android Parcels. The
 * Parcel constructor must read fields in the same order writeToParcel writes them (string, string
 * list, int), because a Parcel is read sequentially. CREATOR is the static hook Android uses to
 * rebuild instances.
 */
package com.splunk.android.instrumentation.recording.wireframe.model

import android.os.Parcel
import android.os.Parcelable

data class ClassDefinition(val className: String, val ancestors: List<String>, val isInternal: Boolean) : Parcelable {
    constructor(parcelIn: Parcel) : this(
        parcelIn.readString()!!,
        parcelIn.createStringArrayList()!!,
        parcelIn.readInt() != 0)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(className)
        parcel.writeStringList(ancestors)
        parcel.writeInt(if (isInternal) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassDefinition> = object : Parcelable.Creator<ClassDefinition> {
            override fun createFromParcel(parcel: Parcel): ClassDefinition {
                return ClassDefinition(parcel)
            }

            override fun newArray(size: Int): Array<ClassDefinition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
