/*
 * Supplies app identity values: a fixed version string, a fixed build name, the util and scrap
 * server URL, and a device UUID. The URL is rebuilt from the lab preference on every call. The
 * device UUID is derived from the platform Android ID only while unset, then stored through the
 * preference provider and returned from there afterwards.
 */
package com.jalroro.kakaowork.di

import android.content.Context
import android.provider.Settings
import io.teltevio.videoroomkit.helper.SemVer
import com.jalroro.kakaowork.domain.preference.LabPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import java.net.URL
import java.nio.charset.Charset
import java.util.UUID

class AppInfoProviderImpl(
    private val context: Context,
    private val preferenceProvider: PreferenceProvider,
    private val preference: LabPreference
) : AppInfoProvider {

    private val versionCore: String

    init {
        // Only the parsed major, minor and patch fields are kept, so versionName() returns
        // "1.39.1".
        val versionSemVer = SemVer.parse("1.39.1")
        versionCore = "${versionSemVer.major}.${versionSemVer.minor}.${versionSemVer.patch}"
    }

    // The lab's endpoint setting, when set, points the app at another util server.
    fun workUtilURL() = preference.endpointPref.get().ifEmpty { null }?.let(::URL) ?: URL(
        "https",
        "util.chatapp.example",
        ""
    )

    override fun applicationId() {
    }

    override fun deviceUUID(): String {
        return if (preferenceProvider.deviceUUID.isSet()) {
            preferenceProvider.deviceUUID.get()
        } else {
            val androidID = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            // Name-based UUID, so the same Android ID always maps to the same UUID; a null Android
            // ID falls back to an empty string instead of failing.
            val localUUID = UUID.nameUUIDFromBytes(androidID.toByteArray(Charset.forName("utf8")))
                .toString()
            preferenceProvider.deviceUUID.set(localUUID)
            preferenceProvider.deviceUUID.get()
        }
    }

    override fun buildFlavor() {
    }

    override fun buildZone() {
    }

    // Scrap Server API
    fun scrapURL(): URL {
        // Re-reads the lab preference on each call; a malformed stored endpoint makes the URL
        // constructor throw MalformedURLException.
        return workUtilURL()
    }

    override fun versionName(): String {
        return versionCore
    }

    override fun xKwBuildName(): String {
        // The selector is the literal "real", so this always returns "public".
        return when ("real".lowercase()) {
            "dev" -> "dev"
            "qa", "stage" -> "cbt"
            "sbox" -> "sandbox"
            "sandbox" -> "sandbox"
            "real", "kr2" -> "public"
            else -> error("real is not suppored")
        }
    }
}
