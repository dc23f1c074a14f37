// Its own class name: the default one (AndroidUiDispatcher_androidKt) is Compose UI's own class, which it would replace.
@file:JvmName("PemKeysKt")

package androidx.compose.ui.platform

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPrivateCrtKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec
import java.security.spec.X509EncodedKeySpec

import kotlin.Pair

import org.spongycastle.asn1.pkcs.RSAPrivateKey
import org.spongycastle.asn1.pkcs.RSAPublicKey
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemObject

/**
 * Builds an RSA public key from a PEM block, choosing the decoding by its exact type label; any
 * other label, including a private-key block, throws IllegalArgumentException.
 */
fun (PemObject).toPublicKey():PublicKey{
    val keyFactory = KeyFactory.getInstance("RSA", BouncyCastleProvider())
    return when (type) {
        "RSA PUBLIC KEY" -> {
            //PKCS #1
            val rsaPublicKey = RSAPublicKey.getInstance(this.content)
            // A PKCS #1 block holds only the modulus and public exponent, so they are read from
            // the ASN.1 structure and rebuilt as a key spec.
            val publicKeySpec = RSAPublicKeySpec(rsaPublicKey.modulus, rsaPublicKey.publicExponent)
            keyFactory.generatePublic(publicKeySpec)
        }
        "PUBLIC KEY" -> {
            //X.509 SubjectPublicKeyInfo
            val publicKeySpec = X509EncodedKeySpec(this.content)
            // Here the content is the full DER encoding, which the factory takes unchanged.
            keyFactory.generatePublic(publicKeySpec)
        }
        else -> {
            throw IllegalArgumentException("not support pem type(pkcs#1, pkcs#8 only)")
        }
    }
}
/**
 * Returns the private key with a public key derived from it, so a caller holding only a
 * private-key PEM gets both halves.
 */
fun (PemObject).toRSAKeyPair(): Pair<PrivateKey, PublicKey> {
    val keyFactory = KeyFactory.getInstance("RSA", BouncyCastleProvider())
    when (type) {
        "RSA PRIVATE KEY" -> {
            //PKCS #1
            val rsaPrivateKey = RSAPrivateKey.getInstance(this.content)
            // All eight CRT fields are copied, so the key keeps its modulus, exponents and primes.
            val privateKeySpec = RSAPrivateCrtKeySpec(
                rsaPrivateKey.modulus,
                rsaPrivateKey.publicExponent,
                rsaPrivateKey.privateExponent,
                rsaPrivateKey.prime1,
                rsaPrivateKey.prime2,
                rsaPrivateKey.exponent1,
                rsaPrivateKey.exponent2,
                rsaPrivateKey.coefficient
            )
            val publicKeySpec = RSAPublicKeySpec(rsaPrivateKey.modulus, rsaPrivateKey.publicExponent)
            return Pair(
                keyFactory.generatePrivate(privateKeySpec),
                keyFactory.generatePublic(publicKeySpec)
            )
        }

        "PRIVATE KEY" -> {
            //pkcs#8
            val keySpec = PKCS8EncodedKeySpec(this.content)
            // The cast needs a CRT-form key, because the public exponent is read from it; a key
            // without CRT fields fails with ClassCastException.
            val privateKey = keyFactory.generatePrivate(keySpec) as RSAPrivateCrtKey
            val publicKeySpec =
                RSAPublicKeySpec(privateKey.modulus, privateKey.publicExponent)
            return Pair(privateKey, keyFactory.generatePublic(publicKeySpec))
        }

        else -> {
            throw IllegalArgumentException("not support pem type(pkcs#1, pkcs#8 only)")
        }
    }
}
