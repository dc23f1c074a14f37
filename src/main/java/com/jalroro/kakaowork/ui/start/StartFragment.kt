/*
 * Routes the start screen to the next screen for the current login step. When its view is
 * requested, it asks StartViewModel for the step inside the lifecycle coroutine scope. It then
 * either launches MainActivity or navigates the activity's NavController to the matching
 * destination. It creates no view of its own and returns null, so it acts only as a dispatcher for
 * the graph.
 */
package com.jalroro.kakaowork.ui.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.jalroro.kakaowork.extension.safeNavigate
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.RootDirections
import com.jalroro.kakaowork.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartFragment: Hilt_StartFragment() {

    /**
     * The viewModels() delegate scopes this view model to this fragment, so the step is read from
     * an instance tied to the fragment's lifecycle.
     */
    private val viewModel: StartViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Uses the activity's NavHostFragment, looked up by id, which is the same host
        // StartActivity configured.
        val navHostFragment = requireActivity().supportFragmentManager
            .findFragmentById(R.id.navigation) as NavHostFragment
        val navController = navHostFragment.navController

        // 각 분기에서 현재 목적지가 이미 대상이면 이동하지 않음
        lifecycleScope.launch {
            when (val currentStep = viewModel.getCurrentStep()) {
                is LoginStep.Complete -> {
                    startActivity(
                        MainActivity.getClearTaskIntent(requireActivity(), null, true)
                    )
                }
                is LoginStep.NeedCertification.CertifyDeviceV1 -> {
                    // Guard: navigate only when the current destination defines this action and is
                    // not already its target. If the current destination lacks the action, nothing
                    // happens.
                    val args = Bundle()
                    val action = navController.currentDestination?.getAction(R.id.action_global_certify_device)
                    if (action != null && navController.currentDestination?.id != action.destinationId) {
                        navController.navigate(R.id.action_global_certify_device, args)
                    }
                }
                is LoginStep.NeedCertification.CertifyDeviceV2 -> {
                    val args = Bundle()
                    val action = navController.currentDestination?.getAction(R.id.action_global_e3v2)
                    if (action != null && navController.currentDestination?.id != action.destinationId) {
                        navController.navigate(R.id.action_global_e3v2, args)
                    }
                }
                is LoginStep.NeedCertification.CertifyDeviceByAdmin -> {
                    val args = Bundle()
                    val action = navController.currentDestination?.getAction(R.id.action_global_certify_device_by_admin)
                    if (action != null && navController.currentDestination?.id != action.destinationId) {
                        navController.navigate(R.id.action_global_certify_device_by_admin, args)
                    }
                }
                is LoginStep.NeedCertification.CertifyDeviceByUser -> {
                    // Unlike the other branches, this one uses safeNavigate and passes the
                    // representative plus the number of totalUserIds; e.g. three ids give a count
                    // of 3.
                    navController.safeNavigate(RootDirections.actionGlobalApprovalWaiting(
                        currentStep.emergencyV1Extra.representative,
                        currentStep.emergencyV1Extra.totalUserIds.size))
                }
                is LoginStep.NeedLogin -> {
                    // Same guard as the certification branches, applied to the start-to-login
                    // action.
                    val args = Bundle()
                    val action = navController.currentDestination?.getAction(R.id.action_start_to_login)
                    if (action != null && navController.currentDestination?.id != action.destinationId) {
                        navController.navigate(R.id.action_start_to_login, args)
                    }
                }
                is LoginStep.ShowWorkSpace -> {
                    val args = Bundle()
                    val action = navController.currentDestination?.getAction(R.id.action_global_my_workspace_fragment)
                    if (action != null && navController.currentDestination?.id != action.destinationId) {
                        navController.navigate(R.id.action_global_my_workspace_fragment, args)
                    }
                }
            }
        }
        // No view is returned; the launched coroutine keeps routing after this returns.
        return null
    }
}
