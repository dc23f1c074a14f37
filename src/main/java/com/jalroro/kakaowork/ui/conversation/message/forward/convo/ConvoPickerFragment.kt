/*
 * Base picker screen that lists conversations in a RecyclerView, while subclasses supply the item
 * flow and the account id. Items are collected into the adapter only while the view is at least
 * STARTED, and collection restarts each time the view returns to that state.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.convo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.databinding.ConvoPickerFragmentBinding
import com.jalroro.kakaowork.internal.showLoading
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.picker.ConvoPickerAdapter
import com.jalroro.kakaowork.ui.picker.PickerItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class ConvoPickerFragment : Hilt_ConvoPickerFragment() {
    private lateinit var dataBinding: ConvoPickerFragmentBinding
    /**
     * Built on first use inside onCreateView, so getForegroundAccountId must already return a
     * valid id at that point.
     */
    private val adapter: ConvoPickerAdapter by lazy {
        ConvoPickerAdapter(getForegroundAccountId())
    }

    abstract fun getForegroundAccountId(): AccountId

    abstract fun getConvoItems(): Flow<List<PickerItem<Conversation>>>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dataBinding = ConvoPickerFragmentBinding.inflate(inflater, container, false)

        // With no animator, submitted list changes appear without item animations.
        dataBinding.rvConvo.itemAnimator = null
        dataBinding.rvConvo.adapter = adapter

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // getConvoItems is called again on every restart, so each restart collects
                // whatever flow the subclass returns at that moment.
                getConvoItems()
                    .showLoading()
                    .collectLatest(adapter::submitList)
            }
        }

        return dataBinding.rootView
    }
}
