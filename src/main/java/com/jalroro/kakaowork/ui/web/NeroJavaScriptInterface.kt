package com.jalroro.kakaowork.ui.web

import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.annotation.Keep

import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import com.jalroro.kakaowork.data.source.remote.OAuthRefresher
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.security.PublicKey

import kotlinx.coroutines.runBlocking

/** Body of showMemberPicker: the picker settings the page asks for. */
@Keep
data class PickedMemberInfo(
    val convoId: Long,
    val originalPickedUserIds: List<Long>,
    val mySpaceOnly: Boolean,
    val canSelectMe: Boolean,
    val maxCount: Int,
)

/** Body of showProfile. */
@Keep
data class UserId(val userId: Long)

/** Body of showToast. */
@Keep
data class ToastMessage(val message: String)

/**
 * Bridge the web pages call as `window.KwAndroid` (added by [NeroWebView.init]). Page requests are
 * turned into [WebEvent]s for [webEventListener]; answers go back through [NeroWebView.postMessage].
 */
open class NeroJavaScriptInterface @AssistedInject constructor(
    private val tokenRefresher: OAuthRefresher,
    private val accountRepository: AccountRepository,
    private val objectMapper: ObjectMapper,
    private val headerProvider: HeaderProvider,
    private val e3V2ServiceFactory: ServiceFactory<E3V2Service>? = null,
    private val e3KeyProvider: E3KeyProvider? = null,
    private val networkSecretPublicKey: PublicKey? = null,
    @Assisted private val webView: NeroWebView,
    @Assisted private val webEventListener: ((WebEvent) -> Unit)?,
) {

    @AssistedFactory
    interface Factory {
        /**
         * @param webView the web view this bridge is added to
         * @param webEventListener receives the page's events; null where the screen handles none
         */
        fun create(webView: NeroWebView, webEventListener: ((WebEvent) -> Unit)?): NeroJavaScriptInterface
    }

    /** The page has finished its first load. */
    @JavascriptInterface
    @Keep
    fun loadingComplete() {
        webEventListener?.invoke(WebEvent.LoadingComplete)
    }

    /** The page asks to close the screen that holds it. */
    @JavascriptInterface
    @Keep
    fun closeWebView() {
        webEventListener?.invoke(WebEvent.CloseWebView)
    }

    /** @param json [PickedMemberInfo] as JSON */
    @JavascriptInterface
    @Keep
    fun showMemberPicker(json: String) {
        val info = objectMapper.readValue(json, PickedMemberInfoTypeReference())
        webEventListener?.invoke(
            WebEvent.ShowMemberPicker(
                info.convoId,
                info.originalPickedUserIds,
                info.mySpaceOnly,
                info.canSelectMe,
                info.maxCount
            )
        )
    }

    /** @param json [UserId] as JSON */
    @JavascriptInterface
    @Keep
    fun showProfile(json: String) {
        val data = objectMapper.readValue(json, UserIdTypeReference())
        webEventListener?.invoke(WebEvent.ShowProfile(data.userId))
    }

    /** @param json [ToastMessage] as JSON */
    @JavascriptInterface
    @Keep
    fun showToast(json: String) {
        val data = objectMapper.readValue(json, ToastMessageTypeReference())
        webView.post {
            Toast.makeText(webView.context, data.message, Toast.LENGTH_SHORT).show()
        }
    }

    /** Authorization header of the foreground account, or null when signed out. */
    @JavascriptInterface
    @Keep
    fun getAuthorization(): String? = runBlocking { headerProvider.authorization() }

    /**
     * The page's token was refused. Returns the new access token of the foreground account (or the
     * current one when another call already refreshed it), null when signed out.
     *
     * @param usedToken the access token the page's request was sent with
     */
    @JavascriptInterface
    @Keep
    fun refreshToken(usedToken: String?): String? {
        val accountId = accountRepository.getForegroundAccountId() ?: return null
        return tokenRefresher.refresh(accountId, usedToken).accessToken
    }
}
