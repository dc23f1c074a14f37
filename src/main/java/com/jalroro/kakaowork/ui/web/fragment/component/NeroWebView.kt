/*
 * A WebView that turns on JavaScript, DOM storage, mixed content, multiple windows and third-party
 * cookies when built, adds device headers to every URL load, and acts as a vertical nested
 * scrolling child. The one-argument loadUrl may replace the user agent, then calls the
 * two-argument form, which merges headers and hands off to WebView. onTouchEvent starts a nested
 * scroll on a down press, offers each move to the parent before and after WebView scrolls, and
 * stops on release or cancel, with lastTouchY and totalScrollOffset carrying state across one
 * gesture.
 */
package com.jalroro.kakaowork.ui.web.fragment.component

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.jalroro.kakaowork.common.PreferenceStore
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import io.reactivex.disposables.b_2
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject

@SuppressLint("SetJavaScriptEnabled")
class NeroWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild, KoinComponent {

    /**
     * Y of the previous touch, adjusted by how far the view moved in its window; each move's
     * deltaY is this minus the new y.
     */
    private var lastTouchY = 0
    /**
     * Sum of the view's window shifts in the current gesture; reset to 0 on every down press and
     * added to each event's y.
     */
    private var totalScrollOffset = 0
    /**
     * Both arrays are filled by the helper and reused for every move; index 1 holds the vertical
     * value.
     */
    private val offsetInWindow = IntArray(2)
    private val consumedScroll = IntArray(2)

    private val requestHeaders = RequestHeaders()
    private val disposables: b_2 = b_2()

    private val activityTrackerLazy = inject<PreferenceStore>()
    internal val activityTracker by activityTrackerLazy

    private val fileDownloaderLazy = inject<FileDownloader>()
    internal val fileDownloader by fileDownloaderLazy

    /**
     * When false, onCheckIsTextEditor always answers true instead of asking WebView.
     */
    var enableCheckIsTextEditor = true

    private val nestedScrollingHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.userAgentString =
            settings.userAgentString + " KakaoWork/android/1.8.5/162"
        settings.setSupportMultipleWindows(true)
        // Download requests from pages go to a listener that is given this view.
        setDownloadListener(NeroWebViewDownloadListener(this))
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * This and the other nested scrolling overrides only forward to the helper, which tracks
     * whether nested scrolling is enabled and which parent takes part.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow
        )
    }

    override fun getKoin(): Koin = l.g0.y.b.y0.m.k1.c_2.J0()

    override fun hasNestedScrollingParent(): Boolean = nestedScrollingHelper.hasNestedScrollingParent()

    override fun isNestedScrollingEnabled(): Boolean = nestedScrollingHelper.isNestedScrollingEnabled()

    override fun loadUrl(url: String?) {
        t.a.a.d.a("loadUrl : $url")
        // A null URL parses as an empty string, so the check below is false and the null is still
        // passed on.
        val uri = Uri.parse(url ?: "")
        // Bot pages opened for Google login get a browser-like user agent
        if (uri.pathSegments.contains("bots") && uri.getQueryParameter("s") == "g") {
            t.a.a.d.f("support google login : $url")
            // The new agent stays in settings for all later loads from this view; this method
            // never restores the default one.
            settings.userAgentString =
                "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.DEVICE}) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19 KakaoWork/android/1.8.5/162"
        }
        loadUrl(url, mutableMapOf())
    }

    override fun loadUrl(url: String?, additionalHttpHeaders: MutableMap<String, String>?) {
        // A caller's map is changed in place, and device headers overwrite caller entries of the
        // same name.
        val headers = additionalHttpHeaders ?: mutableMapOf()
        // Device and build headers are sent with every request
        val deviceHeaders = HashMap<String, String>()
        deviceHeaders["x-kw-device"] = requestHeaders.deviceInfo.deviceHeader()
        val buildHeader = requestHeaders.deviceInfo.buildHeader()
        // x-kw-build is sent only when a build value exists, while x-kw-device is always set.
        if (buildHeader != null) {
            deviceHeaders["x-kw-build"] = buildHeader
        }
        headers.putAll(deviceHeaders)
        super.loadUrl(url, headers)
    }

    override fun onCheckIsTextEditor(): Boolean {
        return if (enableCheckIsTextEditor) {
            super.onCheckIsTextEditor()
        } else {
            true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.e()
    }

    // Shares vertical drags with the nested scrolling parent before and after the WebView scrolls
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Holds WebView's own result; actions not listed below return false without reaching
        // WebView.
        var node = false
        val vertical = event.y.toInt()
        // Works on a copy so the offsets below never change the event the caller passed in.
        val event = MotionEvent.obtain(event)
        val eventType = MotionEventCompat.getActionMasked(event)
        if (eventType == MotionEvent.ACTION_DOWN) {
            totalScrollOffset = 0
        }
        // Shifts the copy by the view's movement so far, so WebView sees a steady finger even as
        // the parent moves the view.
        event.offsetLocation(0F, totalScrollOffset.toFloat())
        when (eventType) {
            MotionEvent.ACTION_DOWN -> {
                node = super.onTouchEvent(event)
                lastTouchY = vertical
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up. Example: lastTouchY 500 and y 480 give 20; if
                // the parent consumes 15 and reports offset -15, deltaY becomes 5, lastTouchY 495
                // and totalScrollOffset drops by 15.
                var deltaY = lastTouchY - vertical
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, offsetInWindow)) {
                    deltaY -= consumedScroll[1]
                    lastTouchY = vertical - offsetInWindow[1]
                    event.offsetLocation(0F, -offsetInWindow[1].toFloat())
                    totalScrollOffset += offsetInWindow[1]
                }
                node = super.onTouchEvent(event)
                if (dispatchNestedScroll(0, offsetInWindow[1], 0, deltaY, offsetInWindow)) {
                    event.offsetLocation(0F, offsetInWindow[1].toFloat())
                    totalScrollOffset += offsetInWindow[1]
                    lastTouchY -= offsetInWindow[1]
                }
            }
            // A further finger resets lastTouchY to this event's y and starts the nested scroll
            // again.
            MotionEvent.ACTION_POINTER_DOWN -> {
                node = super.onTouchEvent(event)
                lastTouchY = vertical
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> {
                node = super.onTouchEvent(event)
                stopNestedScroll()
            }
        }
        return node
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll()
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
