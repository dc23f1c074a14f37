/*
 * Lets the user pick another user to hand the conversation's ownership to. Typing in the search
 * field refreshes a paged list that the view model's queryResult flow fills. The view model's
 * picked flow enables the confirm button and binds it to the chosen user. Confirming calls
 * updateOwner, and the view model's finish signal then closes the screen.
 */
package com.jalroro.kakaowork.ui.conversation.picker_change_owner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ConvoUpdateOwnerPickerActivityBinding
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.picker.PagedUserPickListAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ConvoUpdateOwnerPickerActivity : Hilt_ConvoUpdateOwnerPickerActivity() {

    private val viewModel: ConvoUpdateOwnerPickerViewModel by viewModels()

    private val binding: ConvoUpdateOwnerPickerActivityBinding by lazy {
        ConvoUpdateOwnerPickerActivityBinding.inflate(layoutInflater)
    }

    /**
     * Lazy because it needs the view model's foregroundAccountId; it is first built at the
     * rv.adapter assignment below.
     */
    private val adapter: PagedUserPickListAdapter by lazy {
        PagedUserPickListAdapter(viewModel.foregroundAccountId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every keystroke calls refresh, which reloads the paged data from its first page, with no
        // debounce here.
        binding.searchView.addTextChangedListener {
            adapter.refresh()
        }

        // The binding is already inflated by its first lazy access in the listener above, so
        // setContentView gets that same view tree.
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeAsUpIndicator(null)
        }
        binding.appBar.run {
            setLiftable(true)
            isLiftOnScroll = true
            // The app bar shows its lifted state once rv is scrolled away from the top.
            setLiftOnScrollTargetViewId(R.id.rv)
        }
        binding.rv.adapter = adapter
        // Keep the list scrolled to the top when new results arrive at the start
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // A refresh delivers its first page at position 0, which triggers the jump to the
                // top; later pages are appended at positionStart > 0 and leave the scroll position
                // alone.
                if (positionStart == 0) {
                    binding.rv.scrollToPosition(0)
                }
            }
        })
        // Collection runs only while the activity is at least STARTED and restarts when it returns
        // to that state.
        viewModel.queryResult
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                adapter.submitData(it)
            }
            .launchIn(lifecycleScope)

        // A null pick only disables the button and keeps the old listener, which cannot fire while
        // disabled.
        viewModel.picked
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { user ->
                binding.btnConfirm.isEnabled = user != null
                if (user != null) {
                    // The listener is replaced on each non-null emission and captures that
                    // emission's user, so a click always acts on the latest pick.
                    binding.btnConfirm.setOnClickListener {
                        // An inoperative user gets only an error dialog, and no ownership change
                        // is sent.
                        if (user.isInoperative()) {
                            MaterialAlertDialogBuilder(this).apply {
                                setTitle(R.string.alert_title)
                                setMessage(R.string.error_update_owner_user_by_not_logged)
                                setOkButton(R.string.btn_close) {
                                }
                                show()
                            }
                        } else {
                            MaterialAlertDialogBuilder(this).apply {
                                setMessage(
                                    getString(
                                        R.string.alert_desc_convo_turn_over_owner,
                                        user.displayName
                                    )
                                )
                                setOkButton {
                                    // The view model hands the owner over and then closes the
                                    // picker through its finish signal.
                                    viewModel.updateOwner(user.id)
                                }
                                setCancelButton {
                                }
                                show()
                            }
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        // The screen always returns RESULT_CANCELED, even after a successful update, so callers
        // cannot use the result code to detect the change.
        viewModel.finish.observe(this) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Any touch, including one on the search field, hides the soft keyboard when some view has
     * focus, and then the touch is dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        this.currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                it.windowToken, 0
            )
        }
        return super.dispatchTouchEvent(ev)
    }
}
