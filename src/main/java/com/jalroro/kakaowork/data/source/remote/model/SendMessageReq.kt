/*
 * Models the JSON body for sending a message, optionally with images, a file, a video, an
 * emoticon, attachments, links and bot extensions. The encrypt method returns a copy in which the
 * text, cipher text, emoticon, attachment URLs and access keys, timestamp and links are replaced
 * by AES ciphertext. All other fields pass through unchanged. The private plainText and blindText
 * hold the unencrypted inputs from which text and cipherText are derived.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.security.AES
import com.jalroro.kakaowork.data.security.toIV
import com.jalroro.kakaowork.data.source.remote.model.mention.BotExtensionsDto
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedAttachmentMetaDto
import java.nio.charset.StandardCharsets

data class SendMessageReq(
    private val plainText: String?,
    private val blindText: String? = null,
    @JsonProperty("text")
    val text: String? = null,
    @JsonProperty("cipher_text")
    val cipherText: String? = null,
    @JsonProperty("request_id")
    val requestId: String,
    @JsonProperty("conversation_id")
    override val convoId: Long,
    @JsonProperty("source_message_id")
    val sourceMsgId: Long? = null,
    @JsonProperty("images")
    val images: String? = null,
    @JsonProperty("file")
    val file: Long? = null,
    @JsonProperty("video")
    val video: Long? = null,
    @JsonProperty("emoticon")
    val emoticon: String? = null, //Encrypted Text
    @JsonProperty("attachment_metas")
    val uploadedAttachments: List<UploadedAttachmentMetaDto>? = null,
    @JsonProperty("original_text")
    val longTextAttachmentId: Long? = null,
    @JsonProperty("ts")
    val ts: String,
    @JsonProperty("version")
    val version: Int = 1,
    @JsonProperty("links")
    val links: List<String>? = null,
    @JsonProperty("bot_extensions")
    val botExtensions: List<BotExtensionsDto>? = null,
) : RTPayload, ConvoCipheredRequest {

    /**
     * Both local helpers do the same AES work. They differ only in which key their callers pass:
     * secret for text, emoticon and ts, and convoSecret for cipherText, attachments and links.
     */
    override fun encrypt(convoSecret: ByteArray, secret: ByteArray): RTPayload {
        fun encrypt(text: String, key: ByteArray, iv: ByteArray): String =
            AES(key, iv).encrypt(text.toByteArray(StandardCharsets.UTF_8))!!.toEncodedString()

        fun encryptConvo(text: String, key: ByteArray, iv: ByteArray): String =
            AES(key, iv).encrypt(text.toByteArray(StandardCharsets.UTF_8))!!.toEncodedString()

        // A single IV derived from requestId is shared by every field encrypted in this call.
        val iv = requestId.toIV()
        // text uses the user secret (blind text preferred), cipherText the conversation secret
        val encryptedText = blindText?.let { encrypt(it, secret, iv) }
            ?: plainText?.let { encrypt(it, secret, iv) }
        // cipherText comes only from plainText, never from blindText, so it stays null when
        // plainText is null even if blindText is set.
        val encryptedCipherText =
            plainText?.let { encryptConvo(plainText, convoSecret, iv) }
        val encryptedEmoticon = emoticon?.let { encrypt(it, secret, iv) }
        // Each attachment keeps its other metadata; only url and accessKey are replaced.
        val encryptedUploadedAttachments = uploadedAttachments?.map {
            it.copy(
                url = encryptConvo(it.url, convoSecret, iv)!!,
                accessKey = encryptConvo(it.accessKey, convoSecret, iv)!!
            )
        }
        // ts is the one field that is always encrypted, since it is non-null.
        val encryptedTs = encrypt(ts, secret, iv)!!
        val encryptLinks = links?.map { encryptConvo(it, convoSecret, iv)!! }

        // The receiver is left untouched. The result already holds ciphertext in ts, emoticon and
        // links, so encrypting the result again would encrypt those fields twice.
        return copy(
            text = encryptedText,
            cipherText = encryptedCipherText,
            emoticon = encryptedEmoticon,
            uploadedAttachments = encryptedUploadedAttachments,
            ts = encryptedTs,
            links = encryptLinks
        )
    }
}
