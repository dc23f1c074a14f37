/*
 * Decrypts file_url and access_key in image, file, video and image-bundle message block JSON in
 * place. The entry point picks nodes by block type and passes each to the node-level decrypt. That
 * method fetches the conversation secret only when secret_version is positive, runs each value
 * through the string-level AES decrypt and writes the results back. Any failure is rethrown as
 * MessageBlockDecryptException carrying the conversation id, room id and type.
 */
package com.jalroro.kakaowork.data.converter

import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.security.toIV
import com.jalroro.kakaowork.data.source.remote.model.message.block.EncryptedBlockType
import com.jalroro.kakaowork.domain.error.MessageBlockDecryptException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object MessageBlockConverter {
    internal fun decryptBlockObjectNodeIfNeed(
        entity: ObjectNode,
        mySecretGarden: MySecretGarden,
        conversationId: Long,
        roomId: String?,
        secretKey: String?
    ) {
        // A missing type reads as an empty string, matches no branch and leaves the node
        // untouched.
        val type = entity.path("type").asText("")

        try {
            if (type == EncryptedBlockType.IMAGE_BUNDLE.raw) {
                val bundleItems = entity.path("items")
                // Each bundle item is decrypted on its own; an item that is not an object fails
                // the cast and is wrapped below.
                for (subBlock in bundleItems) {
                    decrypt(subBlock as ObjectNode, mySecretGarden, conversationId, roomId, secretKey)
                }
            } else if (type == EncryptedBlockType.IMAGE.raw || type == EncryptedBlockType.FILE.raw) {
                decrypt(entity, mySecretGarden, conversationId, roomId, secretKey)
            } else if (type == EncryptedBlockType.VIDEO.raw) {
                decrypt(entity, mySecretGarden, conversationId, roomId, secretKey)
                // Jackson's with returns the existing thumbnail object or adds an empty one, and
                // the thumbnail is decrypted with the same secret.
                val thumbnail = entity.with("thumbnail")
                decrypt(thumbnail, mySecretGarden, conversationId, roomId, secretKey)
            }
        } catch (throwable: Throwable) {
            throw MessageBlockDecryptException("cId=$conversationId, rId=$roomId t=$type", throwable)
        }
    }

    @Throws(InterruptedException::class)
    fun decrypt(node: ObjectNode, garden: MySecretGarden, conversationId: Long, roomId: String?, secretKey: String?) {
        val fileUrl = node.path("file_url").asText("")
        val accessKey = node.path("access_key").asText("")
        // A missing or non-numeric secret_version reads as 0, meaning plaintext: no secret is
        // fetched and values pass through unchanged.
        val secretVersion = node.path("secret_version").asInt()

        val convoSecret = if (secretVersion > 0) garden.getConvoSecret(conversationId, secretKey) else null
        val decryptedFileUrl = decrypt(fileUrl, convoSecret, roomId, secretVersion)
        val decryptedAccessKey = decrypt(accessKey, convoSecret, roomId, secretVersion)

        node.put("file_url", decryptedFileUrl)
        node.put("access_key", decryptedAccessKey)
    }

    fun decrypt(str: String?, convoSecret: ByteArray?, roomId: String?, secretVersion: Int?): String? {
        if (secretVersion == null
            || secretVersion <= 0
            || str.isNullOrBlank()
        ) {
            return str
        }
        // Once a value must be decrypted, roomId and the secret are required; without them check
        // throws IllegalStateException.
        check(roomId != null && convoSecret != null)
        // The room id serves as the IV for AES/CBC decryption of the Base64 payload
        val iv = roomId.toIV()
        val encrypted = str.toDecoded()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(convoSecret, "AES"), IvParameterSpec(iv))
        return String(cipher.doFinal(encrypted), Charsets.UTF_8)
    }

}
