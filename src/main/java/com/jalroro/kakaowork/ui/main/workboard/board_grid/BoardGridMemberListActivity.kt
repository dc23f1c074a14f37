/*
 * Shows the users of one board in a space, with a title and a master id taken from the launching
 * intent and the members taken from the view model's state. onCreate sets the layout, then the
 * toolbar and adapter, and only then starts collecting, so every view and the adapter exist before
 * the first state arrives.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.BoardGridMemberListActivityBinding
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BoardGridMemberListActivity : Hilt_BoardGridMemberListActivity() {

    private val viewModel: BoardGridMemberListViewModel by viewModels()

    private val binding: BoardGridMemberListActivityBinding by lazy {
        BoardGridMemberListActivityBinding.inflate(layoutInflater)
    }

    /**
     * A missing space_name becomes an empty string, so the title format still runs.
     */
    private val spaceName: String by lazy {
        intent.getStringExtra("space_name").orEmpty()
    }

    /**
     * Created on first use in initView from the view model's foregroundAccountId; master_id
     * becomes 0 when the extra is missing.
     */
    private val adapter: BoardMemberAdapter by lazy {
        BoardMemberAdapter(viewModel.foregroundAccountId, intent.getLongExtra("master_id", 0L))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initView()
        initViewModelObserver()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    private fun initView() = with(binding) {
        tvTitle.text = getString(R.string.grid_member).format(spaceName)

        // RecyclerView
        rv.adapter = adapter
    }

    private fun initViewModelObserver() = with(viewModel) {
        // Collection pauses below STARTED and resumes on return, and the StateFlow then redelivers
        // its latest value, so the screen is redrawn from current state; the initial null is
        // skipped.
        uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filterNotNull()
            .onEach { uiState ->
                with(binding) {
                    // With no members only the empty view is filled and shown; the count and
                    // adapter are left as they were.
                    if (uiState.memberList.isEmpty()) {
                        // LayoutEmptyView
                        layoutEmptyView.apply {
                            tvEmptyDesc.text = getString(R.string.workboard_empty_grid_member)
                            ivEmpty.setImageResource(R.drawable.ic_empty)
                            llEmptyViewContainer.isVisible = true
                        }
                    } else {
                        layoutEmptyView.llEmptyViewContainer.isVisible = false
                        // The count is the list size, e.g. three users show "3".
                        tvCount.text = uiState.memberList.size.toString()
                        adapter.submitList(uiState.memberList)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
