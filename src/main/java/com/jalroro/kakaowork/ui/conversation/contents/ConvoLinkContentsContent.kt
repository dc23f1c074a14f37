/*
 * Supplies the composable body for the link-contents fragment's ComposeView. It renders the
 * fragment's Screen with the fragment's view model and turns each user action into a browser
 * launch, a conversation launch, a forward request or a recomposition reset.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity

internal class ConvoLinkContentsContent(
    private val fragment: ConvoLinkContentsFragment,
    private val view: ComposeView
) : @Composable() (() -> Unit) {

    @Composable
    override fun invoke() {
        fragment.Screen(
            viewModel = fragment.viewModel,
            onRefresh = {
                view.disposeComposition()
            },
            onBrowserItemClick = {
                NeroBrowserActivity.start(context = view.context, url = it.href)
            },
            onReplyClick = { conversationId, messageId ->
                Analytics.event("모아보기", "링크 더보기_대화보기 클릭", null)
                ConversationActivity.start(view.context, conversationId, messageId)
            },
            onForwardClick = {
                Analytics.event("모아보기", "링크 더보기_전달 클릭", null)
                fragment.forwardLauncher.launch(
                    MessageForwardActivity.ForwardInfo(
                        it.conversationId, it.messageId, ForwardItem.Text(it.link)
                    )
                )
            }
        )
    }
}
