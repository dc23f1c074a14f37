/*
 * Shows a board's members, with a paged list when the search query is blank and a filtered list
 * otherwise. Each search text change is passed to the view model. The view model's uiState is
 * collected only while the activity is STARTED, and each Complete state sets the member count,
 * picks which RecyclerView is visible and feeds that list's adapter. Both adapters get the
 * foreground account id and the "master_id" extra.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalroro.kakaowork.databinding.BoardMemberListActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardMemberListActivity : Hilt_BoardMemberListActivity() {

    private val viewModel: BoardMemberListViewModel by viewModels()

    private val binding by lazy {
        BoardMemberListActivityBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so viewModel and intent are read only on first use in onCreate; a missing "master_id"
     * extra becomes 0L.
     */
    private val pagingAdapter: BoardMemberPagingAdapter by lazy {
        BoardMemberPagingAdapter(viewModel.foregroundAccountId, intent.getLongExtra("master_id", 0L))
    }

    private val adapter: BoardMemberAdapter by lazy {
        BoardMemberAdapter(viewModel.foregroundAccountId, intent.getLongExtra("master_id", 0L))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching binding here inflates the layout before setContentView; each text change
        // launches a coroutine that forwards the query once the lifecycle is at least CREATED.
        binding.searchView.addTextChangedListener {
            lifecycleScope.launchWhenCreated {
                viewModel.onQueryChanged(it.toString())
            }
        }
        setContentView(binding.root)
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        binding.rv.adapter = pagingAdapter
        binding.rvFiltered.adapter = adapter

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collect in the repeat scope so the collector stops when the activity leaves STARTED
                var pagingJob: Job? = null
                viewModel.uiState.onEach {
                    // States other than Complete leave the screen unchanged.
                    if (it is BoardMemberListViewModel.UiState.Complete) {
                        binding.tvCount.text = it.memberCount.toString()
                        if (it.query.isBlank()) {
                            binding.rv.visibility = View.VISIBLE
                            binding.rvFiltered.visibility = View.GONE
                            // Cancelling the previous collection keeps a single PagingData stream
                            // feeding pagingAdapter; otherwise each blank-query emission would add
                            // another collector.
                            pagingJob?.cancel()
                            pagingJob = it.pagedBoardMember.onEach { data ->
                                pagingAdapter.submitData(data)
                            }.launchIn(this)
                        } else {
                            binding.rv.visibility = View.GONE
                            binding.rvFiltered.visibility = View.VISIBLE
                            // The callback runs after the diff is applied, so every new result set
                            // is shown from its first item.
                            adapter.submitList(it.filteredBoardMember) {
                                binding.rvFiltered.scrollToPosition(0)
                            }
                        }
                    }
                }.launchIn(this)
            }
        }
    }
}
