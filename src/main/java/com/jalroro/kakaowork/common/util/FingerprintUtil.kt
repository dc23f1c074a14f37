/*
 * Hashes the device's enrolled fingerprints by calling FingerprintManager.getEnrolledFingerprints
 * through reflection. Every returned Parcelable is written into one Parcel and the marshalled
 * bytes are hashed, so equal enrolled sets in equal order give equal numbers.
 */
package com.jalroro.kakaowork.common.util

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object FingerprintUtil {
    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun enrolledFingerprintHashCode(context: Context): Int {
        // Throws IllegalStateException when the fingerprint service is unavailable; reflection
        // failures surface as the declared exceptions.
        val fingerprintManager = checkNotNull(ContextCompat.getSystemService(context, FingerprintManager::class.java))
        val fingerprintListFunction: Method = fingerprintManager.javaClass.getDeclaredMethod("getEnrolledFingerprints")
        @Suppress("UNCHECKED_CAST")
        val fingerprintList: List<Parcelable> = fingerprintListFunction.invoke(fingerprintManager) as List<Parcelable>
        val parcel: Parcel = Parcel.obtain()
        try {
            for (finger: Parcelable in fingerprintList) {
                parcel.writeParcelable(finger, 0)
            }
            return checkNotNull(parcel.marshall()).contentHashCode()
        } finally {
            parcel.recycle()
        }
    }
}
