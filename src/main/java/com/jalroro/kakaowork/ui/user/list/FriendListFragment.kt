/*
 * Shows the current space's friends as a paged grid, switching between a loading spinner, the list
 * and an empty-state panel. Paged data from the view model's userList flow is fed into a lazily
 * built PagingDataAdapter, whose view holders can trigger a full reload. A load-state listener is
 * added in onViewCreated and removed in onDestroyView, and it picks one of the three states after
 * each loading change. The empty panel's text and image depend on whether the view model reports
 * external access as activated.
 */
package com.jalroro.kakaowork.ui.user.list

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceFriend
import com.jalroro.kakaowork.databinding.UserListFragmentBinding
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.FriendViewHolder
import com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.widget.recyclerview.decoration.GridSpaceItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FriendListFragment : Hilt_FriendListFragment() {

    private val viewModel by viewModels<FriendListViewModel>()
    lateinit var binding: UserListFragmentBinding
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Built once per fragment instance on first use. Items are compared with
     * SpaceFriend.diffCallback, so a new page rebinds only the rows that changed.
     */
    val adapter: PagingDataAdapter<SpaceFriend, FriendViewHolder> by lazy {
        object : PagingDataAdapter<SpaceFriend, FriendViewHolder>(SpaceFriend.diffCallback) {
            override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
                // getItem can return null for a position that has not loaded yet, and such a row
                // is left unbound.
                getItem(position)?.let {
                    holder.unsafeBind(it)
                }
            }

            /**
             * The account id and current space id are read each time a holder is created, so
             * holders made after a space change receive the new ids.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder =
                FriendViewHolder(
                    viewModel.foregroundAccountId,
                    viewModel.accountRepository.currentSpaceId(),
                    UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                ) {
                    // A deleted friend leaves the list once it loads again.
                    refresh()
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        binding = UserListFragmentBinding.inflate(inflater, container, false)
        // Both gaps are 8 dp converted to pixels with the system display density and then
        // truncated; for example, a density of 2.75 gives 22 px.
        val divider = GridSpaceItemDecoration(
            (Resources.getSystem().displayMetrics.density * 8f).toInt(),
            (8f * Resources.getSystem().displayMetrics.density).toInt()
        )
        binding.rv.addItemDecoration(divider)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rv.adapter = adapter
        binding.buttonSpaceSelect.visibility = View.GONE

        // Collection runs only while the fragment's lifecycle is at least STARTED and restarts
        // when it returns to that state. submitData suspends until the next PagingData arrives.
        viewModel.userList.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(adapter::submitData)
            .launchIn(viewLifecycleScope)

        // The checks run in order. A finished refresh with no more pages and no items shows the
        // empty panel, and a running refresh shows the spinner. Any other state, including a
        // refresh error, hides both the panel and the spinner.
        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            viewLifecycleScope.launch {
                if (loadState.refresh is LoadState.NotLoading
                    && loadState.append.endOfPaginationReached
                    && adapter.itemCount < 1
                ) {
                    showEmptyState(viewModel.externalActivated())
                } else if (loadState.refresh is LoadState.Loading) {
                    binding.progress.visibility = View.VISIBLE
                } else {
                    binding.layoutExternalEmptyView.llEmptyViewContainer.visibility = View.GONE
                    binding.progress.visibility = View.GONE
                }
            }
        }
        // Kept so onDestroyView can detach exactly this listener. The adapter outlives the view,
        // so the listener must not keep touching a destroyed binding.
        loadStateListener = listener
        adapter.addLoadStateListener(listener)
    }

    override fun onDestroyView() {
        loadStateListener?.let(adapter::removeLoadStateListener)
        loadStateListener = null
        super.onDestroyView()
    }

    /**
     * The empty branch of the listener does not hide the spinner itself, so this method hides it
     * after showing the panel.
     */
    private fun showEmptyState(isExternalActivated: Boolean) = binding.run {
        if (isExternalActivated) {
            layoutExternalEmptyView.tvEmptyDesc.text = getString(R.string.external_permission_on_empty_2_msg)
            layoutExternalEmptyView.ivEmpty.setImageResource(R.drawable.ic_empty)
        } else {
            layoutExternalEmptyView.tvEmptyDesc.text = getString(R.string.external_permission_off_empty_msg)
            layoutExternalEmptyView.ivEmpty.setImageResource(R.drawable.ic_empty2)
        }
        layoutExternalEmptyView.llEmptyViewContainer.visibility = View.VISIBLE
        progress.visibility = View.GONE
    }
}
