/*
 * Routes one incoming link to whatever should open it, then closes. onCreate calls
 * gatekeeper.leaveUnlocked, runs handleUrl with the extras packed by getIntent, and then calls
 * finish. Inside handleUrl the checks run in a fixed order: tel and mailto schemes, then
 * VideoRoomKit, then workboard post links, then the viewModel's browser choice.
 */
package com.jalroro.kakaowork.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.domain.model.web.WebType
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity

import dagger.hilt.android.AndroidEntryPoint

import io.teltevio.videoroomkit.VideoRoomKit

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class RedirectActivity : Hilt_RedirectActivity() {
    /**
     * WebType.valueOf throws on a name that matches no constant, so an unknown type extra stops
     * handleUrl from running and the later finish call.
     */
    private val webType: WebType? by lazy { intent.getStringExtra(BUNDLE_KEY_TYPE)?.let { WebType.valueOf(it) } }
    /**
     * A missing url extra becomes an empty string, so handleUrl returns at once and the activity
     * just finishes.
     */
    private val inputUrl: String by lazy { intent.getStringExtra(BUNDLE_KEY_URL).orEmpty() }
    private val gnbTitle: String? by lazy { intent.getStringExtra(BUNDLE_KEY_TITLE) }
    private val viewModel: RedirectViewModel by viewModels()

    @Inject
    lateinit var gatekeeper: Gatekeeper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            gatekeeper.leaveUnlocked()
            handleUrl(inputUrl, gnbTitle, webType)
            // finish runs after every return path of handleUrl, so the activity never stays on
            // screen after routing.
            finish()
        }
    }

    private suspend fun handleUrl(rawUrl: String, title: String?, type: WebType?) {
        if (rawUrl.isBlank()) {
            return
        }
        val uri = Uri.parse(rawUrl)
        val url = if (uri.scheme == null) "http://$rawUrl" else rawUrl
        if (uri.scheme == "tel") {
            try {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(inputUrl)))
            } catch (e: Throwable) {
                showToast(R.string.not_found_default_app_msg)
            }
            return
        }
        if (uri.scheme == "mailto") {
            try {
                startActivity(Intent(Intent.ACTION_SENDTO).apply { data = inputUrl.toUri() })
            } catch (e: Throwable) {
                showToast(R.string.not_found_default_app_msg)
            }
            return
        }
        // When VideoRoomKit.handle returns true, the link counts as handled and nothing else is
        // started.
        if (VideoRoomKit.handle(this, uri)) {
            return
        }
        if (isPostLink(rawUrl)) {
            val boardId = uri.pathSegments[3].toLong()
            val postId = uri.pathSegments[5].toLong()
            val commentId = uri.fragment?.toLongOrNull()
            val intent = Intent(this, PostDetailActivity::class.java)
                .putExtra("BOARD_ID", boardId)
                .putExtra("POST_ID", postId)
                .putExtra("COMMENT_ID", commentId)
            startActivity(intent)
            return
        }

        val (browserType, browserUrl) = viewModel.getBrowserType(url, type)
        // The external web type opens the external browser; every other type opens the in-app browser.
        when (browserType) {
            WebType.EXTERNAL -> {
                if (!browserUrl.isNullOrBlank()) {
                    val browserUri = browserUrl.toUri()
                    // A scheme that is present is normalized. A bare path such as "example.com"
                    // gets an http prefix. Any other link keeps its parts and has its scheme set
                    // to http.
                    val targetUri = when {
                        browserUri.scheme != null -> browserUri.normalizeScheme()
                        browserUri.authority == null && browserUri.path != null -> "http://$browserUrl".toUri()
                        else -> browserUri.buildUpon().scheme("http").build()
                    }
                    // The view intent carries FLAG_ACTIVITY_NEW_TASK.
                    startActivity(this, Intent(Intent.ACTION_VIEW, targetUri).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                }
            }

            else -> {
                // INAPP_GNB maps to POPUP and INAPP_NO_GNB maps to NONE. Every other non-external
                // type maps to APP_THEME.
                val nextType = when (browserType) {
                    WebType.INAPP_GNB -> NeroBrowserActivity.GnbType.POPUP
                    WebType.INAPP_NO_GNB -> NeroBrowserActivity.GnbType.NONE
                    else -> NeroBrowserActivity.GnbType.APP_THEME
                }
                startActivity(
                    Intent(this, NeroBrowserActivity::class.java)
                        .putExtra("type", nextType.name)
                        .putExtra("url", browserUrl)
                        .putExtra("title", title),
                )
            }
        }
    }

    /**
     * A link counts as a post link only if its host starts with "workboard" and segment 1 equals
     * the current account's space id. Segments 3 and 5 must also parse as Long. A missing segment
     * or a failing account lookup throws, and the catch turns that into false.
     */
    private fun isPostLink(url: String): Boolean {
        return try {
            val uri = url.toUri()
            val paths = uri.pathSegments
            uri.host?.startsWith("workboard") == true &&
                paths[1] == viewModel.accountRepository.getCurrentAccount().space.id.toString() &&
                paths[3].toLongOrNull() != null &&
                paths[5].toLongOrNull() != null
        } catch (e: Throwable) {
            false
        }
    }

    companion object {
        private const val BUNDLE_KEY_TYPE = "type"
        private const val BUNDLE_KEY_URL = "url"
        private const val BUNDLE_KEY_TITLE = "title"

        /**
         * A null type leaves webType null, so the viewModel decides the browser type from the url
         * alone.
         */
        fun getIntent(context: Context, url: String?, title: String? = null, type: WebType? = null): Intent {
            return Intent(context, RedirectActivity::class.java)
                .putExtra(BUNDLE_KEY_TYPE, type?.name)
                .putExtra(BUNDLE_KEY_URL, url)
                .putExtra(BUNDLE_KEY_TITLE, title)
        }
    }
}
