/*
 * Shows the "me" tab as a web page inside a WebView, with toolbar actions that open the org chart
 * or search. onCreateView inflates the binding and calls initView, which sets up the webview
 * callbacks, dark mode and two feeds: URLs from MyTabViewModel and work status updates from the
 * activity-wide ProfileViewModel. The nullable binding is the shared state: it is set in
 * onCreateView and cleared in onDestroyView, and each later use goes through a null check, so late
 * callbacks do nothing once the view is gone. Each onResume reloads the profile and asks the page
 * to run bulkReload.
 */
package com.jalroro.kakaowork.ui.main.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.kakao.tiara.data.ActionKind
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.databinding.FragmentMeTabBinding
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.web.NeroWebView
import com.jalroro.kakaowork.ui.main.OnSelectedListener
import com.jalroro.kakaowork.ui.organization.OrgChartActivity
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class MyTabFragment : Hilt_MyTabFragment(), OnSelectedListener {

    /**
     * Used only by the jsInterface getter, which passes null as the second argument to create.
     */
    @Inject
    lateinit var javaScriptInterfaceFactory: NeroJavaScriptInterface.Factory

    private val viewModel: MyTabViewModel by viewModels()
    /**
     * Scoped to the activity, so work status changes made by other screens of the same activity
     * reach this fragment.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentMeTabBinding? = null

    /**
     * Made on each access from initView, so the interface is bound to the webview of the current view.
     */
    private val jsInterface: NeroJavaScriptInterface?
        get() = binding?.webview?.let { javaScriptInterfaceFactory.create(it, null) }

    /**
     * Registered as a field initializer, because a launcher has to be registered before the
     * fragment is created. If the view is gone when a result comes back, that result is dropped.
     */
    private val startForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding?.webview?.onActivityResult(it)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.favorite_user_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the org chart and search items
        // don't appear.
        setHasOptionsMenu(true)

        // If inflation fails, binding stays null and no view is returned. If initView fails, the
        // view is returned with only part of its setup done.
        try {
            binding = FragmentMeTabBinding.inflate(inflater, container)
            initView()
        } catch (t: Throwable) {
            Timber.e(t)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this keeps the destroyed view hierarchy from being held, and turns the
        // binding?. calls elsewhere into no-ops.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_top_organization -> {
                Analytics.event(
                    "멤버",
                    "조직도 버튼 클릭",
                    null
                )
                lifecycleScope.launch {
                    // The space is refreshed first, and its enableDepartmentChart flag decides
                    // between opening the chart and showing a toast. The UI work runs on the main
                    // dispatcher.
                    viewModel.updateSpace { space ->
                        withContext(Dispatchers.Main) {
                            if (space.enableDepartmentChart) {
                                startActivity(
                                    OrgChartActivity.getIntent(
                                        requireContext(),
                                        viewModel.uiState.value.space.id,
                                        null
                                    )
                                )
                            } else {
                                requireContext().showToast(R.string.toast_msg_do_not_show_org_chart, Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }
                // Returns true at once, before the coroutine above has finished.
                true
            }

            R.id.menu_top_search -> {
                Analytics.event(
                    "멤버",
                    "통합검색 버튼 클릭",
                    ActionKind.Search,
                    null
                )
                // Search is opened with the TAB_FAVORITE entry point.
                startActivity(
                    SearchActivity.getIntent(
                        context = requireContext(),
                        entryPoint = SearchEntryPointType.TAB_FAVORITE,
                    )
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The webview is paused before super and resumed before super, keeping its timers in step with
     * the fragment.
     */
    override fun onPause() {
        binding?.webview?.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding?.webview?.onResume()
        super.onResume()
        // The profile is reloaded on every resume, and bulkReload is run in the currently loaded
        // page so its content refreshes when the user comes back.
        profileViewModel.load(true)
        binding?.webview?.loadUrl("javascript:bulkReload()")
    }

    /**
     * Runs when this tab is selected again and scrolls the page back to the top.
     */
    override fun onSelected() {
        binding?.webview?.scrollTo(0, 0)
    }

    fun initView() {
        // The callbacks below capture this local, so they keep pointing at the binding of the view
        // that was set up here.
        val binding = this.binding ?: return

        NeroWebView.init(
            view = binding.webview,
            onPageFinished = {
                if (isAdded) showErrorView(false)
            },
            onPageStarted = {
                if (isAdded) binding.progress.visibility = View.INVISIBLE
            },
            onReceivedError = {
                showErrorView(true)
            },
            onAppSchemeBrowse = { url ->
                val originalUri = Uri.parse(url)
                val uri = if (originalUri.scheme == null && originalUri.authority == null && originalUri.path != null) {
                    Uri.parse("http://$url")
                } else if (originalUri.scheme == null) {
                    originalUri.buildUpon().scheme("http").build()
                } else originalUri.normalizeScheme()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            },
            neroJavaScriptInterface = jsInterface,
        )

        // After a reload succeeds, onPageFinished hides the error view again.
        binding.btnRefresh.setOnClickListener { binding.webview.reload() }

        val webview = binding.webview
        // Only YES and NO set force dark, and only where the WebView supports it.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            when (DarkModeUtil.getState(requireContext())) {
                DarkModeUtil.DarkModeStateType.YES -> {
                    WebSettingsCompat.setForceDark(webview.settings, WebSettingsCompat.FORCE_DARK_ON)
                }

                DarkModeUtil.DarkModeStateType.NO -> {
                    WebSettingsCompat.setForceDark(webview.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }
        // Only the page's own dark theme is used. The WebView does no algorithmic darkening.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(
                webview.settings,
                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
            )
        }

        // Collection restarts each time the scope's lifecycle reaches CREATED. With collectLatest,
        // a newer URL cancels the handling of one still in progress.
        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.myTabUrl.collectLatest { url ->
                    binding.webview.loadUrl(url)
                }
            }
        }

        // Only a positive work status update triggers a reload of the web content
        val workStatusUpdateLiveData = profileViewModel.workStatusUpdate
        // Values of false or null are ignored. For example, a source sequence of false, true,
        // false triggers a single reload.
        val currentLiveData = MediatorLiveData<Boolean>().apply {
            addSource(workStatusUpdateLiveData) {
                if (it == true) {
                    this.value = it
                }
            }
        }
        currentLiveData.observe(viewLifecycleOwner) {
            // Reads the property rather than the captured local, so nothing happens once
            // onDestroyView has cleared it.
            this.binding?.webview?.loadUrl("javascript:bulkReload()")
        }
    }

    /**
     * Returns early when the fragment is detached, not added, has no context or has no binding.
     * When showing the error, the webview is made INVISIBLE, so it keeps its layout space, and the
     * error container is made VISIBLE. Otherwise the webview is made VISIBLE and the error
     * container GONE.
     */
    fun showErrorView(show: Boolean) {
        if (isDetached) return
        if (context == null || !isAdded) return
        val binding = this.binding ?: return
        binding.webview.visibility = if (show) View.INVISIBLE else View.VISIBLE
        binding.errorContainer.visibility = if (show) View.VISIBLE else View.GONE
    }
}
