/*
 * Conversation picker for forwarding a message: both the account id and the conversation items
 * come from a MessageForwardViewModel scoped to the hosting activity, so this fragment works on
 * the same instance as other activity-scoped users of it.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.convo

import androidx.fragment.app.activityViewModels

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel
import com.jalroro.kakaowork.ui.picker.PickerItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class MessageForwardConvoPickerFragment : Hilt_MessageForwardConvoPickerFragment() {
    private val viewModel: MessageForwardViewModel by activityViewModels()

    override fun getForegroundAccountId(): AccountId {
        return viewModel.accountId
    }

    override fun getConvoItems(): Flow<List<PickerItem<Conversation>>> {
        return viewModel.convoItems
    }
}
