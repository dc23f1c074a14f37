/*
 * Hosts the device-certification screen: a Compose screen inside a view-binding layout, driven by
 * the view model's LiveData and flows. Screen events either ask the view model to retry or
 * navigate onward, depending on whether the user is a super admin. onViewCreated sets up the
 * toolbar and observers. An approved status relaunches the app in a fresh task, retry results show
 * a toast, and a forced error closes the task and process. Both the toolbar's navigation icon and
 * the back button lead to the sign-out confirmation.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jalroro.kakaowork.extension.safeNavigate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.databinding.CertifyDeviceFragmentBinding
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.viewLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@Suppress("RemoveExplicitTypeArguments")
@AndroidEntryPoint
class CertifyDeviceFragment : Hilt_CertifyDeviceFragment() {

    /**
     * Scoped to this fragment and kept across configuration changes by the viewModels delegate.
     */
    private val viewModel by viewModels<CertifyDeviceViewModel>()
    /**
     * Assigned in onCreateView; onViewCreated reads it, so it must not be touched before the view
     * exists.
     */
    private lateinit var binding: CertifyDeviceFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CertifyDeviceFragmentBinding.inflate(layoutInflater)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                signOut()
            }
            composeView.apply {
                // Ties the composition to the fragment's view lifecycle, so it is disposed when
                // the view is destroyed rather than when the fragment is.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    KwTheme {
                        val coroutineScope = rememberCoroutineScope()
                        // Starts false, so the super-admin option stays hidden until the view
                        // model's answer arrives.
                        val isSuperAdmin = remember { mutableStateOf(false) }
                        // Yields null until the LiveData has a value, so the screen first receives
                        // a null status.
                        val certifyStatus = viewModel.certifyStatus.observeAsState()

                        // isSuperAdmin 업데이트
                        LaunchedEffect(key1 = true) {
                            // Launched in the composition's scope, so the check is cancelled if
                            // the composition leaves.
                            coroutineScope.launch {
                                isSuperAdmin.value = viewModel.isSuperAdmin()
                            }
                        }

                        // composable screen
                        CertifyDeviceScreen(
                            modifier = Modifier.fillMaxSize(),
                            status = certifyStatus.value,
                            showSuperAdminOption = isSuperAdmin.value,
                            onEvent = { event ->
                                when (event) {
                                    // The outcome returns through retryResult, which onViewCreated
                                    // turns into a toast.
                                    CertifyDeviceEvent.RetryRequest -> viewModel.requestCertify(isRetry = true)
                                    // Both events share one route, read from the current flag:
                                    // true goes to user selection for recovery, false to the admin
                                    // request. A tap before the check finishes takes the false
                                    // route.
                                    CertifyDeviceEvent.RequestAuthByAdmin,
                                    CertifyDeviceEvent.RequestOtherAuth -> isSuperAdmin.value.let { show ->
                                        if (show)
                                            findNavController().safeNavigate(
                                                CertifyDeviceFragmentDirections.actionSelectUserForRecovery()
                                            )
                                        else
                                            findNavController().safeNavigate(
                                                CertifyDeviceFragmentDirections.actionRequestAuthToAdmin()
                                            )
                                    }
                                }
                            }
                        )

                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                navController.graph.findStartDestination().id
            )
        )
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Set after setupWithNavController so this drawable replaces the icon it applied.
        binding.toolbar.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_back)
        // Replaces the navigate-up listener that setupWithNavController installed, so the icon
        // asks to sign out instead of going up.
        binding.toolbar.setNavigationOnClickListener {
            signOut()
        }

        viewModel.currentSpace.observe(viewLifecycleOwner) {
            if (it == null) return@observe
        }
        viewModel.restartMain.observe(viewLifecycleOwner) {
        }

        viewModel.certifyStatus.observe(viewLifecycleOwner) {
            if (it == CertifyStatus.APPROVED) {
                val context = requireContext().applicationContext
                val packageManager = context.packageManager
                // The call returns null when the package has no launchable activity, and that case
                // throws.
                val intent = packageManager.getLaunchIntentForPackage(context.packageName)
                    ?: throw IllegalStateException("empty launch intent")
                // Combined with CLEAR_TASK, this finishes every activity in the existing task and
                // starts the launch activity as its new root, so back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }

        viewLifecycleScope.launch {
            // Collection restarts each time the view lifecycle reaches CREATED and stops when the
            // view is destroyed. collectLatest drops an unfinished handler when a newer value
            // arrives. For example, true shows the success string and false shows the failure
            // string.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.retryResult.collectLatest {
                    requireActivity().showToast(
                        if (it) R.string.retry_send_success_device_auth
                        else R.string.retry_send_failed_device_auth,
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
        viewModel.errorForceFinish.observe(viewLifecycleOwner) {
            with(requireActivity()) {
                MaterialAlertDialogBuilder(this).apply {
                    setTitle(R.string.alert)
                    setMessage(it)
                    // Back presses and outside taps cannot close the dialog, so closing it always
                    // runs the dismiss listener below.
                    setCancelable(false)
                    setOkButton {

                    }
                    setOnDismissListener {
                        // Sends the task to the background, removes it from recents and then ends
                        // this process, so the app fully exits.
                        this@with.moveTaskToBack(true)
                        this@with.finishAndRemoveTask()
                        Process.killProcess(Process.myPid())
                    }
                }.show()
            }
        }
        viewModel.cancelledRequest.observe(viewLifecycleOwner) {
            val controller = findNavController()
            val args = Bundle()
            // Navigate only if the action exists here and does not lead to the current destination
            val action = controller.currentDestination?.getAction(R.id.action_request_auth_to_admin)
            // Compares the destination's own id with the action's target, so a repeated signal
            // while already on the admin screen does nothing.
            if (action != null && controller.currentDestination?.id != action.destinationId) {
                controller.navigate(R.id.action_request_auth_to_admin, args)
            }
        }
        // Registered with the view lifecycle, so it is removed when the view is destroyed. While
        // it is registered, it intercepts every back press.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    signOut()
                }
            }
        )
    }

    /**
     * Shared by the toolbar icon and the back press. Only the Yes button calls requestSignOut; No
     * just closes the dialog.
     */
    private fun signOut() {
        with(requireActivity()) {
            MaterialAlertDialogBuilder(this).apply {
                setMessage(R.string.alert_logout)
                setOkButton(R.string.btn_yes) {
                    viewModel.requestSignOut()
                }
                setNegativeButton(R.string.btn_no) { _, _ -> }
            }.show()
        }
    }



}
