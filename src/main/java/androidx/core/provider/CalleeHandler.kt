/*
 * Turns PEM text into RSA keys through the PemObject extensions, and cancels a channel with its
 * cause wrapped as a CancellationException.
 */
package androidx.core.provider

import androidx.compose.ui.platform.toRSAKeyPair
import androidx.compose.ui.platform.toPublicKey

import java.io.StringReader
import java.security.PrivateKey
import java.security.PublicKey

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

import org.spongycastle.util.io.pem.PemReader

public fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?) {
    // A CancellationException cause is passed through as is, any other cause is wrapped, and a
    // null cause cancels with null.
    cancel(cause?.let {
        //if cause is a CancellationException -> return it
        //else -> create CancellationException
        (cause as? CancellationException) ?: CancellationException("Channel was consumed, consumer had failed", cause)})
}
fun String.toPrivateKey(): PrivateKey? {
    val reader = PemReader(StringReader(this))
    val pemObject = reader.readPemObject()
    // Only the first PEM block is read, and only its private half is returned.
    val rsaKeyPair = pemObject.toRSAKeyPair()
    return rsaKeyPair.first
}
fun String.toPublicKey(): PublicKey? {
    val reader = PemReader(StringReader(this))
    val pemObject = reader.readPemObject()
    return pemObject.toPublicKey()
}
