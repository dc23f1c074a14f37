/*
 * Shows a poll as a web page inside a NeroWebView. getIntent puts the conversation id, the account
 * id and a page path into the extras. onCreate sets up the web view's callbacks first and then
 * loads every URL that the view model's targetUrl emits. When a page finishes loading, it receives
 * the current initData value as a "setInitData" message. Back steps through the web history and
 * closes the screen only when there is nothing left to go back to.
 */
package com.jalroro.kakaowork.ui.poll

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import com.jalroro.kakaowork.ui.web.NeroWebView
import kotlinx.coroutines.launch

/**
 * Polls are a web page on the account's http endpoint; the route picks the page and the page
 * receives the conversation's init data once loaded.
 */
class PollActivity : Hilt_PollActivity() {

    /**
     * onCreate reads this, so it must be assigned before then or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var javascriptInterfaceFactory: NeroJavaScriptInterface.Factory

    private val viewModel: PollViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = NeroWebView(this)
        setContentView(webView)
        // The callbacks are installed before any URL loads, so the first finished page already
        // gets its init data.
        NeroWebView.init(
            view = webView,
            onPageFinished = { webView.postMessage("setInitData", viewModel.initData.value) },
            actionOnCloseWindow = { finish() },
            neroJavaScriptInterface = javascriptInterfaceFactory.create(webView) {},
            onKeyBackDown = { if (webView.canGoBack()) webView.goBack() else finish() },
            useJsBridge = true,
        )
        // The collection is tied to lifecycleScope and ends when the activity is destroyed. Each
        // new targetUrl value reloads the view.
        lifecycleScope.launch {
            viewModel.targetUrl.collect { webView.loadUrl(it) }
        }
    }

    companion object {
        fun getIntent(context: Context, conversationId: Long, accountId: AccountId, route: Route): Intent =
            Intent(context, PollActivity::class.java)
                .putExtra("conversation_id", conversationId)
                .putExtra("account_id", accountId)
                .putExtra("path", pathOf(conversationId, route))

        /** Page paths follow the app's poll links: polls/{conversation_id}/{poll_id}[/result|/status]. */
        internal fun pathOf(conversationId: Long, route: Route): String = when (route) {
            // For conversation 42, Route.Detail with poll 7 gives "/polls/42/7". List and Create
            // carry no poll id.
            Route.List -> "/polls/$conversationId"
            Route.Create -> "/polls/$conversationId/create"
            is Route.Detail -> "/polls/$conversationId/${route.pollId}"
            is Route.Status -> "/polls/$conversationId/${route.pollId}/status"
            is Route.Result -> "/polls/$conversationId/${route.pollId}/result"
        }
    }
}
