/*
 * Checks the `encrypt` and `decrypt` methods of realtime payload models under a fixed 16-byte
 * session secret. Each test undoes the model's work with the security package's AES, using the
 * same key and iv, and compares the result to the plaintext. Encrypted fields travel as encoded
 * text, turned into bytes with `toDecoded` and back with `toEncodedString`.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.security.AES
import com.jalroro.kakaowork.data.security.toIV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The session-secret encryption of realtime payloads: requests sealed per message, responses opened with the sent iv. */
class CipheredPayloadTest {
    /**
     * A fixed key makes every run produce the same ciphertext.
     */
    private val secret = ByteArray(16) { it.toByte() }

    @Test
    fun translateRequestSealsEachTextWithItsRequestIdIv() {
        // The second message has no text, and encryption must leave that field null rather than
        // fail.
        val sealed = TranslateReq(listOf(TranslateMsgReqDto(1, "req-1", "hello"), TranslateMsgReqDto(2, "req-2")), "en")
            .encrypt(secret) as TranslateReq
        val first = sealed.messages[0]
        // `toIV` derives an iv from a request id, and it must be 16 bytes to match the AES block
        // size.
        assertEquals(16, "req-1".toIV().size)
        // Decrypting with the iv derived from the request id "req-1" restores "hello", so each
        // message text is sealed with its own request id's iv.
        assertEquals("hello", String(AES(secret, "req-1".toIV()).decrypt(first.text!!.toDecoded())))
        assertNull(sealed.messages[1].text)
    }

    @Test
    fun publicKeyResponseOpensEveryKeyWithTheSharedIv() {
        // The response carries the iv as encoded text, and `decrypt` applies it to every key in
        // the list.
        val iv = ByteArray(16) { 7 }
        val sealedKey = AES(secret, iv).encrypt("PUBKEY".toByteArray()).toEncodedString()
        val response = GetPublicKeyResp(listOf(UserPublicKeyDto(userId = 3, publicKey = sealedKey)), iv.toEncodedString())
        val opened = response.decrypt(secret) as GetPublicKeyResp
        assertEquals("PUBKEY", opened.publicKeys!!.single().publicKey)
    }

    @Test
    fun smsbUploadSealsBothFieldsWithTheFirstSixteenBytesOfItsIv() {
        // The iv given here is 32 bytes long, yet only its first 16 bytes decrypt the sealed
        // fields below.
        val iv = ByteArray(32) { it.toByte() }
        val sealed = ReqUploadSmsb("SMSB", "KEY", iv.toEncodedString()).encrypt(secret) as ReqUploadSmsb
        val aes = AES(secret, iv.copyOfRange(0, 16))
        assertEquals("SMSB", String(aes.decrypt(sealed.smsb.toDecoded())))
        assertEquals("KEY", String(aes.decrypt(sealed.key.toDecoded())))
    }
}
