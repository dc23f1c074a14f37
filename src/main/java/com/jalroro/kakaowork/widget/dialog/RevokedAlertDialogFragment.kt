/*
 * Shows a non-cancelable alert that an account's device token was revoked, naming the account's
 * space. Confirming deletes that account through AccountRepository. newInstance stores the account
 * id and space name in the fragment arguments, and onCreateDialog reads them back, so the values
 * survive fragment recreation. The deletion runs in the activity's lifecycleScope, and failures go
 * to showErrorToastHandler.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RevokedAlertDialogFragment : Hilt_RevokedAlertDialogFragment() {
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var prefProvider: PreferenceProvider

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getLong gives 0 for a missing key rather than null, so this check only catches a
        // fragment with no arguments.
        val accountId = requireNotNull(arguments?.getLong("accountId"))
        // getString returns null for a missing key, so this check also fails when "spaceName" was
        // never set.
        val spaceName = requireNotNull(arguments?.getString("spaceName"))

        val message = String.format(
            requireContext().getString(
                R.string.manage_device_token_revoked
            ), spaceName
        )

        return MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.alert_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                requireActivity().lifecycleScope.launch(showErrorToastHandler) {
                    // The alert button dismisses the dialog on click, so the delete runs in the
                    // activity's scope and can outlive this fragment.
                    accountRepository.delete(AccountId(accountId))
                }
            }
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This matches the builder's setCancelable(false), so DialogFragment doesn't re-enable
        // cancelling when it shows the dialog.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        /**
         * The argument keys here must match the ones onCreateDialog reads. For example,
         * newInstance(5, name) lets onCreateDialog read back 5 and name and delete AccountId(5) on
         * confirm.
         */
        fun newInstance(accountId: Long, spaceName: String): RevokedAlertDialogFragment {
            val fragment = RevokedAlertDialogFragment()
            fragment.arguments = bundleOf(
                "accountId" to accountId,
                "spaceName" to spaceName
            )
            return fragment
        }
    }
}
