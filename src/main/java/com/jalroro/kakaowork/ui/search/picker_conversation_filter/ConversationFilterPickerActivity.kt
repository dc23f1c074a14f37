/*
 * Lets the user pick conversations to narrow a search and hands the picks back to the caller as an
 * activity result. onCreate connects the view model's LiveData to the views. Search text flows
 * into the view model's query, and the full list and the selected list each feed their own
 * adapter. The picked count, the confirm button's enabled state and an over-limit toast follow the
 * selection. Confirm turns the selection into CONVO-type FilterPick entries, sets RESULT_OK and
 * finishes.
 */
package com.jalroro.kakaowork.ui.search.picker_conversation_filter

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.databinding.ConversationFilterPickerActivityBinding
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.picker.ConvoPickerAdapter
import com.jalroro.kakaowork.ui.picker.SelectedConvoPickerAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * 검색 조건에 대한 대화 필터링을 위한 Activity
 */
@AndroidEntryPoint
class ConversationFilterPickerActivity : Hilt_ConversationFilterPickerActivity() {
    private val viewModel: ConversationFilterPickerViewModel by viewModels()
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ConversationFilterPickerActivityBinding by lazy {
        ConversationFilterPickerActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        binding.appBar.isLiftOnScroll = true
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The app bar lifts when the full conversation list scrolls, not when the selected row
        // does.
        binding.appBar.setLiftOnScrollTargetViewId(R.id.rv_convo)

        binding.tvTitle.setText(R.string.search_pick_convo)
        binding.searchView.setHint(R.string.search_all_conversation)

        // Receives the maximum pick count; a limit of 10 shows the message formatted with "10".
        viewModel.overPickLimit.observe(this) { maxPickCount ->
            this.showToast(resources.getString(R.string.max_pick_convo, maxPickCount.toString()))
        }
        binding.btnConfirm.setOnClickListener {
            setResult(RESULT_OK, Intent().apply {
                // With no selection value yet, an empty list is returned. The list is wrapped in
                // an ArrayList so it can be stored as an Intent extra.
                // The search results read the picks under "selected_picks", as conversation filter picks.
                putExtra("selected_picks",
                    ArrayList(viewModel.selectedConversations.value?.map { picked ->
                        FilterPick(FilterPick.Type.CONVO, picked.value.id, picked.value.displayName)
                    } ?: emptyList()))
            })
            // Called after setResult so the caller receives the picks when this screen closes.
            finish()
        }
        // Every text change, including clearing the field, replaces the query with the field's
        // full text.
        binding.searchView.addTextChangedListener { editable ->
            viewModel._query.value = editable.toString()
        }

        viewModel.pickedCount.observe(this) { count ->
            binding.tvCount.text = count.toString()
        }
        viewModel.enableConfirm.observe(this) { isEnabled ->
            binding.btnConfirm.isEnabled = isEnabled
        }

        // 전체 대화 목록
        val convoPickerAdapter = ConvoPickerAdapter(viewModel.foregroundAccountId)
        // With item animations off, each submitted list appears without change animations.
        binding.rvConvo.itemAnimator = null
        binding.rvConvo.adapter = convoPickerAdapter
        viewModel.conversations.observe(this) { list ->
            convoPickerAdapter.submitList(list)
        }

        // 선택한 대화 목록
        val selectedConvoPickerAdapter = SelectedConvoPickerAdapter(viewModel.foregroundAccountId)
        // When items are inserted into the selected list, it scrolls to the first inserted
        // position so a new pick stays in view.
        selectedConvoPickerAdapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.rvSelectedItem.scrollToPosition(positionStart)
            }
        })
        binding.rvSelectedItem.adapter = selectedConvoPickerAdapter
        // The selected row is hidden while the list is empty and shown again once a pick exists.
        viewModel.selectedConversations.observe(this) { list ->
            binding.rvSelectedItem.isVisible = list.isNotEmpty()
            selectedConvoPickerAdapter.submitList(list)
        }
    }

}
