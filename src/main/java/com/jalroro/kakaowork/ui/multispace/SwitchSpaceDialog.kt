/*
 * Shows a full-screen dialog listing the user's workspaces from the view model's spaceList,
 * followed by one fixed row for logging into another workspace, joined through a ConcatAdapter.
 * Tapping a workspace switches the account under a loading indicator and then dismisses. Tapping
 * the fixed row logs out and relaunches the app's launcher activity in a cleared task. All click
 * work runs in viewScope, which onCreateView creates, and uncaught failures there are logged
 * instead of crashing.
 */
package com.jalroro.kakaowork.ui.multispace

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.databinding.SwitchSpaceDialogBinding
import com.jalroro.kakaowork.databinding.SwitchSpaceDialogItemBinding
import com.jalroro.kakaowork.databinding.SwitchSpaceDialogLoginOtherItemBinding
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.widget.recyclerview.decoration.SwitchSpaceItemDecoration

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import timber.log.Timber

@AndroidEntryPoint
class SwitchSpaceDialog : Hilt_SwitchSpaceDialog() {

    private val viewModel by viewModels<SwitchSpaceViewModel>()
    /**
     * Rebuilt every time the view is created, so coroutines started from clicks are cancelled
     * together with the view.
     */
    private lateinit var viewScope: CoroutineScope
    private lateinit var binding: SwitchSpaceDialogBinding

    @Inject lateinit var prefProvider: PreferenceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog_SwitchSpace)
        Analytics.tiaraTracker.trackPage("전환 목록").track()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The handler logs any exception from launched work, including the error() thrown when no
        // launch intent exists.
        viewScope = viewLifecycleOwner.lifecycleScope +
                CoroutineExceptionHandler { _, e -> Timber.e(e) }
        binding = SwitchSpaceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        logoLayout.setOnClickListener { dismiss() }
        emptyArea.setOnClickListener { dismiss() }

        val pref = prefProvider.showSwitchSpaceTooltip
        // The tooltip appears only while the preference is true, and it is cleared at once, so it
        // shows on a single opening.
        if (pref.get()) {
            binding.tooltipContainer.isVisible = true
            pref.set(false)
        }

        val switchSpaceAdapter = object : ListAdapter<SwitchSpaceItem, RecyclerView.ViewHolder>(
                SwitchSpaceItem.diffCallback) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as SwitchSpaceItemViewHolder).unsafeBind(getItem(position))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = SwitchSpaceDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The holder reports clicks to onClickSwitchSpace with the view, the account id
                // and the position.
                return SwitchSpaceItemViewHolder(binding, ::onClickSwitchSpace)
            }
        }

        val loginOtherSpaceAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            // A single static row. It appears after every workspace row because of its place in
            // the ConcatAdapter.
            override fun getItemCount(): Int = 1

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = SwitchSpaceDialogLoginOtherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(binding.root) {}.apply {
                    binding.root.setOnClickListener {
                        viewScope.launch {
                            Analytics.event("전환 목록", "다른 워크스페이스 로그인 클릭", null)
                            // Logout finishes before the relaunch. If it throws, the coroutine
                            // ends, the handler logs the error and no restart happens.
                            viewModel.switchSpaceUseCase.logoutAccount()
                            // Restart the app from its launcher activity in a fresh task
                            val context = requireContext().applicationContext
                            val i = context.packageManager.getLaunchIntentForPackage(context.packageName)
                                    ?: error("empty launch intent")
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Combined with NEW_TASK, CLEAR_TASK removes the existing activities,
                            // so the launcher activity starts alone.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(i)
                        }
                    }
                }
            }

            // There is nothing to bind, because the row is static and its listener is set when the
            // holder is created.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }

        rv.addItemDecoration(SwitchSpaceItemDecoration())
        val concatAdapter = ConcatAdapter(switchSpaceAdapter, loginOtherSpaceAdapter)
        rv.adapter = concatAdapter

        viewModel.spaceList.observe(viewLifecycleOwner) {
            switchSpaceAdapter.submitList(it)
            // Each new list keeps the view at the first workspace row.
            rv.scrollToPosition(0)
        }
    }

    private fun onClickSwitchSpace(view: View, accountId: AccountId, position: Int) {
        // The lock only covers starting the coroutine. The switch itself runs after the block
        // exits.
        synchronized(this) {
            viewScope.launch {
                withLoading {
                    // The position is zero-based and is sent one-based, so the first row is
                    // reported as order 1.
                    Analytics.event("전환 목록", "워크스페이스 클릭", mapOf("order" to position + 1))
                    viewModel.switchSpaceUseCase.switchAccount(accountId.value)
                    // Allows the dismiss even if the fragment's state was saved while the switch
                    // was suspended.
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
