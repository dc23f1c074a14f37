/*
 * Keeps RSA private keys for spaces and users in a password-protected PKCS12 file in the app's
 * files directory, loaded once at construction. The init block creates the file when absent and
 * recreates it empty if loading fails with an I/O cause. After that, saveKeyEntry adds an entry
 * and rewrites the whole file, and the get methods read from the in-memory keyStore. User keys are
 * generated or imported from PEM, each paired with a self-signed certificate because a
 * PrivateKeyEntry needs a certificate chain.
 */
package com.jalroro.kakaowork.domain.provider

import android.content.Context
import android.security.keystore.KeyProperties
import com.jalroro.kakaowork.data.security.SystemKeyProvider
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey
import com.jalroro.kakaowork.domain.error.KeyException
import io.teltevio.connectlive.jsonrpc.toRSAKeyPair
import org.spongycastle.jce.X509Principal
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemReader
import org.spongycastle.x509.X509V3CertificateGenerator
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.StringReader
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.security.spec.RSAKeyGenParameterSpec
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class E3KeyProvider(
    context: Context,
    systemKeyProvider: SystemKeyProvider,
) {
    private val ksFile: File = File(context.filesDir, "kakaowork.ks")
    /**
     * Alias prefixes: an entry's alias is the prefix, a dot and the numeric id.
     */
    private val spaceKeyDirName = context.applicationContext.packageName + ".spaces"
    private val userKeyDirName = context.applicationContext.packageName + ".users"

    /**
     * The same password protects each entry and the keystore file itself.
     */
    private val password: CharArray = systemKeyProvider.getKey("pass_ks")
    private val passwordProtection = KeyStore.PasswordProtection(password)

    val keyStore: KeyStore

    init {
        // On first run this writes an empty keystore, so the file-based load below has something
        // to open.
        if (!ksFile.isFile) {
            val ks = KeyStore.Builder.newInstance(
                "PKCS12",
                BouncyCastleProvider(),
                passwordProtection
            ).keyStore
            FileOutputStream(ksFile).use { ks.store(it, password) }
        }
        if (!ksFile.isFile) {
            throw FileNotFoundException("not fount ks file ${ksFile.canonicalPath}")
        }
        // Any failure other than a KeyStoreException caused by an IOException is rethrown by
        // getOrThrow.
        keyStore = runCatching {
            KeyStore.Builder.newInstance(
                "PKCS12",
                BouncyCastleProvider(),
                ksFile,
                passwordProtection
            ).keyStore
        }.recoverCatching { t ->
            run {
                Timber.e(t)
                if (t is KeyStoreException) {
                    if (t.cause is IOException) {
                        // An unreadable file is deleted and replaced by an empty keystore, so
                        // every key stored before is lost.
                        ksFile.delete()
                        val ks = KeyStore.Builder.newInstance(
                            "PKCS12",
                            BouncyCastleProvider(),
                            passwordProtection
                        ).keyStore
                        FileOutputStream(ksFile).use { ks.store(it, password) }

                        return@recoverCatching KeyStore.Builder.newInstance(
                            "PKCS12",
                            BouncyCastleProvider(),
                            ksFile,
                            passwordProtection
                        ).keyStore
                    }
                }
                throw t
            }
        }.getOrThrow()
    }

    fun saveKeyEntry(alias: String, entry: KeyStore.PrivateKeyEntry) {
        // Locks on keyStore so concurrent saves don't interleave setEntry with the full-file
        // rewrite; the file always receives the whole store, not just the new entry.
        synchronized(keyStore) {
            keyStore.setEntry(alias, entry, passwordProtection)
            FileOutputStream(ksFile).use { keyStore.store(it, password) }
        }
    }

    fun getKeyEntry(alias: String): NeroKey? {
        // Returns null for an unknown alias; an alias holding something other than a private-key
        // entry throws ClassCastException at the cast.
        return if (keyStore.containsAlias(alias)) {
            keyStore.getEntry(alias, passwordProtection).let {
                it as KeyStore.PrivateKeyEntry
            }.let {
                NeroKey(it)
            }
        } else {
            null
        }
    }

    // Space
    fun spaceKeyAlias(spaceId: Long): String {
        // For example, id 42 yields "<packageName>.spaces.42", so a space alias and a user alias
        // with the same id never collide.
        return "$spaceKeyDirName.$spaceId"
    }

    fun getSpaceKey(spaceId: Long): NeroKey {
        // Nothing in this class writes space keys, so one must already be stored under
        // spaceKeyAlias. An id of 0 or less fails with IllegalArgumentException, and a missing key
        // fails with KeyException.
        require(spaceId > 0) { "spaceId should be greater than 0." }
        return getKeyEntry(spaceKeyAlias(spaceId)) ?: throw KeyException("Space Key is Null")
    }

    // User
    fun userKeyAlias(accountId: Long): String {
        return "$userKeyDirName.$accountId"
    }

    fun getUserKey(accountId: Long): NeroKey {
        require(accountId > 0) { "accountId should be greater than 0." }
        return getKeyEntry(userKeyAlias(accountId)) ?: throw KeyException("User Key is Null")
    }

    fun setUserPrivateKey(accountId: Long, pem: String) {
        setPrivateKey(accountId, pem, userKeyDirName, userKeyAlias(accountId))
    }

    fun createUserKey(accountId: Long): NeroKey {
        val userKeyAlias = userKeyAlias(accountId)
        // Refuses to overwrite an existing user key, unlike setUserPrivateKey, which replaces the
        // entry.
        if (keyStore.containsAlias(userKeyAlias)) {
            throw UserKeyAlreadyExistsException("already exists $accountId")
        }
        val keyGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
        // 3072-bit RSA with public exponent F4 (65537).
        keyGen.initialize(RSAKeyGenParameterSpec(3072, RSAKeyGenParameterSpec.F4))
        val keyPair = keyGen.genKeyPair()
        val cert = createCertificate(accountId, userKeyDirName, keyPair)
        val entry = KeyStore.PrivateKeyEntry(keyPair.private, arrayOf<Certificate>(cert))
        saveKeyEntry(userKeyAlias, entry)
        // Reads the entry back, so callers get the same NeroKey form that getUserKey returns.
        return getKeyEntry(userKeyAlias) ?: throw KeyException("User Key is Null")
    }

    fun setPrivateKey(accountId: Long, pem: String, dirName: String, userKeyAlias: String) {
        val reader = StringReader(pem)
        val pemReader = PemReader(reader)
        // Only the first PEM object in the string is read.
        val privateKeyPemObj = pemReader.readPemObject()

        val (privateKey, publicKey) = privateKeyPemObj.toRSAKeyPair()
        @Suppress("UNCHECKED_CAST")
        privateKey as PrivateKey
        @Suppress("UNCHECKED_CAST")
        publicKey as PublicKey
        // KeyPair takes the public key first, the reverse of the order destructured from
        // toRSAKeyPair.
        val keyPair = KeyPair(publicKey, privateKey)
        val cert = createCertificate(accountId, dirName, keyPair)
        val entry = KeyStore.PrivateKeyEntry(keyPair.private, arrayOf<Certificate>(cert))
        saveKeyEntry(userKeyAlias, entry)
    }

    companion object {
        /**
         * Builds a self-signed certificate: subject and issuer are both CN=subject, the serial
         * number is the id, and the private key signs with SHA-256/RSA.
         */
        fun createCertificate(id: Long, subject: String, keyPair: KeyPair): X509Certificate {
            val generator = X509V3CertificateGenerator()

            generator.setSerialNumber(BigInteger.valueOf(id))
            generator.setSubjectDN(X509Principal("CN=$subject"))
            generator.setIssuerDN(X509Principal("CN=$subject"))
            generator.setNotBefore(Date())
            // 36500 days is 3,153,600,000,000 ms, so validity runs about a century from now.
            generator.setNotAfter(
                Date(
                    System.currentTimeMillis() + 36500L.toDuration(DurationUnit.DAYS).inWholeMilliseconds
                )
            )
            generator.setPublicKey(keyPair.public)
            generator.setSignatureAlgorithm("SHA256WithRSA")

            return generator.generate(keyPair.private)
        }
    }

    class UserKeyAlreadyExistsException(message: String) : IllegalStateException(message)
}
