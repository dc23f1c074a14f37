/*
 * Shows a searchable, paged list of users so the user can pick some and pass them to the
 * conversation repository's kickUser call. Text typed into the search field goes into the view
 * model's query, and the query's paged results are fed to the list adapter. The picked list comes
 * back as a flow that drives the count, the confirm button and the select-all label. Both flows
 * are collected only while the activity is at least STARTED.
 */
package com.jalroro.kakaowork.ui.conversation.picker_kick_member

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ConvoKickPickerActivityBinding
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.ui.conversation.picker.PagedUserPickListAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConvoKickPickerActivity : Hilt_ConvoKickPickerActivity() {
    /**
     * The binding is lazy, so the text listener set before setContentView creates it, and
     * setContentView then reuses that same instance.
     */
    val binding by lazy {
        ConvoKickPickerActivityBinding.inflate(layoutInflater)
    }

    val viewModel: ConvoKickPickerViewModel by viewModels()

    private val adapter: PagedUserPickListAdapter by lazy {
        // Picking goes through each item's own toggle, so the adapter needs only the account.
        PagedUserPickListAdapter(viewModel.foregroundAccountId)
    }

    // Hides the soft keyboard on any touch while a view has focus.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        this.currentFocus?.apply {
            val imm = this@ConvoKickPickerActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.windowToken, 0)
        }
        // Hiding the keyboard does not consume the touch, so the touch still reaches the views as
        // usual.
        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.searchView.addTextChangedListener {
            // Every edit, including clearing the field, rewrites the query, and a null Editable
            // becomes an empty string.
            viewModel._query.value = it?.toString() ?: ""
        }
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setHomeAsUpIndicator(null)
        }
        binding.appBar.setLiftable(true)
        binding.appBar.setLiftOnScroll(true)
        // The app bar lifts only when this list has scrolled away from its top.
        binding.appBar.liftOnScrollTargetViewId = R.id.rv
        binding.rv.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Only inserts at the head scroll the list back to the top, so a fresh result set
                // starts from its first row. Inserts further down, such as appended pages, leave
                // the scroll position alone.
                if (positionStart == 0) {
                    binding.rv.scrollToPosition(0)
                }
            }
        })

        binding.btnConfirm.setOnClickListener {
            // kickUser suspends, so finish() runs only after it returns normally. The list sent is
            // the picked list as it stands at the moment of the click. A failure shows an error
            // toast and the picker stays open.
            lifecycleScope.launch(showErrorToastHandler) {
                val vm = viewModel
                vm.conversationRepository.kickUser(
                    vm.foregroundAccountId,
                    vm.conversation.id,
                    vm._pickedList.value
                )
                finish()
            }
        }

        binding.btnSelectAll.setOnClickListener {
            // What this click does is decided by the view model, while the button's label follows
            // the picked list below.
            viewModel.onClickAllSelect()
        }

        viewModel.queryResult
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Each new PagingData replaces what the adapter showed before.
                adapter.submitData(it)
            }.launchIn(lifecycleScope)

        viewModel.pickedList
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // With three users picked, the count reads "3", confirm is enabled and the button
                // reads deselect all. With none picked, the count is blank and confirm is
                // disabled.
                binding.tvCount.text = if (it.isNotEmpty()) it.size.toString() else ""
                binding.btnConfirm.isEnabled = it.isNotEmpty()
                if (it.isNotEmpty()) {
                    binding.btnSelectAll.setText(R.string.deselect_all)
                } else {
                    binding.btnSelectAll.setText(R.string.select_all)
                }
            }.launchIn(lifecycleScope)

    }

}
