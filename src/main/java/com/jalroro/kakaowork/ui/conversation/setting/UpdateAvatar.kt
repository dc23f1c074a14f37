/*
 * Uploads a new conversation avatar: prepares the picked image with the space's app property,
 * sends it through the repository and reports progress on avatarUpdateLoading.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.ImageUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

fun ConvoSettingViewModel.updateAvatar(fileUrl: Uri) {
    viewModelScope.launch {
        try {
            _avatarUpdateLoading.emit(ConvoSettingViewModel.LoadingState.Loading)
            val avatarFile =
                ImageUtils.prepareProfile(
                    applicationContext,
                    fileUrl,
                    spaceRepository.getCurrentSpaceAppProperty(accountId)
                )
            conversationRepository.updateAvatar(accountId, conversationId, avatarFile)

        } catch (e: Throwable) {
            Timber.w(e)
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _toastMsg.value =
                applicationContext.getString(R.string.fail_to_upload_image)
        }
        // Finished is emitted after success and failure alike; 800 ms later, None resets the
        // indicator.
        _avatarUpdateLoading.emit(ConvoSettingViewModel.LoadingState.Finished)
        delay(800)
        _avatarUpdateLoading.emit(ConvoSettingViewModel.LoadingState.None)
    }
}
