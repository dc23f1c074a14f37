/*
 * MessageDto holds a message payload mapped by Jackson, and decrypt returns a copy whose text,
 * links, preview, blocks and long text have been run through the conversation secret from
 * MySecretGarden. Text and links are decrypted inline with AES/CBC/PKCS5Padding, keyed by the
 * secret and using an IV derived from requestId. The preview, blocks and long text are handed to
 * their own decryptors. Each part runs in its own runCatching. A failure there is logged through
 * Timber and sets only that field to null in the copy, so the other parts still go through.
 * errorMessage supplies the ids that tag those log entries.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.source.remote.model.message.block.toBlock
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.converter.MessageBlockConverter
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.security.toIV
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.domain.error.MessageLinkDecryptException
import com.jalroro.kakaowork.domain.error.MessageLongTextDecryptException
import com.jalroro.kakaowork.domain.error.MessagePreviewDecryptException
import com.jalroro.kakaowork.domain.error.MessageTextDecryptException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

import timber.log.Timber

/**
 * secretVersion defaults to 1, so unless a value of 0 or less is given, decrypt treats the message
 * as encrypted.
 */
data class MessageDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("request_id")
    val requestId: String?,
    @JsonProperty("conversation_id")
    val convoId: Long,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("sent_time")
    val sendTime: Int,
    @JsonProperty("updated_time")
    val updateTime: Int,
    @JsonProperty("user_id")
    val userId: Long,
    @JsonProperty("blocks")
    val blocks: List<ObjectNode>?,
    @JsonProperty("reactions")
    val reactions: Map<String, List<Long>>?,
    @JsonProperty("reaction_counts")
    val reactionCounts: List<ReactionCount> = emptyList(),
    @JsonProperty("source_message_id")
    val sourceMsgId: Long?,
    @JsonProperty("source_message_user_id")
    val sourceUserId: Long?,
    @JsonProperty("source_message_preview")
    val preview: MessagePreviewDto?,
    @JsonProperty("source_message_deleted")
    val isSourceDeleted: Boolean?,
    @JsonProperty("alt_text")
    val altText: String?,
    @JsonProperty("original_text")
    val longTextDto: LongTextDto?,
    @JsonProperty("type")
    val type: String,
    @JsonProperty("mention")
    val mention: String?,
    @JsonProperty("secret_version")
    val secretVersion: Int = 1,
    @JsonProperty("deleted_time")
    val deleteTime: Int? = null,
    @JsonProperty("headers")
    val headers: JsonNode? = null,
    @JsonProperty("signature")
    val signature: String? = null,
    @JsonProperty("version")
    val version: Int = 1,
    @JsonProperty("links")
    val links: List<String>? = null
) {
    /**
     * The first block of this message, if it is a feed block.
     */
    val feedBlock: Block.Normal.Feed? =
        blocks?.firstOrNull()
            ?.let { toBlock(it) }
            ?.takeIf { it is Block.Normal.Feed }
            ?.let { it as Block.Normal.Feed }

    // Leaves this instance untouched and returns a copy; fields other than the five decrypted ones
    // carry over unchanged.
    fun decrypt(mySecretGarden: MySecretGarden): MessageDto {
        // The secret is looked up once and shared by text and links; a lookup failure is logged
        // and yields null rather than throwing.
        val convoSecret = runCatching {
            if (secretVersion > 0) mySecretGarden.getConvoSecret(convoId, null) else null
        }.getOrElse {
            Timber.w(it)
            null
        }

        // Encrypted text is AES/CBC with an IV derived from the request id
        val newText = if (secretVersion > 0 && requestId != null) {
            // If the secret is null, requireNotNull throws inside runCatching, so a version-1
            // message with no secret ends up with null text instead of the ciphertext.
            text?.let { encrypted ->
                runCatching {
                    val secret = requireNotNull(convoSecret)
                    // Text and every link use this same requestId-derived IV.
                    val iv = this@MessageDto.requestId.toIV()
                    val encryptedBytes = encrypted.toDecoded()
                    // A new Cipher is created for each call.
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv))
                    String(cipher.doFinal(encryptedBytes), Charsets.UTF_8)
                }.onFailure { e ->
                    Timber.e(MessageTextDecryptException(errorMessage(""), e))
                }.getOrNull()
            }
        } else {
            // With secretVersion 0 or no requestId, the text is passed through as received.
            text
        }

        // A null preview gives null without calling anything; an exception is logged with the
        // preview's type in the suffix.
        val newPreview = runCatching {
            preview?.decrypt(mySecretGarden, convoId)
        }.onFailure { e ->
            Timber.e(MessagePreviewDecryptException(errorMessage("t=${preview?.type}"), e))
        }.getOrNull()

        val newBlocks = runCatching {
            blocks?.map {
                // The call's return value is discarded, so the list keeps the original ObjectNode
                // instances.
                MessageBlockConverter.decryptBlockObjectNodeIfNeed(it, mySecretGarden, convoId, requestId, null)
                it
            }
        }.onFailure { Timber.e(it) }.getOrNull()

        val newLongText = runCatching {
            longTextDto?.decrypt(mySecretGarden, convoId, requestId)
        }.onFailure { e ->
            Timber.e(MessageLongTextDecryptException(errorMessage(""), e))
        }.getOrNull()

        // Links need version >= 2 as well; for example, secretVersion 1 with version 1 returns the
        // links unchanged.
        val newLinks = if (secretVersion > 0 && version >= 2 && requestId != null) {
            runCatching {
                val secret = requireNotNull(convoSecret)
                // One link that fails to decrypt makes the whole list null, not just that entry.
                links?.map {
                    val iv = this@MessageDto.requestId.toIV()
                    val encryptedBytes = it.toDecoded()
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv))
                    String(cipher.doFinal(encryptedBytes), Charsets.UTF_8)
                }
            }.onFailure { e ->
                Timber.e(MessageLinkDecryptException(errorMessage(""), e))
            }.getOrNull()
        } else {
            links
        }

        return copy(
            text = newText,
            blocks = newBlocks,
            preview = newPreview,
            longTextDto = newLongText,
            links = newLinks
        )
    }

    // For convoId 5, id 9, userId 3, a null requestId and an empty suffix, this gives "cId=5,
    // mId=9, uId=3, rId=null " with a trailing space.
    fun errorMessage(suffix: String): String =
        "cId=$convoId, mId=$id, uId=$userId, rId=$requestId $suffix"
}
