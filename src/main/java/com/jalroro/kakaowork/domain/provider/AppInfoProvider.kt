/*
 * Read access to app version, build identity and device UUID.
 */
package com.jalroro.kakaowork.domain.provider

interface AppInfoProvider {

    fun versionName(): String

    fun buildFlavor()

    fun applicationId()

    fun buildZone()

    fun xKwBuildName(): String

    fun deviceUUID(): String
}
