/*
 * Shows a screen whose confirm button sends the user to device certification through a global
 * navigation action that carries no arguments.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import com.jalroro.kakaowork.extension.safeNavigate
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.RejectedDeviceRecoveryFragmentBinding

class RejectedDeviceRecoveryFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var dataBinding: RejectedDeviceRecoveryFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = RejectedDeviceRecoveryFragmentBinding.inflate(inflater, container, false)
        // Each click builds new directions and looks up the NavController from the binding root,
        // navigating through safeNavigate.
        dataBinding.btnConfirm.setOnClickListener {
            val directions = ActionOnlyNavDirections(R.id.action_global_certify_device)
            Navigation.findNavController(dataBinding.root).safeNavigate(
                directions
            )
        }
        return dataBinding.root
    }
}
