/*
 * Routes a WebView's page lifecycle, errors and link clicks to callbacks supplied by its owner. It
 * also copies a device header value and the system language into the page's localStorage when
 * asked, and shows a dialog before continuing past an SSL error. Hilt fills the injected fields in
 * init, before any WebView callback can read them. Links are sorted by host and then by scheme: to
 * a Custom Tab, to external apps, to the owner's callbacks, or to deep links handled on a private
 * single-thread coroutine scope. The SSL dialog's buttons and its dismiss listener share
 * isAlertSslErrorConfirmed.
 */
package com.jalroro.kakaowork.ui.web.fragment.component

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.router.IntentUtil

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.managers.FragmentComponentManager

import java.util.Locale
import java.util.concurrent.Executors

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import com.jalroro.kakaowork.common.util.showToast

import org.json.JSONObject

import timber.log.Timber

/**
 * onInterceptPreLoadingUri defaults to returning false, so every URL goes on to scheme routing
 * unless the owner claims it. isLocalStorage decides whether onPageStarted writes to localStorage.
 */
class NeroWebViewClient(
    context: Context,
    val onStarted: (String?) -> Unit,
    val onFinished: () -> Unit,
    val onError: (WebResourceError) -> Unit,
    val onAppSchemeClose: (String?) -> Unit,
    val onAppSchemeBrowse: (String) -> Unit,
    val onInterceptPreLoadingUri: (Uri) -> Boolean = { false },
    val isLocalStorage: Boolean,
) : WebViewClient(),
    CoroutineScope {

    // Set by the entry-point injection in init, not by constructor injection.
    @Inject
    lateinit var headerProvider: HeaderProvider

    @Inject
    lateinit var deepLinks: DeepLinks

    // Lazy, so the executor is created only when launch is first called. SupervisorJob keeps one
    // failed deep-link job from cancelling the scope for later ones.
    override val coroutineContext: CoroutineContext by lazy {
        SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    // Null before a choice, true after continue, false after cancel. It is reset for each SSL
    // error so an earlier answer does not carry over.
    var isAlertSslErrorConfirmed: Boolean? = null

    init {
        // Runs before the WebView can call back, so headerProvider and deepLinks are set before
        // onPageStarted or shouldOverrideUrlLoading read them.
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject(this)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onFinished.invoke()
        // Writes cookies to storage after each finished page so they outlast the process.
        CookieManager.getInstance().flush()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onStarted(url)

        val xKwDevice = headerProvider.xKwDevice()
        val locale = Locale.getDefault().language
        val mapOfStrings = mapOf("x-kw-device" to xKwDevice, "locale" to locale)

        if (isLocalStorage) {
            // JSONObject renders the map as an object literal, for example a "locale" of "en".
            // Object.assign then copies each key into localStorage as a string.
            val script = "Object.assign(window.localStorage, (${JSONObject(mapOfStrings)}));"
            view?.evaluateJavascript(script) {
                // Result is not used
            }
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures reach onError. Failed subresources such as images or scripts
        // are ignored.
        if (error != null && request != null && request.isForMainFrame) {
            onError.invoke(error)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        isAlertSslErrorConfirmed = null
        // With no view there is no activity to host a dialog, so the base WebViewClient handling
        // applies.
        if (view == null) {
            super.onReceivedSslError(view, handler, error)
            return
        }

        // findActivity unwraps a wrapped context to its Activity. The cast throws if the result is
        // not an Activity.
        val activity = FragmentComponentManager.findActivity(view.context) as Activity
        if (activity.isFinishing) {
            return
        }

        MaterialAlertDialogBuilder(activity).apply {
            setTitle(R.string.alert_title)
            setMessage(R.string.alert_warning_ssl)

            setOkButton(R.string.alert_btn_continue) {
                isAlertSslErrorConfirmed = true
                handler?.proceed()
            }
            setCancelButton {
                isAlertSslErrorConfirmed = false
                handler?.cancel()
            }
            // Dismiss also fires after a button press. Checking the flag stops a cancel from
            // following proceed. A back press or outside tap leaves the flag null, so the load is
            // cancelled.
            setOnDismissListener {
                if (isAlertSslErrorConfirmed != true) {
                    handler?.cancel()
                }
            }
        }.show()
    }

    // Returning true stops the WebView from loading the URL, and false lets it load. Checks run in
    // order: the sign-in host, then the owner's interception, then the scheme.
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        request
            ?.let {
                // Pages on this host open in a Custom Tab rather than in the WebView. If launching
                // fails, a toast is shown, and the navigation is consumed either way.
                if (it.url.host == "accounts.google.com") {
                    try {
                        val customTab =
                            CustomTabsIntent.Builder()
                                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                                .build()
                        customTab.intent.data = it.url
                        view.context.startActivity(customTab.intent, customTab.startAnimationBundle)
                    } catch (e: Throwable) {
                        showToast(view.context, R.string.not_found_default_app_msg, Toast.LENGTH_SHORT)
                    }
                    return true
                } else if (onInterceptPreLoadingUri(it.url)) {
                    return true
                } else {
                    val url = it.url.toString()
                    try {
                        val uri = Uri.parse(url)
                        // Lowercasing with Locale.ENGLISH lets "HTTPS" match "https" on any device
                        // locale. A URL without a scheme becomes "" and takes the else branch.
                        val scheme = uri.scheme?.lowercase(Locale.ENGLISH) ?: ""
                        when (scheme) {
                            "intent" -> {
                                // If no app or fallback handles the intent, control leaves the
                                // when and super decides.
                                if (handleAndroidIntent(view, uri)) {
                                    return true
                                }
                            }
                            "mailto" -> {
                                view.context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                                return true
                            }
                            "market" -> {
                                // Parsed as an intent URI. Clearing component and selector and
                                // adding BROWSABLE leaves the target to intent filters alone.
                                view.context.startActivity(
                                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                                        addCategory(Intent.CATEGORY_BROWSABLE)
                                        component = null
                                        selector = null
                                    },
                                )
                                return true
                            }
                            "http", "https" -> {
                                // Only Play Store detail links are taken over here. Other web URLs
                                // fall through to super and load in the WebView.
                                if (handlePlayStore(view, uri)) {
                                    return true
                                }
                            }
                            "kakaowork-internal", "kakaowork" -> {
                                // The deep link runs asynchronously on the scope's thread, while
                                // the navigation is consumed at once.
                                launch {
                                    deepLinks.invoke(view.context, uri)
                                }
                                return true
                            }
                            "tel" -> {
                                view.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                                return true
                            }
                            "app" -> {
                                when (uri.host) {
                                    "close" -> {
                                        onAppSchemeClose.invoke(uri.getQueryParameter("toast_message"))
                                        return true
                                    }
                                    "browse" -> {
                                        uri.getQueryParameter("url")?.let {
                                            onAppSchemeBrowse.invoke(it)
                                            return true
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Any other scheme is handled like market: as a browsable intent
                                // with no fixed component.
                                view.context.startActivity(
                                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                                        addCategory(Intent.CATEGORY_BROWSABLE)
                                        component = null
                                        selector = null
                                    },
                                )
                                return true
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure, such as no app for mailto or tel, is logged and the
                        // navigation is still consumed.
                        Timber.e(e)
                        return true
                    }
                }
            }

        // Reached when request is null or when no branch returned.
        return super.shouldOverrideUrlLoading(view, request)
    }

    // On a missing activity, the method re-parses the URI to read its extras. It loads
    // browser_fallback_url in the WebView when that is set, otherwise it opens the store through
    // IntentUtil when a package is named, otherwise it returns false.
    private fun handleAndroidIntent(view: WebView, uri: Uri) = try {
        view.context.startActivity(
            Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            },
        )
        true
    } catch (e: ActivityNotFoundException) {
        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
        val fallbackURL = intent.getStringExtra("browser_fallback_url")
        when {
            !fallbackURL.isNullOrBlank() -> {
                view.loadUrl(fallbackURL)
                true
            }
            !intent.`package`.isNullOrBlank() -> {
                IntentUtil.startPlayStore(view.context)
                true
            }
            else -> {
                false
            }
        }
    }

    // If the id package is installed, getPackageInfo succeeds and its launch intent starts in a
    // new task. Otherwise NameNotFoundException hands the URL to an app. A missing id becomes "",
    // which also takes that path. Any details URL returns true, and all other URLs return false.
    private fun handlePlayStore(view: WebView, uri: Uri) = uri.toString().let { url ->
        if (url.contains("play.google.com/store/apps/details")) {
            try {
                val packageName = uri.getQueryParameter("id")
                view.context.packageManager.getPackageInfo(
                    packageName ?: "",
                    PackageManager.GET_META_DATA,
                )
                view.context.startActivity(
                    view.context.packageManager.getLaunchIntentForPackage(packageName ?: "")?.apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    },
                )
            } catch (e: PackageManager.NameNotFoundException) {
                view.context.startActivity(
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    },
                )
            }
            true
        } else {
            false
        }
    }
}
