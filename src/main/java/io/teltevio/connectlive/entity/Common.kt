/*
 * Identifies the SDK and device; the Build values are read once, when the top-level property is
 * initialized.
 */
package io.teltevio.connectlive.entity

import android.os.Build

val USER_INFO: Map<String, String> = mapOf(
    "sdkVersion" to "2.2.11",
    "platform" to "Android",
    "platformVersion" to "Android " + Build.VERSION.RELEASE,
    "osName" to "Android",
    "osVersion" to Build.VERSION.RELEASE,
    "deviceModel" to Build.MODEL
)
