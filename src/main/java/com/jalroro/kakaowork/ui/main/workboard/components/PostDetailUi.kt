/*
 * Renders a workboard post in Compose, either as the main post view or as a comment-style card.
 * Both layouts show a profile header with an elapsed-time label, then the shared Contents body
 * (text or an unknown-type notice, an image gallery and a file list), then a row of reactions and
 * menu buttons. Every user action is wrapped in a PostDetailEvent and passed to the single event
 * callback the caller supplies, so these composables hold no state of their own.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailEvent

/**
 * Body shared by both layouts; file clicks are reported through onClickAttachment, while the image
 * gallery gets no callback here.
 */
@Composable
private fun Contents(
    post: PostDto,
    onClickAttachment: (AttachmentDto) -> Unit
) {
    // Attachments uploaded as images are shown as a gallery, the rest as a file list
    val attachmentsByImage = post.attachments.groupBy { it.uploadedAsImage() }
    // groupBy only creates keys that have items, so a post with two images and no files has no
    // false key; the elvis fallbacks turn a missing group into an empty list.
    val images = attachmentsByImage[true] ?: emptyList()
    val files = attachmentsByImage[false] ?: emptyList()

    // For an UNKNOWN post type the content is not handed to ProseMirrorText; a localized notice in
    // a tertiary colour is shown instead.
    if (post.type == PostType.UNKNOWN) {
        Text(
            text = stringResource(R.string.workboard_board_type_unknown),
            color = colorResource(R.color.text_on_tertiary),
            fontSize = 13.sp
        )
    } else {
        ProseMirrorText(Modifier.fillMaxWidth(), post.content)
    }
    Spacer(modifier = Modifier.height(16.dp))

    // Each attachment section adds its own trailing 16dp spacer only when it is present, so an
    // empty section leaves no extra gap.
    if (images.isNotEmpty()) {
        AttachmentsUi(images)
        Spacer(modifier = Modifier.height(16.dp))
    }

    if (files.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            files.forEach {
                FileUi(it, onClickAttachment)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Comment-style variant with a tinted rectangular background and 16dp padding; unlike PostDetailUi
 * it always shows the reaction and menu row.
 */
@Composable
fun PostDetailCommentUi(
    post: PostDto,
    event: (PostDetailEvent) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.workboard_post_detail_comment_background), RectangleShape)
            .padding(16.dp)
    ) {
        // The time label uses modifiedAt when present and createdAt otherwise, and isModified is
        // true exactly when modifiedAt is non-null.
        CommentProfileItem(
            dto = post.user,
            description = Utils.elapseTimeFormat(context, post.modifiedAt ?: post.createdAt),
            isModified = post.modifiedAt != null,
            onClickUser = {
                event(PostDetailEvent.ClickProfile(it))
            }
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The trailing lambda is Contents' onClickAttachment, so only file-list clicks become
        // Download events.
        Contents(post = post) {
            event(PostDetailEvent.Download(it))
        }

        // SpaceBetween keeps reactions at the start and the menu buttons at the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Reaction events carry the post as well as the reaction, so the handler knows which
            // post the reaction belongs to.
            ReactionsUi(
                reactions = post.reactions,
                onClickReaction = {
                    event(PostDetailEvent.ClickReaction(post, it))
                },
                onLongClickReaction = {
                    event(PostDetailEvent.LongClickReaction(post, it))
                }
            )
            PostMenuButtons(
                post = post,
                onLinkClick = {
                    event(PostDetailEvent.ClickCopyLink(it))
                },
                onBookmarkClick = {
                    event(PostDetailEvent.ClickBookmark(it))
                },
                onMoreClick = {
                    event(PostDetailEvent.ClickMoreMenu(it))
                }
            )
        }
    }
}

/**
 * Main post layout with asymmetric padding (8dp top, 16dp elsewhere) and a PostProfileItem header
 * instead of the comment header.
 */
@Composable
fun PostDetailUi(
    post: PostDto,
    event: (PostDetailEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = 8.dp, start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PostProfileItem(
            dto = post.user,
            description = Utils.elapseTimeFormat(LocalContext.current, post.modifiedAt ?: post.createdAt),
            isModified = post.modifiedAt != null,
            onClickUser = {
                event(PostDetailEvent.ClickProfile(it))
            }
        )
        Spacer(modifier = Modifier.height(8.dp))

        Contents(post = post) {
            event(PostDetailEvent.Download(it))
        }

        // The reaction and menu row appears only when post.content is non-null; otherwise the post
        // shows just the header and the Contents body.
        if (post.content != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                ReactionsUi(
                    reactions = post.reactions,
                    onClickReaction = {
                        event(PostDetailEvent.ClickReaction(post, it))
                    },
                    onLongClickReaction = {
                        event(PostDetailEvent.LongClickReaction(post, it))
                    }
                )
                PostMenuButtons(
                    post = post,
                    onLinkClick = {
                        event(PostDetailEvent.ClickCopyLink(it))
                    },
                    onBookmarkClick = {
                        event(PostDetailEvent.ClickBookmark(it))
                    },
                    onMoreClick = {
                        event(PostDetailEvent.ClickMoreMenu(it))
                    }
                )
            }
        }
    }
}
