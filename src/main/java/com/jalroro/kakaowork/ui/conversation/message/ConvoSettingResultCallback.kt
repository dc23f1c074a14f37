/*
 * Closes the conversation screen when the settings screen reports that the conversation was
 * deleted. A null result, or one whose deleted is false, leaves the screen open.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity

public final /* synthetic */ class ConvoSettingResultCallback public constructor(
    private val activity: ConversationActivity,
) : ActivityResultCallback<ConvoSettingActivity.Contract.Result?> {
    public override fun onActivityResult(result: ConvoSettingActivity.Contract.Result?) {
        if (result != null && result.deleted) {
            activity.finish()
        }
    }
}
