/*
 * Shows a member list and nothing more: it hides the space selector, gives the list to an adapter
 * and fills it from the view model's LiveData. Arguments must be set through newInstance before
 * the fragment is attached. The progress indicator stays visible until the first list arrives.
 */
package com.jalroro.kakaowork.ui.user.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.jalroro.kakaowork.databinding.UserListFragmentBinding
import com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the conversation members whose ids come in "user_ids" (read and unread users, users who
 * reacted with one emoji). The view model reads the ids from the arguments.
 */
@AndroidEntryPoint
class ConvoUserListFragment : Hilt_ConvoUserListFragment() {

    private val viewModel by viewModels<ConvoUserListViewModel>()
    /**
     * Set in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: UserListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden every time the view is created, because this list has no space switch.
        binding.buttonSpaceSelect.visibility = View.GONE
        // The page name is null if the fragment was built without newInstance.
        val adapter = ConvoUserListAdapter(viewModel.foregroundAccountId, arguments?.getString(PAGE_NAME))
        binding.rv.adapter = adapter
        viewModel.userList.observe(viewLifecycleOwner) {
            // The indicator is hidden on the first emission, even when that list is empty.
            binding.progress.visibility = View.GONE
            adapter.submitList(it)
        }
    }

    companion object {
        private const val PAGE_NAME = "page_name"

        fun newInstance(pageName: String, userIds: List<Long>) = ConvoUserListFragment().apply {
            // The ids are stored as a LongArray, so anything reading "user_ids" must use
            // getLongArray.
            arguments = bundleOf(PAGE_NAME to pageName, "user_ids" to userIds.toLongArray())
        }
    }
}
