/*
 * Carries an identification with its verification type, space, authorize URL and optional user
 * role, and makes it Parcelable. The write order and the read order in createFromParcel must match
 * field for field: type name, value, serialized space, URL, then a flag and an optional role name.
 */
package com.jalroro.kakaowork.data.source.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType

data class IdentificationDto(
    @JsonProperty("type") val type: VerificationType,
    @JsonProperty("value") val value: String,
    @JsonProperty("space") val space: SpaceDto,
    @JsonProperty("authorize_url") val authorizeUrl: String,
    @JsonProperty("user_role_type") val userRoleType: UserRoleType?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(value)
        dest.writeSerializable(space)
        dest.writeString(authorizeUrl)
        // A 0 or 1 flag goes first so the reader knows whether a role string follows; a null role
        // writes only 0.
        if (userRoleType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(userRoleType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<IdentificationDto> {
        override fun createFromParcel(parcel: Parcel): IdentificationDto {
            // Enums are rebuilt by name with valueOf, which throws on an unknown name, and the
            // space is cast back to SpaceDto.
            return IdentificationDto(
                type = VerificationType.valueOf(parcel.readString()!!),
                value = parcel.readString()!!,
                space = parcel.readSerializable() as SpaceDto,
                authorizeUrl = parcel.readString()!!,
                userRoleType = if (parcel.readInt() == 0) null else UserRoleType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<IdentificationDto?> {
            return arrayOfNulls(size)
        }
    }
}
