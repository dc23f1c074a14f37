/*
 * Adapts the user picker to the share flow. It takes the account and user items from the same
 * activity-scoped ShareViewModel that the share conversation picker uses.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.user

import androidx.fragment.app.activityViewModels

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel
import com.jalroro.kakaowork.ui.picker.PickerItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class ShareUserPickerFragment : Hilt_ShareUserPickerFragment() {
    private val viewModel by activityViewModels<ShareViewModel>()
    /**
     * Passed through as nullable; a null value leaves the base picker's list with no adapter.
     */
    override val foregroundAccountId: AccountId?
        get() = viewModel.foregroundAccountId

    override val userItems: Flow<List<PickerItem<User>>>
        get() = viewModel.userItems
}
