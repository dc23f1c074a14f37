/*
 * Returns a per-name secret as a char array. If the plain prefs hold a legacy entry, it is
 * RSA-decrypted with an Android Keystore key and moved into the encrypted prefs. Otherwise the
 * encrypted-prefs value is reused, or a fresh random AES-256 key is created, string-encoded,
 * stored and returned.
 */
package com.jalroro.kakaowork.data.security

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import android.util.Base64
import com.jalroro.kakaowork.common.util.toEncodedString
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

private const val ANDROID_KEYSTORE_TYPE = "AndroidKeyStore"

class SystemKeyProvider(
    val context: Context?,
    val deviceSharedPref: SharedPreferences,
    val deviceEncryptedSharedPref: SharedPreferences
) {

    fun getKey(keyName: String?): CharArray {
        val keyValue = deviceSharedPref.getString(keyName, null)
        // An empty legacy string is treated the same as a missing one and falls through to the
        // encrypted prefs.
        if (keyValue.isNullOrEmpty()) {
            val existingKey = deviceEncryptedSharedPref.getString(keyName, null)
            if (existingKey == null) {
                return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
                    .apply { init(256, SecureRandom()) }
                    .generateKey()
                    .encoded
                    .toEncodedString()
                    .also {
                        // apply() writes asynchronously, so the key is returned before the write
                        // is persisted.
                        deviceEncryptedSharedPref.edit().putString(keyName, it).apply()
                    }
                    .toCharArray()
            }
            return existingKey.toCharArray()
        } else {
            // Legacy value: RSA-encrypted with the keystore key pair; move it into the encrypted prefs.
            val keyStore =
                KeyStore.getInstance(ANDROID_KEYSTORE_TYPE).apply { load(null) }
            // context must be non-null on this path, because the alias is built from the package
            // name plus a fixed suffix.
            val androidKeyPair = keyStore.getKey(context!!.packageName + ".rsakeypairs", null)
            val decodedKey = keyValue.toByteArray().let { Base64.decode(it, Base64.DEFAULT) }
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, androidKeyPair)
            val decryptedValue = cipher.doFinal(decodedKey)

            return String(decryptedValue).also {
                deviceEncryptedSharedPref.edit().putString(keyName, it).apply()
                // The plain entry is removed only after the copy is written, so the next call
                // takes the encrypted-prefs branch.
                deviceSharedPref.edit().remove(keyName).apply()
            }.toCharArray()
        }
    }
}
