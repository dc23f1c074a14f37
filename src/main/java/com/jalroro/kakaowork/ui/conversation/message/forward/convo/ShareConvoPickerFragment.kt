/*
 * Gives a conversation picker its conversation items and foreground account from the
 * activity-scoped ShareViewModel. This picker therefore shares state with the other fragments of
 * the same activity that read that view model.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.convo

import androidx.fragment.app.activityViewModels

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel
import com.jalroro.kakaowork.ui.picker.PickerItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class ShareConvoPickerFragment : Hilt_ShareConvoPickerFragment() {
    /**
     * Scoped to the host activity, so every fragment in that activity that asks for ShareViewModel
     * gets this same instance.
     */
    private val viewModel by activityViewModels<ShareViewModel>()

    /**
     * Reads the view model's flow as it stands, with no copying or filtering.
     */
    override fun getConvoItems(): Flow<List<PickerItem<Conversation>>> = viewModel.convoItems

    /** The share screen shows its pickers only once an account is found, so one is there. */
    override fun getForegroundAccountId(): AccountId = requireNotNull(viewModel.foregroundAccountId)
}
