/*
 * Result callback that passes the media picker's returned list, which may be null, unchanged to
 * the activity's onMediaPickerResult.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.result.ActivityResultCallback

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda5 public constructor(
    private val activity: ConversationActivity,
) : ActivityResultCallback<List<*>> {
    public override fun onActivityResult(result: List<*>?) {
        activity.onMediaPickerResult(result)
    }
}
