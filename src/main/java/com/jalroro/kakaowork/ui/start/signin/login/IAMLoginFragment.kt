package com.jalroro.kakaowork.ui.start.signin.login

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jalroro.kakaowork.extension.safeNavigate
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.WebViewUtil
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level
import com.jalroro.kakaowork.databinding.IamLoginFragmentBinding
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.domain.usecase.account.SignInUseCase
import com.jalroro.kakaowork.domain.usecase.account.SignInUseCase.SignInNextStep
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.showErrorAlert
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import com.jalroro.kakaowork.ui.web.NeroWebView
import com.jalroro.kakaowork.ui.web.fragment.component.NeroWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class IAMLoginFragment : Hilt_IAMLoginFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and callbacks
     * that fire after the view is gone do nothing.
     */
    private var binding: IamLoginFragmentBinding? = null

    private val args by navArgs<IAMLoginFragmentArgs>()
    /**
     * Read on first use, once the navigation arguments exist. It supplies the authorize URL and
     * the space logo and name, and is passed whole to the sign-in use case.
     */
    private val identification: IdentificationDto by lazy { args.identification }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    private val startForResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            binding?.webviewContainer?.webview?.onActivityResult(result)
        }

    @Inject
    lateinit var signIn: SignInUseCase

    @Inject
    lateinit var manageDeviceRepository: ManageDeviceRepository

    @Inject
    lateinit var e3V2Repository: E3V2Repository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var javaScriptInterfaceFactory: NeroJavaScriptInterface.Factory

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = IamLoginFragmentBinding.inflate(inflater, container, false).apply {
            NeroWebView.init(
                view = webviewContainer.webview,
                // This version's bridge takes no host list: it is added for the sign-in page as it
                // is for the app's other pages.
                neroJavaScriptInterface = javaScriptInterfaceFactory.create(webviewContainer.webview, null),
            )
            // Page start and finish both hide the error view, so a reload after an error clears
            // it. Only onError shows it.
            webviewContainer.webview.webViewClient = NeroWebViewClient(
                context = requireContext(),
                onStarted = {
                    webviewContainer.progress.isVisible = true
                    showErrorView(false)
                },
                onFinished = {
                    webviewContainer.progress.isVisible = false
                    showErrorView(false)
                },
                onError = {
                    showErrorView(true)
                },
                onAppSchemeClose = {},
                onAppSchemeBrowse = {},
                onInterceptPreLoadingUri = { url ->
                    // The sign-in page redirects to kakaowork://token with the issued tokens
                    if (url.scheme == "kakaowork" &&
                        url.host == "token"
                    ) {
                        // The coroutine is cancelled when the fragment is destroyed. Returning
                        // true stops the WebView from loading the kakaowork scheme itself.
                        lifecycleScope.launch {
                            processSignIn(url)
                        }
                        true
                    } else {
                        false
                    }
                },
                isLocalStorage = false,
            )
            // Reloading fires onStarted again, which hides the error view and shows the progress
            // bar.
            webviewContainer.btnError.setOnClickListener {
                webviewContainer.webview.reload()
            }
            // Runs as a coroutine in the fragment's lifecycle scope. It is started here, before
            // onViewCreated loads the authorize URL.
            lifecycleScope.launch {
                WebViewUtil.clearAllCookie()
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // Only the graph's start destination counts as top level, so the toolbar shows an up icon
        // anywhere else. The fallback returns false, so navigateUp does nothing more when it
        // cannot move.
        val appBarConfiguration = AppBarConfiguration(
            setOf(navController.graph.findStartDestination().id),
            fallbackOnNavigateUpListener = {
                false
            }
        )

        binding?.toolbar?.run {
            setupWithNavController(navController, appBarConfiguration)
            // A null logo URL becomes an empty string, and the space name is given as the fallback
            // text.
            setLogo(logoUrl = identification.space.logoUrl ?: "", logoFallbackText = identification.space.name, callback = null)
            navigationIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_close)

            // A blank URL shows an alert and the WebView loads nothing. Any other URL is loaded as
            // given.
            if (identification.authorizeUrl.isBlank()) {
                requireActivity().showErrorAlert(getString(R.string.error_invalid_url))
            } else {
                binding?.webviewContainer?.webview?.loadUrl(identification.authorizeUrl)
            }
        }
    }

    /**
     * Every failure, from a bad query to a use-case error, ends in onFailure. There it becomes a
     * navigation, or is rethrown if it is a cancellation.
     */
    private suspend fun processSignIn(url: Uri) {
        runCatching {
            // A missing or non-numeric id, or a missing token, throws here, inside runCatching, so
            // it reaches the onFailure navigation below.
            val userId: Long = url.getQueryParameter("user_id")?.toLong()
                ?: throw IllegalArgumentException("empty user id")
            val spaceId: Long = url.getQueryParameter("space_id")?.toLong()
                ?: throw IllegalArgumentException("empty space id")
            val refreshToken: String = url.getQueryParameter("refresh_token")
                ?: throw IllegalArgumentException("empty refresh token")
            val accessToken: String = url.getQueryParameter("access_token")
                ?: throw IllegalArgumentException("empty access token")
            // Optional. A null status is passed on to the sign-in use case unchanged.
            val userStatus: String? = url.getQueryParameter("user_status")

            // The pair returned by this block becomes the runCatching result, which onSuccess
            // destructures.
            withLoading {
                val signInNextStep = signIn(
                    userId = userId,
                    spaceId = spaceId,
                    accessToken = accessToken,
                    refreshToken = refreshToken,
                    identification = identification,
                    userStatus = userStatus,
                )
                // If the E3 check throws, the level defaults to V1, so sign-in still succeeds and
                // the flow goes on to device certification.
                val e3Level = runCatching {
                    e3V2Repository.checkE3Status(accountId = AccountId(userId))
                }.getOrDefault(E3Level.V1)
                signInNextStep to e3Level
            }
        }.onSuccess { (signInNextStep, e3Level) ->
            when (signInNextStep) {
                // TaskStackBuilder starts MainActivity as the root of a new task, and finishing
                // this activity keeps the login screen out of the back stack.
                SignInNextStep.COMPLETE -> {
                    TaskStackBuilder.create(requireContext())
                        .addNextIntent(MainActivity.getIntent(requireContext()))
                        .startActivities()
                    requireActivity().finish()
                }

                // The E3 level picks the route. V1 goes to device certification, V2_LEVEL1 to
                // certifyItSelf, and any other level to the E3 V2 screen.
                SignInNextStep.RequireE3V2 -> when (e3Level) {
                    E3Level.V1 -> {
                        findNavController().safeNavigate(R.id.action_certify_device)
                    }

                    E3Level.V2_LEVEL1 -> {
                        certifyItSelf()
                    }

                    else -> {
                        findNavController().safeNavigate(R.id.action_e3v2)
                    }
                }

                else -> {
                    // Any other next step shows the invalid sign-in message. It navigates only if
                    // the current destination defines the action and is not already its target,
                    // since navigate throws when the action is unknown and a repeat would stack a
                    // second copy.
                    val action = findNavController().currentDestination?.getAction(R.id.action_invalid_connected)
                    if (action != null) {
                        val destination = findNavController().currentDestination
                        if (destination?.id != action.destinationId) {
                            // The message argument is a string resource id, not the text itself.
                            findNavController().navigate(R.id.action_invalid_connected, bundleOf("message" to R.string.error_invalid_sign_in))
                        }
                    }
                }
            }
        }.onFailure {
            // Rethrowing keeps a cancelled coroutine, for example after the fragment is destroyed,
            // from navigating.
            if (it is CancellationException) throw it
            Timber.e(it)
            when (it) {
                is NeroError -> {
                    // IP blocking gets its own screen, guarded in the same way as the
                    // invalid-connection navigation.
                    if (it.code == "ip_blocked") {
                        val action = findNavController().currentDestination?.getAction(R.id.action_ip_blocked)
                        if (action != null) {
                            val destination = findNavController().currentDestination
                            if (destination?.id != action.destinationId) {
                                findNavController().navigate(R.id.action_ip_blocked, bundleOf())
                            }
                        }
                        // Ends processSignIn so the generic invalid-connection navigation below is
                        // skipped.
                        return
                    }
                    if (it.code == "service_unavailable") {
                        val description = it.description
                        // A missing description or language text becomes an empty string for the
                        // navigation arguments.
                        val ko = description?.ko ?: ""
                        val en = description?.en ?: ""
                        findNavController().safeNavigate(
                            IAMLoginFragmentDirections.actionServiceUnavailable(ko, en)
                        )
                        return
                    }
                }
            }

            // Reached by errors that are not NeroError, such as missing or non-numeric query
            // values, and by NeroError codes other than the two above.
            val action = findNavController().currentDestination?.getAction(R.id.action_invalid_connected)
            if (action != null) {
                val destination = findNavController().currentDestination
                if (destination?.id != action.destinationId) {
                    findNavController().navigate(R.id.action_invalid_connected, bundleOf("message" to R.string.error_invalid_sign_in))
                }
            }
        }
    }

    /**
     * Used for E3 V2 level 1. It loads the current account, recovers the level-1 user key for that
     * account and space, and saves the account again. On success it hands off to MainActivity just
     * like a COMPLETE sign-in. On failure it shows a toast and the user stays on this screen.
     */
    suspend fun certifyItSelf() {
        runCatching {
            val account = accountRepository.getCurrentAccount()
            e3V2Repository.recoveryUserKeyLevel1(account.accountId, account.space.id)
            accountRepository.saveAccount(account = account)
        }.onSuccess {
            TaskStackBuilder.create(requireContext())
                .addNextIntent(MainActivity.getIntent(requireContext()))
                .startActivities()
            requireActivity().finish()
        }.onFailure {
            // Cancellation is rethrown so a destroyed fragment neither shows a toast nor starts
            // MainActivity.
            if (it is CancellationException) throw it
            Timber.e(it)
            handleCommonErrorToast(it)
        }
    }

    private fun showErrorView(isVisible: Boolean) {
        // WebView callbacks can arrive after the fragment has left its activity, and getString
        // needs an attached context.
        if (isDetached) {
            return
        }

        if (context != null && isAdded) {
            binding?.webviewContainer?.run {
                // The texts are set again on every call, and a call with false sets them as well.
                tvErrorMsg.text = getString(R.string.cannot_find_page)
                btnError.text = getString(R.string.refresh)

                tvErrorMsg.isVisible = isVisible
                btnError.isVisible = isVisible
                // Made invisible, not gone, so the WebView keeps its place in the layout while the
                // error is shown.
                webview.isInvisible = isVisible
            }
        }
    }
}
