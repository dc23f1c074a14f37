/*
 * Lets the user find a workspace by email or by URL, then moves on to the matching verification
 * screen. The view model holds the current verification type. The input field and the toolbar call
 * back into this fragment, and confirming runs the identification request in a view-scoped
 * coroutine. A failure in that scope lands in ErrorHandler, which shows an alert, an inline field
 * error or a network toast. The field error is cleared again whenever the type or the text
 * changes.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.model.account.Identification
import com.jalroro.kakaowork.domain.model.account.VerificationType
import common.util.ext.logError
import common.util.ext.navigateSafely
import common.util.ext.showAlert
import common.util.ext.showLoading
import com.jalroro.kakaowork.common.util.showToast
import common.util.ext.trackScreen
import common.app.core.databinding.FindWorkspaceFragmentBinding
import common.app.core.data.analytics.AnalyticsTracker2
import com.jalroro.kakaowork.ui.BaseFragment
import common.app.core.ui.start.signin.workspace.ConfirmActionListener
import common.app.core.ui.start.signin.workspace.FindWorkspaceListener
import common.app.core.ui.start.signin.workspace.FindWorkspaceViewModel
import common.app.core.ui.start.signin.workspace.NavigationClickListener
import common.app.core.ui.start.signin.workspace.UrlVerificationDirections
import common.app.core.ui.start.signin.workspace.VerificationDirections
import common.app.core.util.ShowKeyboardRunnable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.android.ext.android.inject
import reactivecircus.flowbinding.android.widget.textChanges
import timber.log.Timber

class FindWorkspaceFragment: BaseFragment(), FindWorkspaceListener {

    private val viewModel by viewModels<FindWorkspaceViewModel>()

    private lateinit var binding: FindWorkspaceFragmentBinding
    /**
     * Lives as long as the view, not the fragment. It is created in onCreateView and must exist
     * before onViewCreated starts collecting.
     */
    private lateinit var viewScope: CoroutineScope

    private val cache by inject<AnalyticsTracker2>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Adding ErrorHandler to the view lifecycle scope sends uncaught exceptions from
        // coroutines launched here to the handler, and the whole scope is cancelled when the view
        // is destroyed.
        viewScope = viewLifecycleOwner.lifecycleScope + ErrorHandler(fragment = this)

        cache.trackScreen("로그인_이메일입력")

        binding = FindWorkspaceFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragment = this
        binding.viewModel = viewModel
        binding.etInput.setOnEditorActionListener(ConfirmActionListener(listener = this))
        binding.toolbar.setNavigationOnClickListener(
            NavigationClickListener()
        )
        // LiveData.asFlow emits the current type as soon as collection starts, so any error on the
        // field is cleared once at setup and again on each type switch or text edit.
        merge(
            viewModel.verificationType.asFlow(),
            binding.etInput.textChanges()
        ).onEach {
            binding.inputLayout.error = null
        }.launchIn(viewScope)

        binding.etInput.run {
            // Posts the keyboard-showing runnable to the field to run 200 ms later rather than at
            // once.
            postDelayed(ShowKeyboardRunnable(view.context, view = this), 200)
        }
    }

    override fun onClickConfirm(view: View) {
        viewScope.launch {
            // If showLoading returns null, the request is skipped. Otherwise use closes the
            // loading indicator when the block ends, also when the request throws.
            showLoading()?.use {
                val identification = viewModel.requestIdentification()
                identification.navigateToDirections()
            }
        }
    }

    override fun toggleVerificationType(view: View) {
        viewModel.verificationType.run {
            // Flips EMAIL to URL and URL to EMAIL; a null or any other type throws.
            value = when (value) {
                VerificationType.EMAIL -> VerificationType.URL
                VerificationType.URL -> VerificationType.EMAIL
                else -> throw IllegalStateException()
            }
        }
    }

    private class ErrorHandler(
        private val fragment: FindWorkspaceFragment
    ): AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)

            // A NeroError is answered by the type that is current when it is handled: an alert for
            // EMAIL and an inline field error for URL. Any other exception is shown as a network
            // toast.
            if (exception is NeroError) {
                exception.logError()
                when (fragment.viewModel.verificationType.value) {
                    VerificationType.EMAIL -> {
                        fragment.requireActivity().showAlert(R.string.alert, R.string.error_invalid_email)
                    }
                    VerificationType.URL -> fragment.binding.inputLayout.error = fragment.getString(R.string.find_workspace_error_url)
                    else -> {
                        // do nothing
                    }
                }
            } else {
                fragment.requireActivity().showToast(R.string.error_not_connect_network)
            }
        }
    }

    private fun Identification.navigateToDirections() {
        when (type) {
            VerificationType.EMAIL -> VerificationDirections(
                verificationType = type.value,
                verificationValue = value,
            )
            VerificationType.URL -> UrlVerificationDirections(
                url = authorizeUrl,
                logoUrl = space.logoUrl ?: "",
                name = space.name,
                space.id,
            )
            else -> throw IllegalStateException()
        }.also {
            // The directions object chosen by the type is handed to navigateSafely through also,
            // so only EMAIL and URL ever reach navigation.
            findNavController().navigateSafely(it)
        }
    }
}
