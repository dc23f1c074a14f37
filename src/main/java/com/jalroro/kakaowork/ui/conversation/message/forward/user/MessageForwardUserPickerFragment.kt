/*
 * Adapts the user picker to the message-forward flow. It reads the account and user list from the
 * activity-scoped MessageForwardViewModel.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.user

import androidx.fragment.app.activityViewModels

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel
import com.jalroro.kakaowork.ui.picker.PickerItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class MessageForwardUserPickerFragment : Hilt_MessageForwardUserPickerFragment() {
    private val viewModel by activityViewModels<MessageForwardViewModel>()

    /**
     * May be null; in that case the base picker's onActivityCreated returns early and sets no
     * adapter on the list.
     */
    override val foregroundAccountId: AccountId?
        get() = viewModel.accountId

    /**
     * Read each time it is accessed, so it always reflects the view model's current flow.
     */
    override val userItems: Flow<List<PickerItem<User>>>
        get() = viewModel.userItems as Flow<List<PickerItem<User>>>

}
