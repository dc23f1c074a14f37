/*
 * Shows the screen a user waits on while their request awaits approval, and lets them add an
 * approval member, change the certification method or log out. The navigation args and the current
 * account fill the toolbar and title. Observers on the view model's certifyStatus and restartApp
 * either restart the app or go back to sign-in. A status poll starts in onResume and is cancelled
 * in onPause, so it runs only while the screen is resumed. The binding and the destination
 * listener are set when the view is created and cleared in onDestroyView.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.databinding.ApprovalWaitingBinding
import com.jalroro.kakaowork.internal.restartApp
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ApprovalWaitingFragment : Hilt_ApprovalWaitingFragment() {
    /**
     * Supplies representative and userCount, which are used only to build the title text.
     */
    private val args: ApprovalWaitingFragmentArgs by navArgs()
    private val viewModel: ApprovalWaitingViewModel by viewModels()
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views once its
     * view is gone. onViewCreated reaches it only through let.
     */
    private var binding: ApprovalWaitingBinding? = null
    /**
     * Kept so the listener added in onViewCreated can be removed in onDestroyView. That listener
     * captures the binding, so leaving it registered would keep destroyed views alive.
     */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, and the
        // logout item would not appear.
        setHasOptionsMenu(true)

        binding = ApprovalWaitingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            val navController = findNavController()
            (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
            binding.toolbar.setupWithNavController(navController)

            // setupWithNavController sets an up icon as destinations change. This listener is
            // added after it and clears the icon on every change, so the toolbar never offers a
            // way back.
            val listener = NavController.OnDestinationChangedListener { _, _, _ ->
                binding.toolbar.navigationIcon = null
            }
            navController.addOnDestinationChangedListener(listener)
            destinationListener = listener

            // Reads value directly, so an account with a space must already be loaded.
            binding.toolbar.title = viewModel.currentAccount.value.space.name

            // Names longer than 13 characters are cut. For example, a 20-character name becomes
            // its first 13 characters plus "...", 16 in all.
            val representative = args.representative.let {
                if (it.length > 13) {
                    it.substring(0, 13) + "..."
                } else it
            }

            // userCount includes the representative. With userCount 3, the plural string gets the
            // name and 3 - 1 = 2. A count of 1 or less, zero included, uses the single-user
            // string.
            val title = if (args.userCount > 1) {
                getString(
                    R.string.admin_approval_waiting_title, representative, args.userCount - 1
                )
            } else {
                getString(R.string.admin_approval_waiting_single_title, representative)
            }
            binding.title.text = title

            binding.tvAddApprovalMember.setOnClickListener {
                findNavController().navigate(
                    ApprovalWaitingFragmentDirections.actionApprovalWaitingFragmentToNewCreateApprovalInfoFragment()
                )
            }

            binding.tvChangeCertificationMethod.setOnClickListener {
                activity?.let { activity ->
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.change_certification_method_dialog_message)
                        .apply {
                            // cancelRequest posts CANCELED, on which the observer below returns to sign-in.
                            setOkButton {
                                viewModel.cancelRequest()
                            }
                            setCancelButton {}
                        }
                        .show()
                }
            }
        }

        // The empty callback consumes every back press while the view is alive, so the screen can
        // be left only through its buttons or a status change.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // do nothing
        }

        viewModel.certifyStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                CertifyStatus.APPROVED -> requireActivity().restartApp()
                // APPROVED restarts the app, CANCELED goes to sign-in, and any other status leaves
                // the screen as it is.
                CertifyStatus.CANCELED -> findNavController().navigate(
                    ApprovalWaitingFragmentDirections.actionApprovalWaitingFragmentToOptionalSigninFragment()
                )
                else -> Unit
            }
        }

        // Any emission restarts the app; the emitted value is ignored.
        viewModel.restartApp.observe(viewLifecycleOwner) {
            requireActivity().restartApp()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.approval_waiting_logout_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_logout) {
            activity?.let { activity ->
                MaterialAlertDialogBuilder(activity).setMessage(R.string.alert_logout_for_recovery_key_approval)
                    .apply {
                        // signOut posts restartApp once the request is cancelled and the account
                        // signed out; the observer above restarts the app.
                        setOkButton(R.string.btn_yes) {
                            viewModel.signOut()
                        }
                        setNegativeButton(R.string.btn_no, null)
                    }
                    .show()
            }
            // Returning true consumes the logout item; every other item falls through to super.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // bindApprovalStatus cancels any earlier job first, so only one status poll runs at a
        // time; the poll waits for the stored certification info.
        viewModel.bindApprovalStatus()
    }

    override fun onPause() {
        super.onPause()
        // Stops the poll while the screen is not resumed. Clearing the reference lets the next
        // onResume start a fresh job.
        viewModel.approvalStatusJob?.cancel()
        viewModel.approvalStatusJob = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is dropped, because this listener still references the old
        // toolbar.
        destinationListener?.let { findNavController().removeOnDestinationChangedListener(it) }
        destinationListener = null
        binding = null
    }
}
