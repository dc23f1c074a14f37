package com.jalroro.kakaowork.common.util

import android.content.pm.PackageManager
import java.io.File

/**
 * Tells whether the device is rooted: a su binary in a usual place, or an installed root manager.
 */
object RootUtil {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su", "/su/bin/su",
    )
    private val rootPackages = listOf(
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
        "com.koushikdutta.superuser", "com.thirdparty.superuser",
    )

    fun isDeviceRooted(packageManager: PackageManager): Boolean =
        suPaths.any { File(it).exists() } || rootPackages.any { packageManager.isInstalled(it) }

    private fun PackageManager.isInstalled(packageName: String): Boolean = try {
        getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
