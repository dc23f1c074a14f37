/*
 * Passes the text on to sendViewModel.isShowOnlyDeleteDialog and does nothing else.
 */
package com.jalroro.kakaowork.ui.conversation.message

class ConversationActivityInitMessageAdapter1(
    private val activity: ConversationActivity
) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.sendViewModel.isShowOnlyDeleteDialog(text)
    }
}
