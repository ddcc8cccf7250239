/*
 * Holds one schedule slot with start and end times and a deliver-now marker, read from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel and CREATOR must
 * handle fields in the same order, because the parcel stores values without names.
 */
package com.galvedex.data.models.food.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class ScheduleOrderSlotDto(

    @SerializedName("scheduleStart")
    val startDateTime : ZonedDateTime? = null,

    @SerializedName("scheduleEnd")
    val endDateTime : ZonedDateTime? = null,

    @SerializedName("isDeliverNow")
    val isDeliverNow : Int? = null,

    ) : Parcelable {

    /**
     * Both times go through writeSerializable, so a null time is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(startDateTime)
        parcel.writeSerializable(endDateTime)
        // Nullable Int is written as a presence flag followed by the value
        if (isDeliverNow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isDeliverNow)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleOrderSlotDto> {
        override fun createFromParcel(parcel: Parcel): ScheduleOrderSlotDto {
            // Reads start, end, then the presence flag; a flag of 0 gives null without reading
            // further, otherwise the next int is the value.
            return ScheduleOrderSlotDto(
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readSerializable() as ZonedDateTime?,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScheduleOrderSlotDto?> {
            return arrayOfNulls(size)
        }
    }

}
