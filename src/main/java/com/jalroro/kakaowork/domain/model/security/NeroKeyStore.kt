/*
 * Declares the store that owns NeroKey instances, keyed by a Long id. Callers look a key up with
 * find, generate one with create, or build one from text supplied through a Reader with
 * setPrivateKey. clear resets the store. The long @Throws lists exist for Java interop and name
 * the java.security failures each operation can raise.
 */
package com.jalroro.kakaowork.domain.model.security

import java.io.IOException
import java.io.Reader
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

interface NeroKeyStore {
    @Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    fun clear()
    /**
     * Declares no exceptions and returns null, not a throw, when no key matches the id.
     */
    fun find(id: Long): NeroKey?

    @Throws(
        UserKeyAlreadyExistsException::class,
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        UnrecoverableEntryException::class,
        CertificateException::class
    )
    /**
     * Declares UserKeyAlreadyExistsException, so callers should expect a failure rather than an
     * overwrite when the id already has a key.
     */
    fun create(id: Long): NeroKey

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        UnrecoverableEntryException::class,
        CertificateException::class
    )
    /**
     * The private key content arrives through a Reader, and the call returns the resulting
     * NeroKey.
     */
    fun setPrivateKey(id: Long, contentReader: Reader): NeroKey

    /**
     * It extends IllegalStateException, so it is unchecked in Kotlin, and any catch of
     * IllegalStateException also catches it.
     */
    class UserKeyAlreadyExistsException(message: String) : IllegalStateException(message)
}
