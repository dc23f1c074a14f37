/*
 * Models a long-text attachment read from JSON and passed between Android components as a
 * Parcelable. decrypt returns a copy whose file URL and access key are AES-CBC decrypted, using
 * the conversation key from MySecretGarden and an IV built from the request ID. writeToParcel and
 * CREATOR handle the same eight fields in the same order.
 */
package com.jalroro.kakaowork.data.source.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.security.toIV
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

data class LongTextDto(
    @JsonProperty("type") val type: String,
    @JsonProperty("id") val id: Long,
    @JsonProperty("file_name") val fileName: String,
    @JsonProperty("file_size") val fileSize: Long,
    @JsonProperty("file_url") val fileUrl: String,
    @JsonProperty("secret_version") val secretVersion: Int = 1,
    @JsonProperty("access_key") val accessKey: String,
    @JsonProperty("version") val version: Int = 1
) : Parcelable {

    /**
     * 복호화된 장문 텍스트 파일 정보를 반환합니다.
     * @param mySecretGarden 대화방 암호 키를 제공하는 저장소입니다.
     * @param conversationId 장문 텍스트가 포함된 대화의 ID.
     * @param requestId 복호화 IV로 쓰이는 요청 ID. 없으면 복호화하지 않음.
     */
    @Throws(InterruptedException::class)
    fun decrypt(
        mySecretGarden: MySecretGarden,
        conversationId: Long,
        requestId: String?
    ): LongTextDto {
        // A null requestId gives a null IV, so neither field below is decrypted and both are
        // returned as received.
        val iv = requestId?.toIV()
        val secret = mySecretGarden.getConvoSecret(conversationId, null)
        // A field is decrypted only when secretVersion is positive, the field is not blank and an
        // IV exists; for example, secretVersion 0 leaves fileUrl as received.
        val decryptedFileUrl = if (secretVersion > 0 && fileUrl.isNotBlank() && iv != null) {
            Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv))
                // doFinal throws if the PKCS5 padding is invalid, and the resulting plaintext
                // bytes are read as UTF-8.
                doFinal(fileUrl.toDecoded())
            }.toString(Charsets.UTF_8)
        } else {
            fileUrl
        }

        // accessKey is checked separately, so a blank accessKey stays blank while fileUrl may
        // still be decrypted.
        val decryptedAccessKey = if (secretVersion > 0 && accessKey.isNotBlank() && iv != null) {
            Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv))
                doFinal(accessKey.toDecoded())
            }.toString(Charsets.UTF_8)
        } else {
            accessKey
        }

        // copy builds a new instance, and the receiver keeps its encrypted values.
        return copy(fileUrl = decryptedFileUrl, accessKey = decryptedAccessKey)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in createFromParcel, because swapping two writes would
     * misread every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeLong(id)
        dest.writeString(fileName)
        dest.writeLong(fileSize)
        dest.writeString(fileUrl)
        dest.writeInt(secretVersion)
        dest.writeString(accessKey)
        dest.writeInt(version)
    }

    companion object {
        const val TEXT_LINE_LIMIT = 50
        const val TEXT_LENGTH_LIMIT = 1000

        @JvmField
        val CREATOR = object : Parcelable.Creator<LongTextDto> {
            // Each !! read throws if a null string was read back from the parcel.
            override fun createFromParcel(parcel: Parcel): LongTextDto {
                return LongTextDto(
                    type = parcel.readString()!!,
                    id = parcel.readLong(),
                    fileName = parcel.readString()!!,
                    fileSize = parcel.readLong(),
                    fileUrl = parcel.readString()!!,
                    secretVersion = parcel.readInt(),
                    accessKey = parcel.readString()!!,
                    version = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<LongTextDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
