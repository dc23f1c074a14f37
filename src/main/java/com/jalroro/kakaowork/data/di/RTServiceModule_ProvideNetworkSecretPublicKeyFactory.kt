/*
 * Loads a public key from a PEM file in the app's assets: PemReader reads the asset stream as
 * UTF-8, and toPublicKey turns its PEM object into a PublicKey.
 */
package com.jalroro.kakaowork.data.di

import android.content.Context
import dagger.internal.Provider
import io.teltevio.connectlive.jsonrpc.toPublicKey
import java.io.InputStreamReader
import java.security.PublicKey
import kotlin.text.Charsets
import org.spongycastle.util.io.pem.PemReader

public class RTServiceModule_ProvideNetworkSecretPublicKeyFactory(
  private val contextProvider: Provider<Context>,
) : Provider<PublicKey> {
  public override fun `get`(): PublicKey = provideNetworkSecretPublicKey(contextProvider.get())

  public companion object {
    @JvmStatic
    public fun provideNetworkSecretPublicKey(context: Context): PublicKey {
      val stream = context.assets.open("pub_key_android_1.pem")
      val reader = InputStreamReader(stream, Charsets.UTF_8)
      // use closes the PemReader, and with it the asset stream, even if parsing throws.
      return PemReader(reader).use { it.readPemObject() }.toPublicKey()
    }
  }
}
