/*
 * Passes the test messaging screen's result to sendForTest. A non-null result supplies its own
 * code and count. A null result makes code null and count 10, so it still leads to
 * sendForTest(null, 10).
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.ui.conversation.message.test_messaging.TestMessagingActivity

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda9 public constructor(
    private val activity: ConversationActivity,
) : ActivityResultCallback<TestMessagingActivity.Companion.Contract.Result?> {
    public override fun onActivityResult(result: TestMessagingActivity.Companion.Contract.Result?) {
        val sendViewModel = activity.sendViewModel
        val code = result?.code
        val count = result?.count ?: 10
        sendViewModel.sendForTest(code, count)
    }
}
