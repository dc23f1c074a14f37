package com.kakao.agit.preference

import android.content.Context
import android.content.SharedPreferences
import com.kakao.agit.application.Agit

/**
 * The workboard's stored settings, one preference file each in the application's context (Agit.init set it);
 * Agit.terminate clears them all but the device's own (DeviceAppPrefs).
 */
abstract class AgitPreference(private val name: String) {
    val context: Context
        get() = Agit.globalApplicationContext

    val preferences: SharedPreferences
        get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }
}

/** The app's own settings, e.g. the push channel version. */
class AppPreference private constructor() : AgitPreference("agit.app") {
    companion object {
        private val single by lazy { AppPreference() }

        @JvmStatic
        fun getInstance(): AppPreference = single
    }
}

/** The signed-in account's settings. */
class AccountPreference private constructor() : AgitPreference("agit.account") {
    companion object {
        private val single by lazy { AccountPreference() }

        @JvmStatic
        fun getInstance(): AccountPreference = single
    }
}

/** The user's choices in the workboard's settings. */
class SettingPreference private constructor() : AgitPreference("agit.setting") {
    companion object {
        private val single by lazy { SettingPreference() }

        @JvmStatic
        fun getInstance(): SettingPreference = single
    }
}

/** Values kept to show the last answers again. */
class CachePreference : AgitPreference("agit.cache")

/** This device's own values (its UUID), kept across sign-outs. */
class DeviceAppPrefs : AgitPreference("agit.device")

/** One instance of each preference class, made on first use. */
object PreferenceProvider {
    private val preferences = HashMap<Class<*>, AgitPreference>()

    @JvmStatic
    @Synchronized
    fun <T : AgitPreference> get(type: Class<T>): T =
        type.cast(preferences.getOrPut(type) { type.getDeclaredConstructor().newInstance() })

    /** The store of the user's settings ("agit.setting"), which keeps the pass code. */
    @JvmStatic
    fun getStore(): AgitPreference = SettingPreference.getInstance()
}
