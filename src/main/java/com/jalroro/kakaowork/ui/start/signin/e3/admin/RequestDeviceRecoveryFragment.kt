/*
 * Shows the waiting screen after a device-recovery approval request goes to an admin, and lets the
 * user cancel that request. onCreateView inflates the binding, hosts a Compose cancel button and
 * wires three view-model streams. The local account fills the toolbar logo, requestSuccess chooses
 * between the cancel dialog and device certification, and certifyStatus leaves this screen once a
 * result arrives. Polling runs only while the view is resumed. Toolbar back and system back both
 * go through backProcess.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import coil.compose.rememberAsyncImagePainter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.OutlineButton
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.databinding.DeviceRecoveryRequestFragmentBinding
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.viewLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 기기 초기화 승인 요청 화면
 */
@AndroidEntryPoint
class RequestDeviceRecoveryFragment : Hilt_RequestDeviceRecoveryFragment() {

    /**
     * Scoped to this fragment, so the pending-request state lasts as long as the fragment does.
     */
    val viewModel: RequestDeviceRecoveryViewModel by viewModels()
    /**
     * Set in onCreateView; onViewCreated and backProcess read it, so neither may run before the
     * view exists.
     */
    lateinit var dataBinding: DeviceRecoveryRequestFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dataBinding =
            DeviceRecoveryRequestFragmentBinding.inflate(inflater, container, false).apply {
                // Compose content inside the view binding; it opens the same confirmation dialog
                // that backProcess shows while a request is pending.
                btnCancelRequest.setContent {
                    val cancel = stringResource(R.string.cancel_request)
                    val icon = rememberAsyncImagePainter(model = R.drawable.ic_etc_cancel)
                    OutlineButton(
                        text = cancel,
                        painter = icon,
                        onClick = { showCancelRequestDeviceAuth() },
                    )
                }
            }

        // Collected on the view lifecycle scope, so it stops when the view is destroyed; the space
        // name is the text fallback when the logo cannot be shown.
        viewModel.localAccount.onEach {
            dataBinding.toolbar.setLogo(
                logoUrl = it.space.logoUrl,
                logoFallbackText = it.space.name,
                callback = null,
            )
        }.launchIn(viewLifecycleScope)

        // True means a request is pending, so the user is asked whether to cancel it; false sends
        // them back to device certification.
        viewModel.requestSuccess.observe(viewLifecycleOwner) {
            if (it) {
                showCancelRequestDeviceAuth()
            } else {
                findNavController().navigate(R.id.action_global_certify_device)
            }
        }

        viewModel.certifyStatus.observe(viewLifecycleOwner) {
            Timber.d("status = $it")

            // Null means no admin decision yet, so the screen stays.
            if (it == null) return@observe

            // The screen is popped before any navigation, so the next screen replaces it. For
            // example, REJECTED leads to the wait screen, while any other non-null status only
            // pops.
            findNavController().popBackStack()
            val direction = when (it) {
                CertifyStatus.CANCELED -> {
                    RequestDeviceRecoveryFragmentDirections.actionDeviceCertify()
                }
                CertifyStatus.REJECTED -> {
                    RequestDeviceRecoveryFragmentDirections.actionRequestDeviceRecoveryToWaitDeviceCertify()
                }
                CertifyStatus.APPROVED -> {
                    RequestDeviceRecoveryFragmentDirections.actionNewDeviceCertify()
                }
                else -> {
                    null
                }
            }
            direction?.let { action -> findNavController().navigate(action) }
        }

        // 기기 승인 요청 후 polling
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause, so status polling never
            // runs in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A failed poll is logged instead of crashing the screen; the next resume starts
                // polling again.
                runCatching {
                    viewModel.bindCertificationStatus()
                        .flowOn(Dispatchers.IO)
                        .collect()
                }.onFailure { Timber.e(it) }
            }
        }

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 상단 타이틀바 설정
        val appBarConfiguration = AppBarConfiguration(
            topLevelDestinationIds = setOf(
                findNavController().graph.findStartDestination().id
            ),
        )
        dataBinding.toolbar.setupWithNavController(
            navController = findNavController(),
            configuration = appBarConfiguration,
        )

        // 기기 인증 백 처리를 위한 icon 지정
        dataBinding.toolbar.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_back)
        // Replaces the controller's default up action so the toolbar arrow follows the same rules
        // as system back.
        dataBinding.toolbar.setNavigationOnClickListener {
            backProcess()
        }

        // 백 버튼 제어
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backProcess()
            }
        }

        val callbackDispatcher = requireActivity().onBackPressedDispatcher
        // Bound to viewLifecycleOwner so the callback is removed when the view is destroyed.
        callbackDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * With a pending request, leaving first asks to cancel. Otherwise it goes to device
     * certification, but only if the current destination defines that action and is not already
     * its target, which avoids stacking a duplicate entry.
     */
    fun backProcess() {
        if (viewModel.requestSuccess.value == true) {
            showCancelRequestDeviceAuth()
        } else {
            val bundle = Bundle()
            Navigation.findNavController(dataBinding.root).let { navController ->
                val action =
                    navController.currentDestination?.getAction(R.id.action_global_certify_device)
                if (action != null) {
                    if (navController.currentDestination?.id != action.destinationId) {
                        navController.navigate(R.id.action_global_certify_device, bundle)
                    }
                }
            }
        }
    }

    /**
     * "Yes" asks the view model to cancel the request; "No" only closes the dialog.
     */
    fun showCancelRequestDeviceAuth() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.alert_title_cancel_request_certify_device_by_admin)
            .apply { setOkButton(R.string.btn_yes) { viewModel.onClickCancelRequest() } }
            .setNegativeButton(R.string.btn_no) { _, _ -> }.show()
    }
}
