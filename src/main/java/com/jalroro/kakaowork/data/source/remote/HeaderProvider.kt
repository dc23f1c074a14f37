package com.jalroro.kakaowork.data.source.remote

import android.os.Build
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy

class HeaderProvider(
    val appInfoProvider: AppInfoProvider,
    private val lazyAccountRepository: Lazy<AccountRepository>,
) {

    suspend fun authorization(): String? {
        val accountRepository: AccountRepository = lazyAccountRepository.get()
        val accountId = accountRepository.getForegroundAccountId() ?: return null

        // A missing foreground account, account or blank token yields null rather than an empty
        // "Bearer " value.
        val authToken = accountRepository.getAccount(accountId)?.authToken?.accessToken?.takeIf { it.isNotBlank() }
            ?: return null

        return "Bearer $authToken"
    }

    /**
     * makes user-agent value.
     *
     * @return user-agent value
     */
    fun userAgent(): String {
        val appId = appInfoProvider.applicationId()
        val versionName = appInfoProvider.versionName()
        val systemVersion = Build.VERSION.RELEASE
        val uuid = appInfoProvider.deviceUUID()

        // http.agent contains additional info, like below
        // Mozilla/5.0 (Linux; Android 11; Pixel 4 XL Build/RPP2.200220.005)
        // we need device information only, like "Pixel 4 XL Build/RPP2.200220.005"
        val deviceInfo = System.getProperty("http.agent")
            ?.substringAfterLast(";")
            ?.trim()
            ?.replace(")", "")

        // Example: "app.id/1.2.3 (Android 11; uuid; Pixel 4 XL Build/RPP2.200220.005) ". A missing
        // http.agent renders as "null"; the trailing space is part of the value.
        return "$appId/$versionName (Android $systemVersion; $uuid; $deviceInfo) "
    }

    fun xKwDevice(): String {
        val versionName = appInfoProvider.versionName()
        val uuid = appInfoProvider.deviceUUID()

        // Example: "Android/1.2.3/uuid".
        return "Android/$versionName/$uuid"
    }

    /**
     * The basic header the in-app web views send with each page load: the device header value.
     */
    fun getBasicHeader(): String = xKwDevice()
}
