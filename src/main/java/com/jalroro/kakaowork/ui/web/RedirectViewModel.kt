/*
 * Decides how a URL is opened and which URL to load. Hosts on the external-app whitelist open
 * externally at once. Otherwise fetched web metadata picks the view type, and when SSO is
 * available the authorize URL is swapped for an SSO entry URL. Failures fall back to the requested
 * type and the original URL.
 */
package com.jalroro.kakaowork.ui.web

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.domain.model.web.WebType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WebRepository
import com.jalroro.kakaowork.domain.usecase.web.ExternalAppsWhiteList

class RedirectViewModel(
    val accountRepository: AccountRepository,
    private val webRepository: WebRepository) : ViewModel() {

    // Web Redirect
    // 내부 view 인지 외부 view 인지 판단

    suspend fun getBrowserType(url: String, browserType: WebType?): Pair<WebType?, String> {
        return try {
            try {
                val uri = Uri.parse(url)
                val host = uri.host
                if (!host.isNullOrBlank()) {
                    for (externalApp in ExternalAppsWhiteList.WHITE_LIST_FOR_EXTERNAL_APPS) {
                        // Suffix match, so a whitelist entry also matches its subdomains; a parse
                        // failure is swallowed and falls through to the metadata lookup.
                        if (host.endsWith(externalApp, ignoreCase = true)) {
                            // 외부로 띄운다.
                            return Pair(WebType.EXTERNAL, url)
                        }
                    }
                }
            } catch (e: Throwable) {
                // 판별에 실패하면 웹 메타 정보로 판단한다.
            }

            val webMeta = webRepository.getWebMeta(url)
            val isAvailable = webMeta.ssoMeta.isAvailable
            val authorizeUrl = webMeta.handoverMeta.authorizeUrl
            val viewType = webMeta.viewTypeMeta.viewType
            val isDisplayGnbTitle = webMeta.viewTypeMeta.displayTitle
            val isDisplayGnbUrl = webMeta.viewTypeMeta.displayUrl
            var webType = WebType.INAPP_GNB
            // An app-theme request always wins over the metadata view type.
            if (browserType == WebType.INAPP_APP_THEME) {
                webType = browserType
            } else {
                if (viewType == "inapp") {
                    // Inapp shows the top bar if either the title or the URL is to be displayed;
                    // for example, title false and URL true gives INAPP_GNB.
                    webType = if (isDisplayGnbTitle || isDisplayGnbUrl) {
                        WebType.INAPP_GNB
                    } else {
                        WebType.INAPP_NO_GNB
                    }
                } else if (viewType == "external") {
                    webType = WebType.EXTERNAL
                } else {

                    // Any other view type keeps the caller's type, defaulting to INAPP_GNB.
                    if (browserType == null) {
                        webType = WebType.INAPP_GNB
                    } else {
                        // view type을 지정하지 않고 inapp_gnb, inapp_no_gnb, external 이 지정되면 해당 뷰타입 사용
                        webType = browserType
                    }

                }
            }

            // Without SSO, the metadata's authorize URL is loaded rather than the original URL.
            if (!isAvailable) {
                return Pair(webType, authorizeUrl)
            }

            // isAvailable 값은 true
            try {
                val ssoTargetUrl = webRepository.getSsoEntryUrl(authorizeUrl)
                Pair(webType, ssoTargetUrl)
            } catch (e: Throwable) {
                // SSO 요청에 문제가 발생하면 일반 웹 페이지를 띄운다.
                Pair(webType, authorizeUrl)
            }

        } catch (throwable: Throwable) {
            // A metadata fetch failure keeps the requested type and the original URL.
            Pair(browserType ?: WebType.INAPP_GNB, url)
        }
    }
}
