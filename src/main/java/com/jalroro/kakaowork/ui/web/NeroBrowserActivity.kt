/*
 * Shows one web page in an activity configured by the intent extras "type", "url" and "title".
 * createIntent writes those extras and lazy properties read them back with defaults. onCreate
 * picks one of three header layouts by GnbType, then passes the web view to NeroWebView.init with
 * callbacks for progress, errors, titles, file picking and the back key, and only after that loads
 * the URL. A picked file comes back through the result launcher into the web view. The error view
 * and its retry button swap visibility with the web view, and pause and resume are passed on to
 * the web view.
 */
package com.jalroro.kakaowork.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.NeroBrowserActivityBinding
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NeroBrowserActivity : Hilt_NeroBrowserActivity() {
    /**
     * The type is stored by enum name so gnbType can rebuild it with valueOf; start always uses
     * POPUP.
     */
    companion object BrowserIntentFactory {
        fun createIntent(context: Context, type: GnbType, url: String?, title: String?) =
            Intent(context, NeroBrowserActivity::class.java).apply {
                putExtra("type", type.name)
                putExtra("url", url)
                putExtra("title", title)
            }

        fun start(context: Context, url: String?, title: String? = null) {
            context.startActivity(createIntent(context, GnbType.POPUP, url, title))
        }
    }

    enum class GnbType {
        POPUP, APP_THEME, NONE
    }

    @Inject
    lateinit var javaScriptInterfaceFactory: NeroJavaScriptInterface.Factory

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var gatekeeper: Gatekeeper

    lateinit var binding: NeroBrowserActivityBinding

    private val gnbType: GnbType by lazy {
        // A missing type falls back to POPUP, but a string that is not an enum name makes valueOf
        // throw IllegalArgumentException.
        GnbType.valueOf(intent.getStringExtra("type") ?: GnbType.POPUP.name)
    }
    private val url: String by lazy {
        // A missing url becomes an empty string, and that empty string is what gets loaded.
        intent.getStringExtra("url") ?: ""
    }
    // Falls back to the URL's host when no title was passed
    private val pageTitle: String? by lazy {
        intent.getStringExtra("title").takeIf { !it.isNullOrEmpty() } ?: Uri.parse(url).host
    }

    // The page's file chooser result goes back to the web view.
    private val startForResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is a field so it is registered before the activity starts, as the
            // Activity Result API requires; binding is read only when a result arrives, after
            // onCreate.
            binding.webviewContainer.webview.onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NeroBrowserActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            // POPUP later clears this toolbar title and shows the title in its own header instead.
            setTitle(pageTitle)
        }

        val title = this.pageTitle
        val url = this.url

        when (gnbType) {
            GnbType.POPUP -> {
                binding.run {
                    toolbar.visibility = View.VISIBLE
                    // In POPUP the title moves to popupGnb.tvTitle, and the URL goes under it in
                    // tvDesc.
                    toolbar.title = null
                    toolbar.setNavigationIcon(R.drawable.ic_sub_close)
                    toolbar.setNavigationOnClickListener { finish() }
                    popupGnb.root.visibility = View.VISIBLE
                    popupGnb.tvTitle.text = title
                    popupGnb.tvDesc.text = url

                    popupGnb.btnMore.setOnClickListener { finish() }
                    // Shares the web view's current URL, or the starting url if the web view
                    // reports none.
                    popupGnb.btnShareKawork.setOnClickListener {
                        // The page address goes to a conversation picked in the share screen.
                        startActivity(
                            Intent(this@NeroBrowserActivity, ShareActivity::class.java)
                                .setAction(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, webviewContainer.webview.url ?: url)
                        )
                    }

                    (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
                        // The toolbar scrolls away with the content, comes back on any upward
                        // scroll, and snaps fully open or fully shut.
                        scrollFlags =
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    }
                    // Clearing the outline provider removes the app bar's shadow.
                    layoutAppbar.outlineProvider = null
                }
            }

            GnbType.APP_THEME -> {
                binding.run {
                    toolbar.visibility = View.VISIBLE
                    toolbar.title = title
                    popupGnb.root.visibility = View.GONE

                    toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

                    (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
                        // Zero flags keep the toolbar fixed while the page scrolls.
                        scrollFlags = 0
                    }
                    // The bar lifts when the view with id webview scrolls.
                    layoutAppbar.isLiftOnScroll = true
                    layoutAppbar.liftOnScrollTargetViewId = R.id.webview
                }
            }

            GnbType.NONE -> {
                binding.run {
                    toolbar.visibility = View.GONE
                    (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
                        scrollFlags = 0
                    }
                    popupGnb.root.visibility = View.GONE
                    layoutAppbar.outlineProvider = null
                }
            }
        }

        val container = binding.webviewContainer
        val webView = container.webview
        // Only POPUP updates a header from onReceivedTitle, so the other types keep their first
        // title. onPickFile calls gatekeeper.leaveUnlocked before the picker opens, and the result
        // goes through startForResultLauncher. The back key steps back through web history and
        // closes the activity only when there is none left.
        NeroWebView.init(
            view = webView,
            onPageStarted = { container.progress.visibility = View.VISIBLE },
            onPageFinished = { container.progress.visibility = View.INVISIBLE },
            onReceivedError = { showErrorView(true) },
            onAppSchemeClose = { finish() },
            onAppSchemeBrowse = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) },
            actionOnCloseWindow = { finish() },
            onReceivedTitle = { if (gnbType == GnbType.POPUP) binding.popupGnb.tvTitle.text = it },
            onPickFile = {
                gatekeeper.leaveUnlocked()
                startForResultLauncher.launch(
                    Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                )
            },
            onProgressChanged = { container.progress.progress = it },
            neroJavaScriptInterface = javaScriptInterfaceFactory.create(webView, null),
            onKeyBackDown = { if (webView.canGoBack()) webView.goBack() else finish() },
            useJsBridge = true,
        )
        // Retry hides the error view first, then reloads the page that failed.
        container.btnError.setOnClickListener {
            showErrorView(false)
            webView.reload()
        }
        // The page is loaded only after init so that every callback is already attached.
        webView.loadUrl(url)
    }

    /**
     * true shows the error panel and hides the web view; false does the reverse. INVISIBLE keeps
     * the web view's layout space while the error shows.
     */
    private fun showErrorView(showError: Boolean) {
        val container = binding.webviewContainer
        container.tvErrorMsg.text = getString(R.string.cannot_find_page)
        container.btnError.text = getString(R.string.refresh)
        container.errorContainer.visibility = if (showError) View.VISIBLE else View.GONE
        container.webview.visibility = if (showError) View.INVISIBLE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause and onResume follow the activity, so the page is paused while the
        // activity is in the background.
        binding.webviewContainer.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webviewContainer.webview.onResume()
    }
}
