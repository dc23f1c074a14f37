/*
 * Closes the side drawer's host activity when the conversation settings screen reports a deletion;
 * a null result or one with deleted not true leaves the activity open.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.activity.result.ActivityResultCallback

import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideDrawerFragment
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity

class ConvoSideDrawerDeleteCallback(
    private val fragment: ConvoSideDrawerFragment
): ActivityResultCallback<ConvoSettingActivity.Contract.Result?> {
    override fun onActivityResult(result: ConvoSettingActivity.Contract.Result?) {
        if (result?.deleted == true) {
            fragment.activity?.finish()
        }
    }
}
