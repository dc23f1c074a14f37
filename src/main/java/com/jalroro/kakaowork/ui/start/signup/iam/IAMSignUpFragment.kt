/*
 * Hosts a sign-up web page in a NeroWebView and, once a space name is submitted, activates that
 * space for the signed-in account. onCreateView wires the web view's callbacks and the JavaScript
 * interface, and onViewCreated sets up the toolbar and loads the page URL. processInputSpaceName
 * starts a coroutine that runs activeSpace. activeSpace saves the returned tokens on the current
 * account, initializes the space, and then either shows an error toast or restarts the app in
 * MainActivity. The view binding exists only between onCreateView and onDestroyView, so every
 * member that reads it must run inside that window.
 */
package com.jalroro.kakaowork.ui.start.signup.iam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.databinding.IamSignUpFragmentBinding
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.space.InitSpaceUseCase
import com.jalroro.kakaowork.internal.showErrorAlert
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.search.SearchActivityLambda3
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import com.jalroro.kakaowork.ui.web.NeroWebView
import com.jalroro.kakaowork.common.util.WebViewUtil
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.InitSpaceQuery
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * IAM 가입 웹 화면
 */
@AndroidEntryPoint
class IAMSignUpFragment : Hilt_IAMSignUpFragment() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var endPointProvider: EndPointProvider

    @Inject
    lateinit var initSpace: InitSpaceUseCase

    @Inject
    lateinit var javaScriptInterfaceFactory: NeroJavaScriptInterface.Factory

    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws
     * IllegalStateException outside that window.
     */
    private var _binding: IamSignUpFragmentBinding? = null
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Registered when the fragment is constructed, as the result API requires, and forwards each
     * result to the web view, so a result needs the view to still exist.
     */
    val startForResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            binding.webviewContainer.webview.onActivityResult(result)
        }

    /**
     * Reads binding, so it must be accessed only while _binding is assigned. It is used in
     * init below.
     */
    private val jsInterface: NeroJavaScriptInterface
        get() {
            // Each read of this property creates a new interface bound to the current web view,
            // with null as the second argument.
            val webview: NeroWebView = binding.webviewContainer.webview
            return javaScriptInterfaceFactory.create(webview, null)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Passing false for attachToParent leaves it to the fragment to attach the returned root
        // to container.
        _binding = IamSignUpFragmentBinding.inflate(inflater, container, false)
        binding.apply {
            NeroWebView.init(
                view = webviewContainer.webview,
                onPageStarted = { url ->
                    webviewContainer.progress.isVisible = true
                    showErrorView(false)
                },
                onPageFinished = {
                    if (activity?.isFinishing == false) {
                        // When activity is null, the comparison with false fails, so the spinner
                        // is only hidden while an activity exists and is not finishing.
                        webviewContainer.progress.isInvisible = true
                    }
                },
                onReceivedError = { showErrorView(true) },
                onInterceptPreLoadingUri = { SearchActivityLambda3(this@IAMSignUpFragment, 2)(it) as Boolean },
                neroJavaScriptInterface = jsInterface,
            )
            // Retry reloads the current page; onPageStarted then hides the error view again.
            webviewContainer.btnError.setOnClickListener { webviewContainer.webview.reload() }
            // Runs on the fragment's lifecycleScope rather than the view's, so clearing continues
            // while the fragment lives even if the view is destroyed.
            lifecycleScope.launch {
                WebViewUtil.clearAllCookie()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // Only the graph's start destination is top-level, so the toolbar shows an up arrow
        // elsewhere; the line after it replaces that icon with the close drawable.
        val appBarConfiguration = AppBarConfiguration(
            topLevelDestinationIds = hashSetOf(navController.graph.findStartDestination().id),
        )
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_close)

        viewLifecycleScope.launch {
            // checkNotNull throws IllegalStateException on a null URI; a blank URL shows an alert
            // instead of loading.
            val url = checkNotNull(endPointProvider.httpUri({})).toString()
            if (url.isBlank()) {
                requireActivity().showErrorAlert(getString(R.string.error_invalid_url))
            } else {
                binding.webviewContainer.webview.loadUrl(url)
            }
        }
    }

    fun processInputSpaceName(
        userId: String,
        spaceId: String,
        spaceName: String,
        accessToken: String,
        refreshToken: String,
        fragment: Fragment,
    ) {
        // The ids are parsed inside the coroutine, so non-numeric text raises
        // NumberFormatException there, before activeSpace runs.
        lifecycleScope.launch {
            activeSpace(userId.toLong(), spaceId.toLong(), spaceName, accessToken, refreshToken, fragment)
        }
    }

    private suspend fun activeSpace(
        userId: Long,
        spaceId: Long,
        spaceName: String,
        accessToken: String,
        refreshToken: String,
        fragment: Fragment,
    ) {

        // Any exception from the loading block, including one from initSpace, is captured here and
        // handled by onFailure below.
        runCatching {
            withLoading {
                val params = InitSpaceQuery(
                    userId = userId,
                    spaceId = spaceId,
                    spaceName = spaceName,
                    oAuthToken = OAuthTokenDto(
                        accessToken = accessToken,
                        refreshToken = refreshToken,
                    )
                )
                // 발급받은 토큰으로 계정 저장
                val tempAccount = accountRepository.getCurrentAccount().copy(authToken = params.oAuthToken)
                // The account carrying the new token is saved and made current before initSpace is
                // called.
                accountRepository.saveAccount(tempAccount)
                accountRepository.setCurrentAccount(tempAccount)


                initSpace(tempAccount.accountId, params)
            }

        }.onFailure {
            // Rethrowing keeps coroutine cancellation from being turned into an error toast.
            if (it is CancellationException) throw it
            Timber.e(it)
            requireContext().let { context ->
                val failedMessage = if (it !is NeroError) context.getString(R.string.error_unknown) else when (it.code) {
                    "forbidden" -> getString(R.string.error_create_space_forbidden)
                    "already_activated" -> getString(R.string.error_space_already_activated)
                    "invalid_parameter" -> getString(R.string.error_invalid_space_name)
                    else -> it.toString()
                }
                context.showToast(failedMessage)
            }
        }.onSuccess {
            // On success it creates settings for the user, starts MainActivity on the ME tab in a
            // new cleared task, and finishes the activity of the passed fragment.
            accountRepository.createAccountSetting(AccountId(userId))
            fragment.requireContext().startActivities(
                arrayOf(
                    MainActivity.getIntent(
                        fragment.requireContext(),
                        tabType = MainTabType.ME
                    ).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME
                    )
                )
            )
            fragment.requireActivity().finish()
        }.also {
            // Runs after either outcome, so the entry under AccountId.EMPTY is deleted whether
            // activation succeeded or failed.
            accountRepository.delete(AccountId.EMPTY)
        }
    }

    private fun showErrorView(isShow: Boolean) {
        // Returns early when the fragment is detached, has no context, or is not added, so the
        // binding is not touched then.
        if (isDetached) return
        if (context == null || !isAdded) return
        binding.webviewContainer.tvErrorMsg.text = getString(R.string.cannot_find_page)
        binding.webviewContainer.btnError.text = getString(R.string.refresh)
        binding.webviewContainer.tvErrorMsg.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.webviewContainer.btnError.visibility = if (isShow) View.VISIBLE else View.GONE
        // The web view becomes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the error message and button are shown.
        binding.webviewContainer.webview.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
    }
}
