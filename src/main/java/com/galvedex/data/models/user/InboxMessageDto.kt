/*
 * Holds one inbox message decoded from JSON by Gson and lets it pass between Android components as
 * a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order: four strings, then the image behind a presence flag, then the serialized timestamp, then
 * isRead behind a presence flag.
 */
package com.galvedex.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.ZonedDateTime
import com.google.gson.annotations.SerializedName

data class InboxMessageDto(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("messageHtml")
    val messageHtml: String? = null,
    @SerializedName("image")
    val image: ImageDto? = null,
    @SerializedName("createdAt")
    val createdAt: ZonedDateTime? = null,
    @SerializedName("isRead")
    var isRead: Int? = null,
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InboxMessageDto> = Creator()
  }

  class Creator : Parcelable.Creator<InboxMessageDto> {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * must be made on the other or every later field is misread.
     */
    override fun createFromParcel(parcel: Parcel) = InboxMessageDto(
        id = parcel.readString(),
        title = parcel.readString(),
        message = parcel.readString(),
        messageHtml = parcel.readString(),
        image = if (parcel.readInt() == 0) null else parcelableCreator<ImageDto>().createFromParcel(parcel),
        createdAt = parcel.readSerializable() as ZonedDateTime?,
        isRead = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )
    override fun newArray(size: Int) = arrayOfNulls<InboxMessageDto?>(size)
  }

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(title)
    dest.writeString(message)
    dest.writeString(messageHtml)
    // A leading int marks presence: 0 means null with nothing after it, and 1 is followed by the
    // image's own fields.
    if (image == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      image.writeToParcel(dest, flags)
    }
    dest.writeSerializable(createdAt)
    // Copied to a local because isRead is a var, so the null check can smart-cast it for writeInt.
    val isRead = this.isRead
    // Uses the same flag scheme as image: null writes only 0, while isRead = 1 writes 1 and then
    // 1.
    if (isRead == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(isRead)
    }
  }
}
