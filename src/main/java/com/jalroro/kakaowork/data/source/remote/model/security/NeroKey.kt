/*
 * Wraps a KeyStore private key entry and gives out its private key, the certificate's public key,
 * and PEM text and a hash built from them. The public key's X.509 SubjectPublicKeyInfo encoding is
 * unwrapped to the bare key structure and written under an "RSA PUBLIC KEY" label, and
 * hashedPublicKey hashes that PEM text. The private key PEM label is chosen from the key's
 * reported format, and any other format throws.
 */
package com.jalroro.kakaowork.data.source.remote.model.security

import com.google.common.io.BaseEncoding
import okio.ByteString
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo
import org.spongycastle.util.io.pem.PemObject
import org.spongycastle.util.io.pem.PemWriter
import java.io.StringWriter
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Locale

class NeroKey(private val keyEntry: KeyStore.PrivateKeyEntry) {

    val privateKey: PrivateKey

    val publicKey: PublicKey

    /**
     * The public key is read from the entry's certificate, not derived from the private key.
     */
    init {
        this.privateKey = keyEntry.privateKey
        this.publicKey = this.keyEntry.certificate.publicKey
    }

    /**
     * 공개키 PEM 문자열의 SHA-256 해시를 소문자 16진수 문자열로 반환한다.
     */
    fun hashedPublicKey(): String =
        ByteString.of(*publicKeyPemObjString().toByteArray()).sha256().toByteArray()
            .let { BaseEncoding.base16().encode(it) }
            .lowercase(Locale.ENGLISH)

    fun privateKeyEncoded(): ByteArray = keyEntry.privateKey.encoded

    /**
     * Throws IllegalStateException when the format is neither "PKCS#8" nor "PKCS#1".
     */
    fun privateKeyPemObjString(): String {
        val privateKey = keyEntry.privateKey
        val privateKeyAlgorithm = privateKey.format

        return StringWriter().apply {
            with(PemWriter(this)) {
                when (privateKeyAlgorithm) {
                    "PKCS#8" -> writeObject(
                            PemObject(
                                    "PRIVATE KEY",
                                    privateKey.encoded
                            )
                    )
                    "PKCS#1" -> writeObject(
                            PemObject(
                                    "RSA PRIVATE KEY",
                                    privateKey.encoded
                            )
                    )
                    else -> error("not support format $privateKeyAlgorithm")
                }
                // PemWriter buffers its output, so closing it flushes the block into the
                // StringWriter before toString. trim then drops the trailing newline.
                close()
            }
        }.toString().trim()
    }

    /**
     * Output depends only on the certificate's key, so repeated calls give the same text and
     * hashedPublicKey stays stable for one entry.
     */
    fun publicKeyPemObjString(): String {
        with(keyEntry.certificate.publicKey) {
            return StringWriter().apply {
                with(PemWriter(this)) {
                    writeObject(
                            PemObject(
                                    "RSA PUBLIC KEY",
                                    SubjectPublicKeyInfo.getInstance(encoded).parsePublicKey().toASN1Primitive().encoded
                            )
                    )
                    close()
                }
            }.toString().trim()
        }
    }

}
