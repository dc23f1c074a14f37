/*
 * A WebView subclass that adds auth and path headers to every load and turns page downloads into
 * permission-gated FileDownloader calls, naming the file from Content-Disposition. It also joins a
 * parent's vertical nested scrolling. The constructor applies settings, registers the permission
 * launcher and sets the download listener. The companion init must be called afterwards to attach
 * the page and chrome clients and the back-key handling. The chrome client stored by init is what
 * onActivityResult uses to return file-chooser results to the page. The touch handling keeps
 * mLastY, mNestedOffsetY and two offset arrays across one gesture, from ACTION_DOWN to UP or
 * CANCEL.
 */
package com.jalroro.kakaowork.ui.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ContentDisposition
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.withPermission
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.web.fragment.component.NeroChromeClient
import com.jalroro.kakaowork.ui.web.fragment.component.NeroWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.io.File
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import timber.log.Timber

/**
 * All NestedScrollingChild methods delegate to mChildHelper. The injected fields are read inside
 * the init blocks, so they must already be set during construction.
 */
@AndroidEntryPoint
@SuppressLint("SetJavaScriptEnabled")
class NeroWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.webViewStyle
) : Hilt_NeroWebView(context, attrs, defStyle), NestedScrollingChild {

    companion object {

        /**
         * Every callback defaults to a no-op, and onInterceptPreLoadingUri defaults to false, so
         * callers pass only what they need. Calling it again replaces both clients and the key
         * listener, and adds the JS interface again.
         */
        fun init(
            view: NeroWebView,
            onPageStarted: (String?) -> Unit = {},
            onPageFinished: () -> Unit = {},
            onReceivedError: (WebResourceError) -> Unit = {},
            onAppSchemeClose: (String?) -> Unit = {},
            onAppSchemeBrowse: (String) -> Unit = {},
            onInterceptPreLoadingUri: (Uri) -> Boolean = { false },
            actionOnCloseWindow: () -> Unit = {},
            onReceivedTitle: (String?) -> Unit = {},
            onPickFile: () -> Unit = {},
            onProgressChanged: (Int) -> Unit = {},
            neroJavaScriptInterface: Any? = null,
            onKeyBackDown: () -> Unit = {},
            nestedScrollingEnabled: Boolean = false,
            useJsBridge: Boolean = false
        ) {
            view.webViewClient = NeroWebViewClient(
                context = view.context,
                onStarted = onPageStarted,
                onFinished = onPageFinished,
                onError = onReceivedError,
                onAppSchemeClose = onAppSchemeClose,
                onAppSchemeBrowse = onAppSchemeBrowse,
                onInterceptPreLoadingUri = onInterceptPreLoadingUri,
                isLocalStorage = useJsBridge
            )
            // Unwraps ContextWrapper layers until an Activity is found. For example, a themed
            // wrapper around an Activity resolves on the second pass. A null baseContext ends the
            // loop with null, which makes checkNotNull throw "activity not found".
            val activity = checkNotNull(view.context.run {
                var currentContext: Context? = this
                var activity: Activity? = null
                while (currentContext != null) {
                    if (currentContext is Activity) {
                        activity = currentContext
                        break
                    } else {
                        currentContext =
                            (currentContext as ContextWrapper?)?.baseContext
                    }
                }
                activity
            }) { "activity not found" }
            // The created client is kept on the view so that onActivityResult can deliver chooser
            // results to its uploadContentUri.
            view.webChromeClient = NeroChromeClient(
                activity = activity,
                actionOnCloseWindow = actionOnCloseWindow,
                onReceivedTitle = onReceivedTitle,
                progressChanged = onProgressChanged,
                onPickFile = onPickFile,
                objectMapper = view.objectMapper
            ).also { neroChromeClient ->
                view.neroChromeClient = neroChromeClient
            }
            neroJavaScriptInterface?.let {
                // Page scripts can reach the given object as window.KwAndroid. Nothing is
                // registered when the object is null.
                view.addJavascriptInterface(it, "KwAndroid")
            }
            // Only the DOWN event of the back key is consumed and forwarded. The matching UP event
            // returns false and falls through to default handling.
            view.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    onKeyBackDown()
                    // 뒤로 가기에 대해 후속 과정을 생략
                    true
                } else {
                    false
                }
            }
            // Goes through the overridden setter, so the flag ends up in mChildHelper.
            view.isNestedScrollingEnabled = nestedScrollingEnabled

            // Pages opened through this view never load from the cache.
            view.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        private val RE_FILENAME =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE)
    }

    /**
     * When false, onCheckIsTextEditor always reports true, whatever the page content is.
     */
    var enableCheckIsTextEditor = true

    @Inject
    lateinit var objectMapper: ObjectMapper

    @Inject
    lateinit var headerProvider: HeaderProvider

    @Inject
    lateinit var gatekeeper: Gatekeeper

    @Inject
    lateinit var fileDownloader: FileDownloader

    /**
     * Null until the companion init runs, so onActivityResult does nothing before then.
     */
    internal var neroChromeClient: NeroChromeClient? = null

    /**
     * Stays null if the activity was already past CREATED at construction; withPermission then
     * receives null.
     */
    var requestDownloadLauncher: ActivityResultLauncher<() -> Unit>? = null

    /**
     * Evaluated on the first loadUrl, so the token saved at that moment is reused for the life of
     * this view.
     */
    private val basicHeaders: Map<String, String> by lazy {
        mapOf(
            "Cookie" to (gatekeeper.savedToken ?: ""),
            "X-Work-Path" to headerProvider.getBasicHeader(),
            "Authorization" to ""
        )
    }

    override fun loadUrl(url: String) {
        // Also used by postMessage, so javascript: URLs carry the same headers.
        loadUrl(url, emptyMap())
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // On key clashes the right-hand map wins, so a caller's Cookie or Authorization header is
        // replaced by the basic headers.
        super.loadUrl(url, additionalHttpHeaders + basicHeaders)
    }

    init {
        val settings = settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.textZoom = 100
        // Appends the app version to the default user agent, so servers can tell the app from a
        // browser.
        settings.userAgentString =
            settings.userAgentString + " KakaoWork/Android/${headerProvider.appInfoProvider.versionName()}/-"
        settings.setSupportMultipleWindows(true)

        // The download listener, third-party cookies and focus setup below apply only when an
        // AppCompatActivity can be found.
        val activity = FragmentComponentManager.findActivity(context) as? AppCompatActivity

        if (activity != null) {
            val requestPermissionState = activity.lifecycle.currentState
            // Activity result launchers must be registered before the activity reaches STARTED, so
            // registration is skipped later.
            if (listOf(Lifecycle.State.INITIALIZED, Lifecycle.State.CREATED)
                    .contains(requestPermissionState)
            ) {
                requestDownloadLauncher = activity.registerPermissionLauncher(
                    permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    messageId = R.string.permission_file_and_media,
                    leaveUnlocked = { gatekeeper.leaveUnlocked() },
                    activityProvider = { activity }
                )
            }

            // The user-agent and content-length arguments are ignored. The download runs only once
            // the storage permission is granted.
            setDownloadListener { url, _, contentDisposition, mimeType, _ ->
                context.withPermission(
                    requestPermissionLauncher = requestDownloadLauncher,
                    permissionRationaleFragment = activity.supportFragmentManager,
                    permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    requestRationale = R.string.permission_file_and_media
                ) {
                    startDownload(
                        context = context,
                        url = url,
                        contentDisposition = contentDisposition,
                        mimeType = mimeType
                    )
                }
            }

            // Third-party cookies are enabled for this view only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            isFocusable = true
            // With the view focusable in touch mode, it can take focus from a tap.
            isFocusableInTouchMode = true

        }
    }

    /**
     * Setting enableCheckIsTextEditor to false forces the view to report itself as a text editor.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return if (enableCheckIsTextEditor) {
            super.onCheckIsTextEditor()
        } else {
            true
        }
    }

    /**
     * The WebView receives a copy of each event shifted by mNestedOffsetY. This keeps its
     * coordinates steady while the parent moves the view during a nested scroll.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val ev: MotionEvent = MotionEvent.obtain(event)
        val action: Int = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no accumulated offset.
            mNestedOffsetY = 0
        }
        val eventY = event.y.toInt()
        ev.offsetLocation(0f, mNestedOffsetY.toFloat())
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val returnValue = super.onTouchEvent(ev)
                mLastY = eventY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                return returnValue
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up. For example, mLastY 500 and eventY 480 give
                // deltaY 20.
                var deltaY = mLastY - eventY
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    // The parent used part of the move first. If it consumed 15 of 20, only 5
                    // remain for the WebView, and the view's shift in the window is folded into
                    // mLastY and the event.
                    deltaY -= mScrollConsumed[1]
                    mLastY = eventY - mScrollOffset[1]
                    ev.offsetLocation(0f, (-mScrollOffset[1]).toFloat())
                    mNestedOffsetY += mScrollOffset[1]
                }
                val returnValue = super.onTouchEvent(ev)
                // NestedScroll
                if (dispatchNestedScroll(
                        0,
                        mScrollOffset[1],
                        0,
                        deltaY,
                        mScrollOffset
                    )
                ) {
                    // If the view moved again, the same shift is applied to the event, the running
                    // offset and mLastY, so the next MOVE computes a true delta.
                    ev.offsetLocation(0f, mScrollOffset[1].toFloat())
                    mNestedOffsetY += mScrollOffset[1]
                    mLastY -= mScrollOffset[1]
                }
                return returnValue
            }
            // Ending or cancelling the gesture releases the nested-scroll parent.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val returnValue = super.onTouchEvent(ev)
                stopNestedScroll()
                return returnValue
            }
        }
        // Other actions, such as extra pointers, still get the offset copy.
        return super.onTouchEvent(ev)
    }

    fun postMessage(functionName: String, message: String?) {
        // The message is inserted verbatim, so it must already be a JS expression. For example,
        // "functionName"=cb with message "1" gives javascript:window.cb(1), and a null message
        // gives window.cb().
        val script = "javascript:window.$functionName" +
                if (message == null) "()" else "($message)"
        Timber.tag("PostMessage").d(script)
        // The load is posted to the view's message queue rather than run in place.
        post {
            loadUrl(script)
        }
    }

    /**
     * parseResult turns the result code and data into the Uri array, or null, that the file
     * chooser callback expects.
     */
    fun onActivityResult(result: ActivityResult) {
        neroChromeClient?.uploadContentUri?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
    }

    /**
     * Last touch Y, adjusted by nested shifts. It is used only during MOVE handling.
     */
    private var mLastY = 0
    /**
     * Index 1 receives the view's vertical movement in the window from each dispatch call.
     */
    private val mScrollOffset = IntArray(2)
    private val mScrollConsumed = IntArray(2)
    /**
     * Total vertical shift applied to events in the current gesture.
     */
    private var mNestedOffsetY = 0
    private val mChildHelper: NestedScrollingChildHelper

    init {
        mChildHelper = NestedScrollingChildHelper(this)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return mChildHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        mChildHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return mChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        mChildHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean {
        return mChildHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow
        )
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Resolves the file name first from Content-Disposition, then by URL guessing, and then hands
     * it to FileDownloader.
     */
    fun startDownload(
        context: Context,
        url: String,
        contentDisposition: String,
        mimeType: String?
    ) {
        // 잘못 지정되는 MIME Type(text/plain, octet stream)은 무시하고 파일명으로 추정
        val guessMimeType = mimeType.takeIf { it != "text/plain" && it != "application/octet-stream" }

        // Content-Disposition 값을 "type; key=value; ..." 형태로 분해
        val parts = contentDisposition.split(";")
        // Each part is split at its first '=' only, and one quote is stripped from each end. For
        // example, filename="a=b.txt" gives key filename and value a=b.txt. A part without '='
        // gets an empty value.
        val params = parts.drop(1).map { part ->
            val keyValue = part.split("=", limit = 2)
            val key = keyValue[0].trim()
            var value = keyValue.getOrNull(1)?.trim() ?: ""
            if (value.startsWith("\"")) {
                value = value.substring(1)
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length - 1)
            }
            ContentDisposition.Param(key, value)
        }
        val type = parts.firstOrNull()?.trim()
        // The match is exact and case-sensitive, so inline or Attachment yields null and falls
        // back to guessFileName.
        val attachment = if (type == "attachment") {
            ContentDisposition.Attachment(ArrayList(params)).also { attachment ->
                val decodedName = decodeExtendedFileName(params) ?: decodeFileName(params)
                attachment.fileName = decodedName?.let { name ->
                    runCatching { File(name.replace('\\', '/')).name }.getOrNull()
                }
            }
        } else {
            Timber.e(NotImplementedError("this type ($type) is not implemented yet."))
            null
        }

        // Used when the type is not attachment or neither parameter decodes.
        val fileName = attachment?.fileName
            ?: URLUtil.guessFileName(url, contentDisposition, guessMimeType)

        try {
            // Any failure from FileDownloader is logged together with the file name and shown to
            // the user as a failure toast.
            fileDownloader.startDownload(null, url, fileName)
            Toast.makeText(context, R.string.toast_downloading, Toast.LENGTH_SHORT).show()
        } catch (throwable: Throwable) {
            Timber.e(IllegalArgumentException("fileName : $fileName", throwable))
            Toast.makeText(context, R.string.toast_download_fail, Toast.LENGTH_SHORT).show()
        }
    }

    /** filename* 파라미터(charset'language'encoded-value)를 디코딩 */
    private fun decodeExtendedFileName(params: List<ContentDisposition.Param>): String? {
        // Each filename* parameter is tried in order, and the first non-empty decoded result wins.
        for (param in params.filter { it.key == "filename*" }) {
            val value = param.value
            val charsetEnd = value.indexOf('\'')
            // For UTF-8''a%20b.txt, charsetEnd is 5 and languageEnd is 6, so "a%20b.txt" is
            // decoded as UTF-8 to "a b.txt".
            val languageEnd = value.indexOf('\'', charsetEnd + 1)
            // With fewer than two quotes, the whole value is decoded as US-ASCII.
            val (charset, encoded) = if (charsetEnd >= 0 && languageEnd >= 0) {
                val charsetName = value.substring(0, charsetEnd).trim().uppercase(Locale.ROOT)
                val charset = when (charsetName) {
                    Charsets.UTF_8.name() -> Charsets.UTF_8
                    Charsets.ISO_8859_1.name() -> Charsets.ISO_8859_1
                    else -> {
                        Timber.e(IllegalStateException("unsupported charset $charsetName"))
                        // An unsupported charset skips only this parameter.
                        continue
                    }
                }
                charset to value.substring(languageEnd + 1)
            } else {
                Charsets.US_ASCII to value
            }
            // URLDecoder also turns '+' into a space. Bad escapes are logged and yield null.
            val decoded = runCatching { URLDecoder.decode(encoded, charset.name()) }
                .onFailure { Timber.e(it) }
                .getOrNull()
            if (!decoded.isNullOrEmpty()) {
                return decoded
            }
        }
        return null
    }

    /** filename 파라미터를 디코딩 (=? 로 시작하면 Base64, Quoted-Printable 순으로 시도) */
    private fun decodeFileName(params: List<ContentDisposition.Param>): String? {
        // Tries each filename parameter in order and returns the first usable result.
        for (param in params.filter { it.key == "filename" }) {
            val value = param.value
            if (value.startsWith("=?")) {
                // Group 1 of each match is used as the charset and group 2 as the encoded text.
                // All matches are concatenated, so split encoded words join into one name.
                val base64Decoded = buildString {
                    ContentDisposition.Attachment.BASE64_PATTERN.findAll(value).forEach { result ->
                        try {
                            val charset = Charset.forName(result.groupValues[1])
                            append(String(result.groupValues[2].toDecoded(), charset))
                        } catch (throwable: Throwable) {
                            Timber.e(throwable)
                        }
                    }
                }.ifEmpty { null }
                // Quoted-printable is tried only when the Base64 pass produced nothing.
                val decoded = base64Decoded ?: buildString {
                    ContentDisposition.Attachment.QUOTED_PRINTABLE_PATTERN.findAll(value).forEach { result ->
                        try {
                            val charset = Charset.forName(result.groupValues[1])
                            ContentDisposition.Attachment.decodeQuotedPrintable(result.groupValues[2], charset)
                                ?.let { append(it) }
                        } catch (throwable: Throwable) {
                            Timber.e(throwable)
                        }
                    }
                }.ifEmpty { null }
                // If both passes are empty, the next filename parameter is tried.
                if (decoded != null) {
                    return decoded
                }
            } else if (value.isNotEmpty()) {
                // A plain value is URL-decoded as UTF-8. If decoding fails, the raw value is kept.
                return runCatching { URLDecoder.decode(value, Charsets.UTF_8.name()) }
                    .onFailure { Timber.e(it) }
                    .getOrDefault(value)
            }
        }
        // Reached when every parameter was empty or undecodable.
        return null
    }
}
