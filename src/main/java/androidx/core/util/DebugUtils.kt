/*
 * Builds typed preference wrappers over SharedPreferences, choosing the implementation from the
 * default value's runtime type or from extra arguments (a JSON mapper with a reflective Type, or
 * an enum Class). An unsupported default type throws IllegalArgumentException naming its class.
 * Two unrelated helpers follow: one appends a short identity tag for an object, and one tests
 * Kotlin reflection types for errors.
 */
@file:JvmName("DebugUtils")

package androidx.core.util

import android.content.SharedPreferences

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceBoolean
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceEnum
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceFloat
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceInt
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceLong
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceObject
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceString
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPrivatePreferenceDefault
import com.jalroro.kakaowork.domain.preference.NeroPreference

import java.lang.reflect.Type

import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType

// Picks the primitive preference implementation that matches the runtime type of the default value.
@Suppress("UNCHECKED_CAST")
public fun <T : Any> NeroPreference(prefs: SharedPreferences, key: String, default: T): NeroPreference<T> = when (default) {
    is String -> NeroPreferenceString(prefs, key, default)
    is Int -> NeroPreferenceInt(prefs, key, default)
    is Long -> NeroPreferenceLong(prefs, key, default)
    is Boolean -> NeroPreferenceBoolean(prefs, key, default)
    is Float -> NeroPreferenceFloat(prefs, key, default)
    else -> throw IllegalArgumentException(`DebugUtils$$ExternalSyntheticOutline0`.m("Unsupported value type : ", default.javaClass))
} as NeroPreference<T>

/**
 * Passes null for both mapper and type, so only the key and default reach
 * NeroPrivatePreferenceDefault.
 */
public fun <T : Any> NeroPrivatePreference(prefs: SharedPreferences, key: String, default: T): NeroPrivatePreferenceDefault<T> = NeroPrivatePreferenceDefault(prefs, null, default, key, null)

public fun <T : Any> NeroPrivatePreference(prefs: SharedPreferences, mapper: JsonMapper, default: T, key: String, type: Type?): NeroPrivatePreferenceDefault<T> = NeroPrivatePreferenceDefault(prefs, mapper, default, key, type)

/**
 * Unlike the private variant, the type here is non-null, so object preferences always get a Type
 * alongside the mapper.
 */
public fun <T : Any> NeroPreference(prefs: SharedPreferences, mapper: ObjectMapper, default: T, key: String, type: Type): NeroPreferenceObject<T> = NeroPreferenceObject(prefs, mapper, default, key, type)

public fun <T : Enum<T>> NeroPreference(prefs: SharedPreferences, key: String, default: T, type: Class<T>): NeroPreferenceEnum<T> = NeroPreferenceEnum(prefs, key, default, type)

/**
 * Appends "null" or the class name, an opening brace and the identity hash in hex, e.g. a Foo with
 * identity hash 255 gives Foo{ff, with no closing brace written.
 */
public fun buildShortClassTag(builder: StringBuilder, cl: Any?) {
    if (cl == null) {
        builder.append("null")
    } else {
        var name = cl.javaClass.simpleName
        // Anonymous classes have an empty simple name, so the full name is cut after its last dot,
        // e.g. com.x.Outer$1 becomes Outer$1.
        if (name.isEmpty()) {
            name = cl.javaClass.name
            val end = name.lastIndexOf('.')
            if (end > 0) {
                name = name.substring(end + 1)
            }
        }
        builder.append(name)
        builder.append('{')
        builder.append(Integer.toHexString(System.identityHashCode(cl)))
    }
}

public fun KotlinType.isError(): Boolean {
    val unwrappedType = unwrap()
    // A flexible type counts as an error only through its delegate, and any other unwrapped type
    // gives false.
    return unwrappedType is ErrorType || unwrappedType is FlexibleType && unwrappedType.delegate is ErrorType
}
