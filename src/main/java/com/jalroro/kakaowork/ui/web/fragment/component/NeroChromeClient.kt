/*
 * Connects a WebView's browser-level events to the hosting activity. It forwards titles and
 * progress to constructor callbacks and sends page console output to Timber at a matching level.
 * It shows Material dialogs for JavaScript alert, confirm and prompt, and opens page-requested
 * windows either as a full-screen dialog or by redirecting their first URL elsewhere. File-chooser
 * requests are passed to the host through onPickFile, while the WebView's callback is kept in
 * uploadContentUri. Confirm and prompt keep per-call flags so that a dialog's dismiss listener
 * cancels the JavaScript result unless OK was pressed.
 */
package com.jalroro.kakaowork.ui.web.fragment.component

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.text.InputType
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity
import com.jalroro.kakaowork.ui.web.NeroWebView

import io.teltevio.videoroomkit.VideoRoomKit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Each lambda is supplied by the owner. The popup path builds a second instance of this class
 * whose close action dismisses its dialog and whose other callbacks do nothing.
 */
internal class NeroChromeClient(
    private val activity: Activity,
    private val actionOnCloseWindow: () -> Unit,
    private val onReceivedTitle: (title: String?) -> Unit,
    private val progressChanged: (progress: Int) -> Unit,
    private val onPickFile: () -> Unit,
    private val objectMapper: ObjectMapper,
) : WebChromeClient() {
    /**
     * Stays null until a button is pressed, then becomes true for OK or false for cancel. Both
     * dismiss listeners skip result.cancel() only when it is true, which keeps a confirmed result
     * from also being cancelled.
     */
    private var isConfirmConfirmed: Boolean? = null
    /**
     * Same three-state rule as isConfirmConfirmed, applied to the prompt dialog.
     */
    private var isPromptConfirmed: Boolean? = null
    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and the moment Uris are
     * delivered. It is internal so code outside this class can complete it.
     */
    internal var uploadContentUri: ValueCallback<Array<Uri>>? = null

    /**
     * A null window does nothing beyond the super call. For a dialog popup, the callback dismisses
     * that dialog.
     */
    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        if (window == null) return
        actionOnCloseWindow.invoke()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage == null) return false

        val message = "console log msg ${consoleMessage.message()} " +
                "-- line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.DEBUG -> Timber.d(message)
            ConsoleMessage.MessageLevel.WARNING -> Timber.w(message)
            ConsoleMessage.MessageLevel.ERROR -> Timber.e(message)
            else -> Timber.v(message)
        }

        // Returning true marks the message as handled, so the WebView does not log it again
        // itself.
        return true
    }

    /**
     * Returning false refuses the new window. That happens without a source view, without a user
     * gesture, while the activity is finishing, or when resultMsg does not carry a
     * WebViewTransport.
     */
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        if (view == null || !isUserGesture || activity.isFinishing) return false

        if (isDialog) {
            if (resultMsg?.obj is WebView.WebViewTransport) {
                val popupWebView = NeroWebView(activity).apply {
                    enableCheckIsTextEditor = false
                }

                val dialog = Dialog(activity).apply {
                    setContentView(popupWebView)
                    // The modified attributes must be assigned back to the window for the
                    // full-screen size to take effect.
                    window?.let {
                        val layoutParams = it.attributes.apply {
                            width = WindowManager.LayoutParams.MATCH_PARENT
                            height = WindowManager.LayoutParams.MATCH_PARENT
                        }
                        it.attributes = layoutParams
                    }
                }

                dialog.create()

                // When the popup page calls window.close(), this client dismisses the dialog. The
                // popup ignores title, progress and file picking.
                val webChromeClient = NeroChromeClient(
                    activity,
                    actionOnCloseWindow = { dialog.dismiss() },
                    onReceivedTitle = { },
                    progressChanged = { },
                    onPickFile = { },
                    objectMapper = objectMapper,
                )
                popupWebView.webChromeClient = webChromeClient
                val webViewClient = NeroWebViewClient(
                    context = view.context,
                    onStarted = {},
                    onFinished = {},
                    onError = {},
                    onAppSchemeClose = { if (dialog.isShowing) dialog.dismiss() },
                    onAppSchemeBrowse = { url ->
                        if (!activity.isFinishing) {
                            val uri = Uri.parse(url).let {
                                if (it.scheme == null && it.authority == null && it.path != null) {
                                    // Missing the scheme (http or https)
                                    Uri.parse("http://$url")
                                } else if (it.scheme == null) {
                                    it.buildUpon().scheme("http").build()
                                } else {
                                    it.normalizeScheme()
                                }
                            }
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Needed so the activity can be started with a flag that puts it in a
                            // new task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(intent)
                        }
                    },
                    isLocalStorage = false
                )
                popupWebView.webViewClient = webViewClient

                // The transport must be filled in before sendToTarget, because that message tells
                // the opener WebView which view hosts the new window.
                dialog.show()
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = popupWebView
                resultMsg.sendToTarget()
                return true
            }
        } else {
            if (resultMsg?.obj is WebView.WebViewTransport) {
                val childWebView = NeroWebView(activity).apply {
                    // This child WebView is never attached to the screen. It exists only to
                    // capture the first URL the new window tries to load.
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

                            // The work is posted to the main thread and runs later, so the
                            // activity is checked again inside the block before anything is
                            // started.
                            GlobalScope.launch(Dispatchers.Main) {
                                if (activity.isFinishing) return@launch
                                // When VideoRoomKit.handle returns false, the URL opens in
                                // NeroBrowserActivity in POPUP mode with a null title.
                                if (VideoRoomKit.handle(activity, Uri.parse(url)).not()) {
                                    val intent = Intent(activity, NeroBrowserActivity::class.java)
                                    intent.putExtra("type", NeroBrowserActivity.GnbType.POPUP.name)
                                    intent.putExtra("url", url)
                                    intent.putExtra("title", null as String?)
                                    activity.startActivity(intent)
                                }
                            }
                            // Returning true stops the child WebView from loading the URL itself.
                            return true
                        }
                    }
                }
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = childWebView
                resultMsg.sendToTarget()
                return true
            }
        }
        return false
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        // With no view, the default behaviour from super applies. While the activity finishes,
        // false also leaves handling to the WebView.
        if (view == null) return super.onJsAlert(null, url, message, result)
        if (activity.isFinishing) return false

        MaterialAlertDialogBuilder(activity).apply {
            setTitle(R.string.alert_title)
            setMessage(message)
            setOkButton { result?.confirm() }
            // Back or an outside tap cancels the alert, so the JavaScript caller is released
            // either way.
            setOnCancelListener(DialogInterface.OnCancelListener { result?.cancel() })
            show()
        }
        return true
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        // The flag is reset before the early returns, so a flag left over from an earlier dialog
        // cannot suppress this call's cancel.
        isConfirmConfirmed = null
        if (view == null) return super.onJsConfirm(null, url, message, result)
        if (activity.isFinishing) return false

        // The message may be a JSON Confirm with custom button titles; otherwise it is shown as plain text.
        runCatching {
            // Parse errors and null results both go to onFailure. For example,
            // {"message":"Delete?","okTitle":"Yes","cancelTitle":"No"} shows Yes/No buttons, while
            // plain "Delete?" uses the fallback dialog.
            requireNotNull(objectMapper.readValue(message, Confirm::class.java))
        }.onSuccess { confirm ->
            MaterialAlertDialogBuilder(activity).apply {
                setMessage(confirm.message)
                // Dismiss follows every way of closing the dialog, including after a button click.
                // Any close other than OK therefore ends up cancelled.
                setOnDismissListener(DialogInterface.OnDismissListener {
                    if (isConfirmConfirmed != true) result?.cancel()
                })
                setPositiveButton(confirm.okTitle) { _, _ ->
                    isConfirmConfirmed = true
                    result?.confirm()
                }
                setNegativeButton(confirm.cancelTitle) { _, _ ->
                    isConfirmConfirmed = false
                    result?.cancel()
                }
                show()
            }
        }.onFailure {
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(R.string.alert_title)
                setMessage(message)
                setOkButton {
                    isConfirmConfirmed = true
                    result?.confirm()
                }
                setCancelButton {
                    isConfirmConfirmed = false
                    result?.cancel()
                }
                setOnDismissListener(DialogInterface.OnDismissListener {
                    if (isConfirmConfirmed != true) result?.cancel()
                })
                show()
            }
        }
        return true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?,
    ): Boolean {
        // Unlike alert and confirm, a null view returns false here instead of deferring to super.
        isPromptConfirmed = null
        if (view == null) return false
        if (activity.isFinishing) return false

        FrameLayout(view.context).run {
            val editText = EditText(view.context).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                setText(defaultValue)
            }
            addView(
                editText,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    // Converts 20dp to pixels. At density 2.0 this gives 40px on each side of the
                    // input.
                    val leftMargin =
                        (20 * view.context.resources.displayMetrics.density).toInt()
                    val rightMargin =
                        (20 * view.context.resources.displayMetrics.density).toInt()
                    it.setMargins(leftMargin, 0, rightMargin, 0)
                })
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(R.string.alert_title)
                // The FrameLayout is used as the dialog view so that the EditText keeps its side
                // margins.
                setView(this@run)
                setMessage(message)
                setOkButton {
                    isPromptConfirmed = true
                    // The page's prompt() receives whatever text is in the field, including an
                    // unchanged defaultValue.
                    result?.confirm(editText.text.toString())
                }
                setCancelButton {
                    isPromptConfirmed = false
                    result?.cancel()
                }
                setOnDismissListener(DialogInterface.OnDismissListener {
                    if (isPromptConfirmed != true) result?.cancel()
                })
                show()
            }
        }
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        onReceivedTitle(title)
    }

    /**
     * The parameter shadows the field, hence this.uploadContentUri. Clearing it first means a
     * refused request leaves no stale callback behind. Returning true promises the WebView that
     * its callback will be completed later.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        uploadContentUri: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        this.uploadContentUri = null
        if (webView == null) return false
        if (uploadContentUri == null) return false
        if (activity.isFinishing) return false

        this.uploadContentUri = uploadContentUri
        onPickFile()

        return true
    }

    @Keep
    private data class Confirm(
        val message: String,
        val okTitle: String,
        val cancelTitle: String,
    )
}
