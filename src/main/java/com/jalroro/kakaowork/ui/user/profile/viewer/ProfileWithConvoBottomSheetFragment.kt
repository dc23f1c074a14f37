/*
 * Shows a bottom sheet that lists the conversations the foreground account shares with one user,
 * whose id comes from the fragment arguments. onCreateDialog adds a show listener that opens the
 * sheet fully expanded. onCreateView builds the list and launches a coroutine on the view
 * lifecycle scope that loads the conversations from the repository inside withLoading. The result
 * switches between the list and the empty view. Tapping a row dismisses the sheet and then either
 * opens that conversation or shows an update dialog for unknown types, while the extra-action
 * button opens the picker to start a new conversation with the user.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.databinding.ConvoWithBottomSheetBinding
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.organization.adapter.bind
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment
import com.jalroro.kakaowork.widget.recyclerview.decoration.SimpleDividerItemDecoration

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileWithConvoBottomSheetFragment : Hilt_ProfileWithConvoBottomSheetFragment() {
    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var conversationRepository: ConversationRepository

    /**
     * Resolved on first use, so the injected repository is ready by then; requireNotNull throws
     * IllegalArgumentException if there is no foreground account id.
     */
    private val foregroundAccountId by lazy {
        requireNotNull(accountRepository.getForegroundAccountId())
    }

    override fun getTheme(): Int = R.style.BottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheet)

        // The sheet view only exists once the dialog is shown, so its behavior is set here;
        // skipCollapsed with isHideable makes a downward drag dismiss the sheet instead of
        // stopping at the peek height.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val sheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = sheet?.let { BottomSheetBehavior.from(it) }
            behavior?.let {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                it.skipCollapsed = true
                it.isHideable = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fallback of -1 applies only when there is no argument bundle; a bundle without the
        // key gives 0 from getLong.
        val userId = arguments?.getLong(ARG_USER_ID) ?: -1L

        val binding = ConvoWithBottomSheetBinding.inflate(LayoutInflater.from(context))

        binding.emptyView.bind(
            emptyIcon = R.drawable.ic_empty_chat,
            emptyLabel = R.string.not_exist_conversation_with
        )

        binding.rvTitle.run {
            text = requireContext().getString(R.string.profile_group_conversation)
        }

        // The picker gets a one-element list holding this user's id.
        binding.btnExtraAction.setOnClickListener {
            val intent =
                CreateConvoPickerActivity.getIntent(
                    it.context,
                    listOf(userId)
                )
            startActivity(it.context, intent)
        }

        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext(),
                requireContext().resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
            )
        )

        viewLifecycleScope.launch {
            runCatching {
                withLoading { conversationRepository.getConversationsWith(foregroundAccountId, userId) }
            }.onSuccess { conversations ->
                if (conversations.isNotEmpty()) {
                    // Gravity is cleared only when there are rows, so an empty result keeps the
                    // container's layout gravity for the empty view.
                    binding.rvContainer.gravity = Gravity.NO_GRAVITY
                }
                binding.emptyView.contentsView.isVisible = conversations.isEmpty()
                binding.rv.isVisible = conversations.isNotEmpty()
                // Each click dismisses first; dismissAllowingStateLoss avoids an exception if the
                // state was already saved.
                binding.rv.adapter = ConversationAdapter(foregroundAccountId, conversations) {
                    dismissAllowingStateLoss()
                    if (it.type != ConversationType.UNKNOWN) {
                        activity?.also { activity ->
                            ConversationActivity.start(activity, it, null)
                            // Finishing the host activity after starting the conversation takes
                            // the profile screen off the back stack.
                            activity.finish()
                        }
                    } else {
                        // UNKNOWN conversations are not opened. The dialog goes on the activity's
                        // fragment manager because this sheet has just been dismissed.
                        UnknownConvoTypeUpdateDialogFragment().show(
                            requireActivity().supportFragmentManager,
                            "profile_with_conversation"
                        )
                    }
                }
            }.onFailure {
                // On failure only the empty view is made visible, and the list is left as
                // inflated.
                binding.emptyView.contentsView.isVisible = true
            }
        }

        return binding.root
    }

    companion object {
        /**
         * Key under which onCreateView reads the user id.
         */
        private const val ARG_USER_ID = "user_id"
    }
}
