/*
 * Lets the user pick members to filter a search and hands the picks back to the screen that opened
 * it. Each selection rule lives in UserFilterPickerViewModel, which the activity reaches only
 * through LiveData observers and a few calls. Search text flows into the view model's query. The
 * count, the confirm button's state, the result list and the selected-user strip are redrawn from
 * what the view model emits. Confirm returns the current selection under RESULT_KEY and closes the
 * screen.
 */
package com.jalroro.kakaowork.ui.search.picker_user_filter

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.UserFilterPickerActivityBinding
import com.jalroro.kakaowork.ui.conversation.picker.SelectedUserAdapter
import com.jalroro.kakaowork.ui.conversation.picker.UserPickerListAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserFilterPickerActivity : Hilt_UserFilterPickerActivity() {

    /**
     * Created lazily on first use, which is the setContentView call below, so every later view
     * reference points at the same inflated layout.
     */
    val binding: UserFilterPickerActivityBinding by lazy {
        UserFilterPickerActivityBinding.inflate(this.layoutInflater)
    }

    val viewModel: UserFilterPickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.appBar.isLiftOnScroll = true
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The app bar lifts based on the main result list's scroll, not on the selected-user
        // strip.
        binding.appBar.liftOnScrollTargetViewId = R.id.rv

        binding.tvTitle.setText(R.string.search_pick_member)

        binding.searchView.setHint(R.string.workboard_hint_for_search_member)

        viewModel.overPickLimit
            .observe(this@UserFilterPickerActivity) {
                Toast.makeText(binding.root.context, R.string.board_member_add_fail_exceed, Toast.LENGTH_SHORT).show()
            }

        binding.btnConfirm.setOnClickListener() {
            // The extra holds what getSelectedUsers returns at the moment of the tap; finish then
            // closes the screen so the caller receives RESULT_OK.
            setResult(RESULT_OK, Intent().putExtra(RESULT_KEY, viewModel.getSelectedUsers()))
            finish()
        }

        // Every edit writes the field's whole current text into the query, not just the changed
        // characters.
        binding.searchView.addTextChangedListener { editable ->
            viewModel._query.value = editable.toString()
        }

        viewModel.pickedCount
            .observe(this@UserFilterPickerActivity) { count ->
                binding.tvCount.text = count.toString()
            }

        viewModel.enableConfirm
            .observe(this@UserFilterPickerActivity) { enable ->
                binding.btnConfirm.isEnabled = enable
            }

        val adapter = UserPickerListAdapter(viewModel.foregroundAccountId)
        binding.rv.adapter = adapter

        viewModel.users
            .observe(this@UserFilterPickerActivity) {
                adapter.submitList(it)
            }

        val selectedUserAdapter = SelectedUserAdapter()
        // When picks are inserted, the strip scrolls to the first new position, so a freshly added
        // user comes into view.
        selectedUserAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.rvSelectedItem.scrollToPosition(positionStart)
            }
        })

        binding.rvSelectedItem.adapter = selectedUserAdapter

        viewModel.selectedUsers
            .observe(this@UserFilterPickerActivity) {
                // The strip is hidden while nothing is selected and shown as soon as the list has
                // at least one entry.
                binding.rvSelectedItem.isVisible = it.isNotEmpty()
                selectedUserAdapter.submitList(it)
            }
    }


    companion object {
        /** The result extra holding the picked users; the search results read it under this name. */
        const val RESULT_KEY = "selected_picks"
    }
}
