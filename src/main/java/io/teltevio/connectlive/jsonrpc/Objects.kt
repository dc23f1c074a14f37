/*
 * Builds outgoing JSON-RPC requests and turns PEM objects into RSA keys. Request() serializes
 * params into a JsonElement tree and takes its id from the shared idHolder. The PEM helpers accept
 * PKCS#1 and PKCS#8/X.509 encodings, and the key-pair helper rebuilds the public key from the
 * private key's modulus and public exponent.
 */
package io.teltevio.connectlive.jsonrpc

import com.google.gson.internal.bind.JsonTreeWriter

import io.teltevio.connectlive.utils.idHolder

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPrivateCrtKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec
import java.security.spec.X509EncodedKeySpec

import org.spongycastle.asn1.pkcs.RSAPrivateKey
import org.spongycastle.asn1.pkcs.RSAPublicKey
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.io.pem.PemObject

fun Request(params: Any?, method: String): Request {
    val paramsElement =
        params?.let {
            // Writing into a JsonTreeWriter keeps params as a tree rather than a string; null
            // params stay null, and Gson's default settings then leave the member out.
            val tree = JsonTreeWriter()
            gson.toJson(it, it.javaClass, tree)
            tree.get()
        }
    // getAndAdd returns the value from before the add, so each call moves the counter on by 1373.
    // toULong stops a negative value from printing a minus sign, and base 36 shortens the text;
    // for example, a held value of 1373 gives "125".
    val id = idHolder.getAndAdd(1373L).toULong().toString(36)
    return Request(method, paramsElement, id)
}

// pkcs#1 RSA PUBLIC KEY or pkcs#8 PUBLIC KEY
// 이외 형식은 지원안함.
fun PemObject.toPublicKey(): PublicKey {
    val kf = KeyFactory.getInstance("RSA", BouncyCastleProvider())
    return when (type) {
        "RSA PUBLIC KEY" -> {
            // PKCS#1 "RSA PUBLIC KEY" content is the bare modulus and exponent sequence, so it is
            // parsed and rebuilt as a spec. "PUBLIC KEY" is X.509 SubjectPublicKeyInfo, which
            // KeyFactory reads directly.
            val rsaPublicKey: RSAPublicKey =
                RSAPublicKey.getInstance(content)
            kf.generatePublic(
                RSAPublicKeySpec(
                    rsaPublicKey.modulus,
                    rsaPublicKey.publicExponent
                )
            )
        }
        "PUBLIC KEY" -> {
            kf.generatePublic(
                X509EncodedKeySpec(content)
            )
        }
        else -> {
            throw IllegalArgumentException("not support pem type(pkcs#1, pkcs#8 only)")
        }
    }
}


fun PemObject.toRSAKeyPair(): Pair<PrivateKey, PublicKey> {
    val kf = KeyFactory.getInstance("RSA", BouncyCastleProvider())
    return when (type) {
        "RSA PRIVATE KEY" -> {
            // A PKCS#1 private key holds every CRT part, so the full CRT spec can be built, and
            // its modulus and public exponent also give the public key.
            val rsaPrivateKey: RSAPrivateKey =
                RSAPrivateKey.getInstance(content)
            val private = RSAPrivateCrtKeySpec(
                rsaPrivateKey.modulus,
                rsaPrivateKey.publicExponent,
                rsaPrivateKey.privateExponent,
                rsaPrivateKey.prime1,
                rsaPrivateKey.prime2,
                rsaPrivateKey.exponent1,
                rsaPrivateKey.exponent2,
                rsaPrivateKey.coefficient
            )
            val public = RSAPublicKeySpec(
                rsaPrivateKey.modulus, rsaPrivateKey.publicExponent
            )

            Pair(kf.generatePrivate(private), kf.generatePublic(public))
        }
        "PRIVATE KEY" -> {
            // The cast relies on the PKCS#8 key carrying CRT fields, because the public exponent
            // needed for the public key comes only from them.
            val privKey = kf.generatePrivate(
                PKCS8EncodedKeySpec(content)
            ) as RSAPrivateCrtKey
            val public = RSAPublicKeySpec(
                privKey.modulus, privKey.publicExponent
            )

            Pair(privKey, kf.generatePublic(public))
        }
        else -> {
            throw IllegalArgumentException("not support pem type(pkcs#1, pkcs#8 only)")
        }
    }
}
