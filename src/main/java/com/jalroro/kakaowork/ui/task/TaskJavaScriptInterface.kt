/*
 * Carries task-editor messages from a web page into Kotlin. The page calls editorChanged with a
 * JSON string, the injected ObjectMapper parses it, and the result goes to the taskEvent callback
 * as TaskWebEvent.EditorChanged. Token refresh, headers and general web events are handed to
 * NeroJavaScriptInterface. Instances come from the assisted Factory, where the caller supplies the
 * web view and both callbacks and Hilt injects the rest.
 */
package com.jalroro.kakaowork.ui.task

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import com.jalroro.kakaowork.data.source.remote.OAuthRefresher
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import com.jalroro.kakaowork.ui.web.NeroWebView
import com.jalroro.kakaowork.ui.web.WebEvent

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class TaskJavaScriptInterface @AssistedInject constructor(
    tokenRefresher: OAuthRefresher,
    headerProvider: HeaderProvider,
    accountRepository: AccountRepository,
    private val objectMapper: ObjectMapper,
    @Assisted webView: NeroWebView,
    @Assisted webEventListener: (WebEvent) -> Unit,
    @Assisted private val taskEvent: (TaskWebEvent) -> Unit,
) : NeroJavaScriptInterface(
    tokenRefresher,
    accountRepository,
    objectMapper,
    headerProvider,
    webView = webView,
    webEventListener = webEventListener
) {

    @AssistedFactory
    interface Factory {
        /**
         * 팩토리 생성
         *
         * @param webView nero 웹뷰
         * @param webEventListener 웹이벤트 영향을 받을 리스너
         * @param taskEvent 태스크 관련 이벤트
         * @return [TaskJavaScriptInterface]
         */
        fun create(
            webView: NeroWebView,
            webEventListener: (WebEvent) -> Unit,
            taskEvent: (TaskWebEvent) -> Unit,
        ): TaskJavaScriptInterface
    }

    /**
     * 태스크 에디터 본문 변경을 위한 웹에서 전달받는 데이터 처리 함수.
     *
     * @param json 에디터 본문에서 전달받는 JSON 데이터
     */
    @JavascriptInterface
    @Keep
    fun editorChanged(json: String) {
        // Lists the JSON keys the page sends, and @Keep stops shrinking from renaming them.
        // alertMessage is parsed but never forwarded.
        @Keep
        data class EditorChanged(
            val isChanged: Boolean,
            val alertMessage: String,
            val toastMessage: String,
        )

        // The anonymous TypeReference subclass keeps the target type for Jackson. Malformed or
        // mismatched JSON makes readValue throw, so no event is sent.
        val data =
            objectMapper.readValue<EditorChanged>(
                json,
                object : TypeReference<EditorChanged>() {})
        // JavascriptInterface methods run on the WebView's bridge thread rather than the main
        // thread, so taskEvent must handle being called off the UI thread.
        taskEvent.invoke(
            TaskWebEvent.EditorChanged(
                data.isChanged,
                data.toastMessage
            )
        )
    }
}
