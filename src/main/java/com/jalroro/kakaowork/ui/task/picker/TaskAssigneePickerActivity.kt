/*
 * Lets the user search a paged user list, pick task assignees and return their ids to the caller.
 * Contract packs the caller's options into intent extras and reads the chosen ids back from the
 * result. onCreate sends search text to viewModel.query, feeds viewModel.queryResult into the
 * paged list, and mirrors viewModel.selectedUsers into the selected strip, the count label and the
 * confirm button. A LimitUser event from viewModel.pickEvent shows a dialog. Confirm returns the
 * ids in pickActionHandler.currentPicks and finishes.
 */
package com.jalroro.kakaowork.ui.task.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.UserPickerActivityBinding
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.picker.PagedUserPickListAdapter
import com.jalroro.kakaowork.ui.conversation.picker.SelectedUserAdapter
import com.jalroro.kakaowork.ui.organization.adapter.bind
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TaskAssigneePickerActivity : Hilt_TaskAssigneePickerActivity() {
    val viewModel by viewModels<TaskAssigneePickerViewModel>()

    val binding by lazy { UserPickerActivityBinding.inflate(layoutInflater) }
    private val adapter by lazy { PagedUserPickListAdapter(viewModel.accountId) }
    private val selectedUserAdapter by lazy { SelectedUserAdapter() }

    /**
     * Typed launch contract: callers pass a Param and get back the picked ids as a LongArray.
     */
    object Contract : ActivityResultContract<Contract.Param, LongArray>() {
        data class Param(
            val convoId: Long?,
            val originalPickedUserIds: List<Long>?,
            val mySpaceOnly: Boolean,
            val canSelectMe: Boolean,
            val maxCount: Int,
        )

        override fun createIntent(context: Context, input: Param): Intent {
            return Intent(context, TaskAssigneePickerActivity::class.java).apply {
                // convoId is nullable, so this resolves to the Serializable overload rather than
                // the long one, and a null id is stored as null.
                putExtra(EXTRA_CONVO_ID, input.convoId)
                // A null originalPickedUserIds is sent as an empty array, so the extra is always
                // present.
                putExtra(EXTRA_ORIGINAL_USER_IDS, (input.originalPickedUserIds ?: emptyList()).toLongArray())
                putExtra(EXTRA_MY_SPACE_ONLY, input.mySpaceOnly)
                putExtra(EXTRA_CAN_SELECT_ME, input.canSelectMe)
                putExtra(EXTRA_MAX_COUNT, input.maxCount)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): LongArray {
            // resultCode is not checked, so backing out without a result intent gives an empty
            // array, the same as confirming no picks.
            return intent?.getLongArrayExtra(EXTRA_USER_IDS) ?: longArrayOf()
        }
    }

    // Hide the soft keyboard on any touch while a view has focus.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            // Passing null uses the theme's default up indicator.
            setHomeAsUpIndicator(null)
        }

        binding.appBar.apply {
            setLiftable(true)
            isLiftOnScroll = true
            // The app bar lifts only when the list with id rv is scrolled away from its top.
            liftOnScrollTargetViewId = R.id.rv
        }

        binding.searchView.addTextChangedListener { viewModel.query.value = it.toString() }
        binding.rv.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // An insert at position 0, such as a fresh result set for a new query, scrolls the
                // list back to the top so the first results are visible.
                if (positionStart == 0) {
                    binding.rv.scrollToPosition(0)
                }
                // The empty view is also checked on each refresh below, because a refresh that
                // returns no rows triggers no insert callback.
                binding.emptyView.root.isVisible = adapter.itemCount == 0
            }
        })
        adapter.addLoadStateListener { loadState ->
            if (loadState.refresh is LoadState.NotLoading) {
                binding.emptyView.root.isVisible = adapter.itemCount == 0
            }
        }
        lifecycleScope.launch {
            // With CREATED the paging data is still collected while the activity is stopped.
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.queryResult.collectLatest(adapter::submitData)
            }
        }
        binding.rvSelectedUser.adapter = selectedUserAdapter
        selectedUserAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Scrolls the strip so that a newly added selected user comes into view.
                binding.rvSelectedUser.scrollToPosition(positionStart)
            }
        })
        viewModel.selectedUsers.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            // An empty selection shows a blank label rather than "0", and it also disables confirm
            // and hides the strip.
            binding.tvCount.text = if (it.isEmpty()) "" else it.size.toString()
            binding.btnConfirm.isEnabled = it.isNotEmpty()
            binding.rvSelectedUser.isVisible = it.isNotEmpty()
            selectedUserAdapter.submitList(it)
        }.launchIn(lifecycleScope)
        binding.emptyView.bind(
            R.drawable.ic_empty_user,
            helpMessageStringId = R.string.empty_favorite_list
        )
        viewModel.pickEvent.onEach {
            when (it) {
                is PickEvent.LimitUser -> {
                    MaterialAlertDialogBuilder(this).apply {
                        // it.count fills the limit into the message. The OK button only closes the
                        // dialog.
                        setMessage(getString(R.string.alert_picked_max_assignee, it.count))
                        setOkButton {}
                        show()
                    }
                }
            }
        }.launchIn(lifecycleScope)
        binding.btnConfirm.setOnClickListener {
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_USER_IDS, viewModel.pickActionHandler.currentPicks.map { it.id }
                    .toLongArray())
            )
            finish()
        }
    }

    /**
     * These keys are private, so only Contract and this activity read or write these extras.
     */
    companion object {
        private const val EXTRA_CONVO_ID = "convo_id"
        private const val EXTRA_USER_IDS = "user_ids"
        private const val EXTRA_ORIGINAL_USER_IDS = "original_user_ids"
        private const val EXTRA_MY_SPACE_ONLY = "my_space_only"
        private const val EXTRA_CAN_SELECT_ME = "can_select_me"
        private const val EXTRA_MAX_COUNT = "max_count"
    }
}
