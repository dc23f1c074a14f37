/*
 * Holds server endpoints, service identifiers, a version string and optional permission and
 * password settings, which Gson fills from the JSON keys in the annotations. Parcelable is
 * implemented by hand so the object can travel in Android Bundles: writeToParcel writes all ten
 * fields as strings, and the nested Creator reads them back in the same order.
 */
package io.teltevio.videoroomkit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServerResource(
    @SerializedName("kakao_work_api_url")
    val workUrl: String,
    @SerializedName("connect_live_rest_url")
    val oldRestUrl: String?,
    @SerializedName("connect_live_service_id")
    val oldServiceId: String?,
    @SerializedName("icl_provisioning_url")
    val restUrl: String,
    @SerializedName("icl_service_id")
    val serviceId: String,
    @SerializedName("vsc_api_url")
    val vscApiUrl: String,
    @SerializedName("aos_version")
    val meetingVersion: String,
    @SerializedName("approval_permission")
    val approvalPermission: String?,
    @SerializedName("screen_share_permission")
    val screenSharePermission: String?,
    @SerializedName("required_password")
    val requiredPassword: String?,
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly, because swapping two
     * lines silently swaps field values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(workUrl)
        dest.writeString(oldRestUrl)
        dest.writeString(oldServiceId)
        dest.writeString(restUrl)
        dest.writeString(serviceId)
        dest.writeString(vscApiUrl)
        dest.writeString(meetingVersion)
        dest.writeString(approvalPermission)
        dest.writeString(screenSharePermission)
        dest.writeString(requiredPassword)
    }

    class Creator : Parcelable.Creator<ServerResource> {
        override fun createFromParcel(parcel: Parcel): ServerResource {
            // Non-null properties are read with !!, so a null string in those positions throws
            // NullPointerException instead of building an object.
            return ServerResource(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ServerResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerResource> = Creator()
    }
}
