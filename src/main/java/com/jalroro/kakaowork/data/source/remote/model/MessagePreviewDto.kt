/*
 * Holds a message preview read from JSON, derives alt text and a parsed block from it, and can
 * produce a decrypted copy of itself. It can also be written to and rebuilt from an Android
 * Parcel. In decrypt, the text and the meta node are handled independently: a failure in either is
 * logged and turns only that field into null, rather than throwing. markdownText is computed when
 * the instance is built, so only the copy returned by decrypt reflects the decrypted text. The
 * Creator must read fields in exactly the order writeToParcel writes them.
 */
package com.jalroro.kakaowork.data.source.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.source.remote.model.message.block.toBlock
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.converter.MarkdownAltTextBuilder
import com.jalroro.kakaowork.data.converter.MessageBlockConverter
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.security.toIV
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.domain.error.MessagePreviewDecryptException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import timber.log.Timber

data class MessagePreviewDto(
    @JsonProperty("type") val type: String,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("meta")
    val meta: ObjectNode? = null,
    @JsonProperty("sent_time") val sentTime: Int? = null,
    @JsonProperty("user_avatar_url") val userAvatarUrl: String? = null,
    @JsonProperty("user_display_name") val userDisplayName: String,
    @JsonProperty("mention") val mention: String? = null,
    @JsonProperty("secret_version")
    val secretVersion: Int = 1,
    @JsonProperty("request_id")
    val requestId: String?,
    @JsonProperty("message_type") val messageType: String,
    @JsonProperty("deleted_time") val deleteTime: Int? = null
) : Parcelable {
    /**
     * True whenever deleted_time is present, including a value of zero.
     */
    val isDeleted: Boolean
        @JsonIgnore
        get() = deleteTime != null

    /**
     * Evaluated once at construction from the text of that instance; a null text gives null here.
     */
    @field:JsonIgnore
    val markdownText: String? = if (text != null) {
        MarkdownAltTextBuilder.build(text, messageType)
    } else {
        null
    }

    @get:JsonIgnore
    val block: Block? by lazy {
        // The meta node is parsed even for deleted messages, but the result is discarded for them;
        // lazy means this runs at most once per instance.
        val parsed = meta?.let { toBlock(it) }
        if (isDeleted) null else parsed
    }

    fun decrypt(mySecretGarden: MySecretGarden, conversationId: Long, userSecret: String? = null): MessagePreviewDto {
        val decryptedMeta = try {
            // The converter's return value is ignored; the same node object is passed on as the
            // result.
            meta?.also { objectNode ->
                MessageBlockConverter.decryptBlockObjectNodeIfNeed(
                    objectNode,
                    mySecretGarden,
                    conversationId,
                    requestId,
                    userSecret
                )
            }
        } catch (e: Throwable) {
            // Any failure drops the whole meta, so the copy's block will also be null.
            Timber.e(e)
            null
        }
        val decryptedText = text?.let { encrypted ->
            if (secretVersion <= 0 || requestId.isNullOrBlank()) {
                text
            } else {
                try {
                    val secret: ByteArray = mySecretGarden.getConvoSecret(conversationId, userSecret)
                    // The IV comes from requestId, so the sender and this reader must agree on
                    // that id for the text to decrypt.
                    val iv = requestId.toIV()
                    val message = encrypted.toDecoded()
                    val ivSpec = IvParameterSpec(iv)
                    val secretKeySpec = SecretKeySpec(secret, "AES")
                    val instance: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    instance.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
                    // A wrong key, IV or padding throws here and is caught below, giving null text
                    // rather than garbage.
                    val doFinal: ByteArray = instance.doFinal(message)
                    String(doFinal, Charsets.UTF_8)
                } catch (e: Throwable) {
                    // Only the conversation and request ids go into the log, never the message
                    // content.
                    Timber.e(MessagePreviewDecryptException("cId=$conversationId, rId=$requestId", e))
                    null
                }
            }
        }
        // All other fields are kept; markdownText is recomputed from the new text in the copy.
        return copy(text = decryptedText, meta = decryptedMeta)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeSerializable(meta)
        // A nullable Int is written as a presence flag followed by the value only when present,
        // e.g. sentTime 42 writes 1 then 42, while null writes just 0.
        sentTime?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(userAvatarUrl)
        dest.writeString(userDisplayName)
        dest.writeString(mention)
        dest.writeInt(secretVersion)
        dest.writeString(requestId)
        dest.writeString(messageType)
        deleteTime?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<MessagePreviewDto> {
        /**
         * Fields are read back in write order; the non-null String fields use !!, so a parcel
         * holding null for any of them throws.
         */
        override fun createFromParcel(parcel: Parcel) = MessagePreviewDto(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readSerializable() as ObjectNode?,
            parcel.readInt().let { hasValue -> if (hasValue == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt().let { hasValue -> if (hasValue == 0) null else parcel.readInt() }
        )

        override fun newArray(size: Int): Array<MessagePreviewDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagePreviewDto> = Creator()
    }
}
