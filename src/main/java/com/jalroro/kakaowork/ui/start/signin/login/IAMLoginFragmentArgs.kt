/*
 * Rebuilds this screen's navigation arguments from a Bundle, which must hold a non-null
 * IdentificationDto under the key "identification". fromBundle first sets the bundle's class
 * loader, then checks that the key exists, that the DTO type is Parcelable or Serializable, and
 * that the value is not null. Each failed check throws, and a value that passes every check is
 * wrapped in IAMLoginFragmentArgs.
 */
package com.jalroro.kakaowork.ui.start.signin.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import java.io.Serializable

data class IAMLoginFragmentArgs(
    val identification: IdentificationDto
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): IAMLoginFragmentArgs {
            // The app's class loader lets the Bundle unmarshal the app's own DTO class when the
            // value is read.
            bundle.classLoader = IAMLoginFragmentArgs::class.java.classLoader
            val __identification : IdentificationDto?
            if (bundle.containsKey("identification")) {
                // The type is checked before the value is used, so a DTO that is neither
                // Parcelable nor Serializable fails here even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(IdentificationDto::class.java) ||
                        Serializable::class.java.isAssignableFrom(IdentificationDto::class.java)) {
                    __identification = bundle.get("identification") as IdentificationDto?
                } else {
                    throw UnsupportedOperationException(IdentificationDto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, separately from a missing
                // key.
                if (__identification == null) {
                    throw IllegalArgumentException("Argument \"identification\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"identification\" is missing and does not have an android:defaultValue")
            }
            return IAMLoginFragmentArgs(__identification)
        }
    }
}
