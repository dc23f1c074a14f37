/*
 * Shows a web page in a fragment, loading the URL passed in its arguments. onCreateView inflates
 * the layout and connects the web view's callbacks to the progress bar, the error panel, closing
 * the activity, an external browser and a file picker. onViewCreated then loads the URL, or shows
 * an alert when there is none. The callbacks read binding, so it must be assigned before
 * NeroWebView.init runs.
 */
package com.jalroro.kakaowork.ui.web.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.NeroBrowserFragmentBinding
import com.jalroro.kakaowork.internal.showErrorAlert
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import com.jalroro.kakaowork.ui.web.NeroWebView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NeroBrowserFragment : Hilt_NeroBrowserFragment() {
    @Inject
    lateinit var javaScriptInterfaceFactory: NeroJavaScriptInterface.Factory

    lateinit var binding: NeroBrowserFragmentBinding
    /**
     * Made on each read because it needs the current binding.webview. It is read in the init call,
     * after binding is assigned.
     */
    val jsInterface: NeroJavaScriptInterface get() =
        javaScriptInterfaceFactory.create(binding.webview, null)
    /**
     * Read from the "url" argument on first access and then cached; it is null when there are no
     * arguments or no such key.
     */
    val url: String? by lazy {
        this.arguments?.getString("url")
    }

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the fragment is created. Every result, including a cancelled pick, goes to the
     * web view.
     */
    val startForResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        binding.webview.onActivityResult(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Assigning binding here comes before the init call below, which reads binding through
        // jsInterface and the callbacks.
        binding = NeroBrowserFragmentBinding.bind(inflater.inflate(R.layout.nero_browser_fragment, null, false))
        NeroWebView.init(
            view = binding.webview,
            onPageStarted = { binding.progress.visibility = View.VISIBLE },
            onReceivedError = { showErrorView(true) },
            onAppSchemeClose = { requireActivity().finish() },
            onAppSchemeBrowse = { url: String ->
                // Add an http scheme when the url has none, otherwise normalize the existing one
                val uri = Uri.parse(url)
                val externalUri = if (uri.scheme == null && uri.authority == null && uri.path != null) {
                    Uri.parse("http://$url")
                } else if (uri.scheme == null) {
                    // Covers text like "//example.com", which has an authority but no scheme.
                    uri.buildUpon().scheme("http").build()
                } else {
                    uri.normalizeScheme()
                }
                val intent = Intent(Intent.ACTION_VIEW, externalUri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            },
            onInterceptPreLoadingUri = { _: Uri -> false },
            onProgressChanged = { progress ->
                binding.progress.progress = progress
                if (progress >= 100) binding.progress.visibility = View.INVISIBLE
            },
            // The page's file chooser picks from the device; the result goes back to the web view.
            onPickFile = {
                startForResultLauncher.launch(
                    Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                )
            },
            neroJavaScriptInterface = jsInterface,
            onKeyBackDown = { requireActivity().onBackPressedDispatcher.onBackPressed() },
            useJsBridge = true
        )
        // Retry hides the error panel before reloading, so a second failure can show it again.
        binding.btnError.setOnClickListener {
            showErrorView(false)
            binding.webview.reload()
        }
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view together with the fragment.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the web view together with the fragment.
        binding.webview.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or blank URL loads nothing and only shows the alert.
        if (url.isNullOrBlank()) {
            requireActivity().showErrorAlert(getString(R.string.error_invalid_url))
        } else {
            binding.webview.loadUrl(url!!)
        }
    }

    fun showErrorView(showError: Boolean) {
        // Web view callbacks can arrive after the fragment has left its activity, and getString
        // needs a context, so it returns early.
        if (isDetached) return
        if (context == null || isAdded.not()) return
        binding.tvErrorMsg.text = getString(R.string.cannot_find_page)
        binding.btnError.text = getString(R.string.refresh)
        binding.tvErrorMsg.visibility = if (showError) View.VISIBLE else View.GONE
        binding.btnError.visibility = if (showError) View.VISIBLE else View.GONE
        // INVISIBLE hides the web view but keeps its layout space, unlike GONE used for the error
        // views.
        binding.webview.visibility = if (showError) View.INVISIBLE else View.VISIBLE
    }
}
