package com.jalroro.kakaowork.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import client.common.util.isNotNullOrEmpty
import client.common.util.nullableDelegate
import client.common.util.showSnackbar
import com.jalroro.kakaowork.common.util.showToast
import client.work.app.databinding.NeroBrowserBinding
import client.work.app.preferences.AppPreferences
import client.work.app.ui.BaseActivity
import client.work.app.ui.web.CloseClickListener
import client.work.app.ui.web.ConvoShareListener
import client.work.app.ui.web.GlobalLayoutListener
import client.work.app.ui.web.NavigationClickListener
import client.work.app.ui.web.ShareClickListener
import client.work.app.ui.web.fragment.NeroWebController
import client.work.app.ui.web.fragment.NeroWebFragment
import client.work.app.ui.web.fragment.config.WebViewConfig
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import org.koin.androidx.scope.lifecycleScope

class NeroBrowserActivity : BaseActivity(), NeroWebController.NeroWebListener {
    companion object BrowserIntentFactory {
        /**
         * The keys must match the ones the lazy properties read back. A null url becomes "", and a
         * null title falls back to the host.
         */
        fun createIntent(context: Context, type: BrowserType, url: String?, title: String?) =
            Intent(context, NeroBrowserActivity::class.java).apply {
                putExtra("type", type.name)
                putExtra("url", url)
                putExtra("title", title)
            }
    }

    enum class BrowserType {
        POPUP, APP_THEME, NONE
    }


    private lateinit var binding: NeroBrowserBinding
    private val service: AppPreferences by lifecycleScope.inject()

    private var neroWeb: NeroWebController? by nullableDelegate()

    private val browserType: BrowserType by lazy {
        // A missing extra defaults to POPUP. A name that is not an enum constant makes valueOf
        // throw.
        BrowserType.valueOf(intent.getStringExtra("type") ?: BrowserType.POPUP.name)
    }
    private val url: String by lazy {
        intent.getStringExtra("url") ?: ""
    }
    // Falls back to the URL's host when no title was passed
    private val pageTitle: String? by lazy {
        // When there is no title and url is empty or has no host, this stays null.
        intent.getStringExtra("title").takeIf { isNotNullOrEmpty(it) } ?: Uri.parse(url).host
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NeroBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(pageTitle)
        }

        val webView = supportFragmentManager.beginTransaction()
        neroWeb = NeroWebFragment.newInstance(url, WebViewConfig.NeroWebMode.DEFAULT).also {
            webView.replace(R.id.container, it, "web_view")
        }
        // commitNow attaches the fragment before onCreate returns, so neroWeb is in place by the
        // time onResume sets its listener.
        webView.commitNow()

        val browserType = this.browserType
        val title = this.pageTitle
        val url = this.url

        when (browserType) {
            BrowserType.POPUP -> {
                binding.run {
                    toolbar.visibility = View.VISIBLE
                    // In popup mode the title is shown in popupGnb, so the toolbar's own title is
                    // cleared.
                    toolbar.title = null
                    toolbar.setNavigationIcon(R.drawable.ic_sub_close)
                    popupGnb.root.visibility = View.VISIBLE
                    popupGnb.tvTitle.text = title
                    popupGnb.tvDesc.text = url

                    popupGnb.btnMore.setOnClickListener(CloseClickListener(this@NeroBrowserActivity))
                    popupGnb.btnShareKawork.setOnClickListener(ShareClickListener(this@NeroBrowserActivity))

                    (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
                        // The toolbar scrolls off with the page, comes back on any downward
                        // scroll, and snaps fully shown or fully hidden.
                        scrollFlags =
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    }
                    appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutListener(this@NeroBrowserActivity)
                    )
                    // A null outline provider removes the app bar's elevation shadow.
                    appBarLayout.outlineProvider = null
                }

            }

            BrowserType.APP_THEME -> {
                binding.run {
                    toolbar.visibility = View.VISIBLE
                    toolbar.title = title
                    popupGnb.root.visibility = View.GONE

                    toolbar.setNavigationOnClickListener(NavigationClickListener(this@NeroBrowserActivity))

                    (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
                        // Zero flags pin the toolbar in place.
                        scrollFlags = 0
                    }
                    // The bar lifts when the view with id webview scrolls. clearLift() sets it
                    // back to flat.
                    appBarLayout.isLiftOnScroll = true
                    appBarLayout.liftOnScrollTargetViewId = R.id.webview
                }

            }

            else -> {
                binding.run {
                    toolbar.visibility = View.GONE
                    (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
                        scrollFlags = 0
                    }
                    popupGnb.root.visibility = View.GONE
                    appBarLayout.outlineProvider = null
                }
            }
        }
    }

    /**
     * This writes only to the popup bar, so in APP_THEME or NONE mode, where popupGnb is GONE, the
     * text does not show.
     */
    override fun setTitle(text: String?) {
        binding.popupGnb.tvTitle.text = text
    }

    override fun setDescription(text: String?) {
        binding.popupGnb.tvDesc.text = text
    }

    override fun clearLift() {
        binding.appBarLayout.setLifted(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1600 that carry a "message" are shown. A convo_id of -1
        // means no conversation, so a plain toast is used instead of a snackbar with an action.
        if (resultCode == Activity.RESULT_OK && requestCode == 1600) {
            data?.let { intent ->
                intent.getStringExtra("message")?.let {
                    val convoId = intent.getLongExtra("convo_id", -1L)
                    if (convoId != -1L) {
                        showSnackbar(this, binding.root, it, ConvoShareListener(convoId))
                    } else {
                        showToast(this, it)
                    }
                }

            }
        }
    }

    /**
     * The web controller's listener is cleared while paused and set again in onResume, so
     * callbacks that arrive in between do not reach this activity.
     */
    override fun onPause() {
        super.onPause()
        neroWeb?.listener = null
    }

    override fun onResume() {
        super.onResume()
        neroWeb?.listener = this
    }
}
