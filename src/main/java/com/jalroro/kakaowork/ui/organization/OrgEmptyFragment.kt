/*
 * Shows an empty-state screen for a space without an organization chart, with one action that
 * opens SpaceUserListActivity for that space. onAttach registers a back handler that closes the
 * host activity. onCreateView inflates the layout, checks that the required child views exist,
 * binds the empty view's image, message and button text, and returns the root.
 */
package com.jalroro.kakaowork.ui.organization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.EmptyViewBinding
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.ui.organization.adapter.bind
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 조직도를 사용하지 않는 space 일 경우 노출되는 화면
 */
@AndroidEntryPoint
class OrgEmptyFragment : Hilt_OrgEmptyFragment() {
    @Inject
    lateinit var accountRepository: AccountRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Back press finishes the whole activity instead of popping this fragment. The callback is
        // tied to this fragment's lifecycle, so it stays registered until the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.organization_empty_fragment, container, false)

        // 필수 view 가 없으면 view binding 과 같은 방식으로 실패 처리
        val emptyView = ViewBindings.findChildViewById<View>(root, R.id.empty_view)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.empty_view)))
        val binding = EmptyViewBinding.bind(emptyView)
        // The divider is only checked for presence here and is not used afterwards.
        ViewBindings.findChildViewById<View>(root, R.id.top_divider)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.top_divider)))
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val layout = root as LinearLayout

        // The lambda runs on button click, so the space id is resolved when the button is clicked,
        // not when the view is created.
        binding.bind(R.drawable.ic_empty2, R.string.workspace_does_not_applied_organization_chart_system, R.string.view_space_all_member) {
            // The current space is used only when no arguments bundle is set, because a bundle
            // without the key makes getLong return 0.
            val spaceId = arguments?.getLong("space_id") ?: accountRepository.currentSpaceId()
            val intent = Intent(requireContext(), SpaceUserListActivity::class.java)
            intent.putExtra("space_id", spaceId)
            startActivity(intent, null)
        }

        return layout
    }
}
