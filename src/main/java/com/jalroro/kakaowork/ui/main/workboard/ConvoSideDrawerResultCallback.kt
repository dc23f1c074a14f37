/*
 * Reacts to a plain activity result: only RESULT_OK asks the drawer fragment's conversation view
 * model to run successDeleteConversation, and any other code does nothing.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideDrawerFragment

import kotlinx.coroutines.launch

/**
 * 대화방 삭제 성공 결과 처리
 */
class ConvoSideDrawerResultCallback(
    private val fragment: ConvoSideDrawerFragment
): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == FragmentActivity.RESULT_OK) {
            // The work runs in the view model's scope, not the fragment's, so it is not tied to
            // the fragment's view lifecycle.
            fragment.conversationViewModel.viewModelScope.launch {
                fragment.conversationViewModel.successDeleteConversation()
            }
        }
    }
}
