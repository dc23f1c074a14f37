/*
 * Gathers the workboard's navigation helpers and its attachment download flow. Most helpers build
 * an intent from a post, attachment or notification and start the matching screen. The download
 * launcher first obtains write storage permission, or skips asking on Android Q and later. It then
 * reads the current space's policy through the Hilt entry point and chooses between a permission
 * alert, a policy toast, the document viewer, or a confirm-and-download dialog. Posts with a
 * parent id open at their parent post, with their own id passed along.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
// Aliased so the extension is called instead of the member Context.startActivity
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.InternalEntryPoint
import com.jalroro.kakaowork.internal.showPermissionAlert
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.docviewer.Type
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

/**
 * Opens the list of users who reacted to the post, with the given reaction's emoji focused; the
 * reaction argument does not filter the list.
 */
internal fun Context.startReactionDetail(
    post: PostDto,
    reaction: Reaction
) {
    val reactions = post.reactions ?: return
    // Only reactions with a positive count are listed, as emoji-to-users pairs; with 3 likes and 0
    // dislikes the list holds just the like entry.
    val reactionUsers = listOfNotNull(
        if (reactions.likeCount > 0) Reaction.LIKE.emoji to reactions.like else null,
        if (reactions.dislikeCount > 0) Reaction.DISLIKE.emoji to reactions.dislike else null
    )

    // If the post has no reactions, or none has a positive count, no screen opens.
    if (reactionUsers.isEmpty()) return

    startActivity(
        Intent(this, ReactedUserListActivity::class.java)
            .putExtra("reaction_users", reactionUsers.toMutableList() as ArrayList)
            .putExtra("FOCUSED", reaction.emoji)
            .putExtra("FROM_WORKBOARD", true)
    )
}

internal fun ActivityResultCaller.registerDownloadLauncher(
    coroutineScope: LifecycleCoroutineScope,
    activity: () -> Activity
) = registerForActivityResult(object : ActivityResultContract<AttachmentDto, Pair<Boolean, AttachmentDto>>() {
    // Set by createIntent and read back in parseResult, because the permission result carries no
    // attachment; it is only set when the permission request is actually launched.
    lateinit var fileMeta: AttachmentDto
    val wrapper = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: AttachmentDto): Intent {
        fileMeta = input
        return wrapper.createIntent(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // Returning a result here skips the permission request. On Q and later the attachment passes
    // as granted. On earlier versions the wrapped contract returns a result only when the
    // permission is already held; otherwise null leads to createIntent.
    override fun getSynchronousResult(
        context: Context,
        input: AttachmentDto
    ): SynchronousResult<Pair<Boolean, AttachmentDto>>? {
        val res = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> SynchronousResult(true)
            else -> wrapper.getSynchronousResult(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return res?.let { SynchronousResult(it.value to input) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, AttachmentDto> {
        return wrapper.parseResult(resultCode, intent) to fileMeta
    }
}, { (granted, attachment) ->
    coroutineScope.launch {
        // The space policy for the foreground account decides which branch below runs.
        val entryPoint = EntryPointAccessors.fromApplication(activity(), InternalEntryPoint::class.java)
        val accountId = requireNotNull(entryPoint.accountRepository.getForegroundAccountId())
        val preventFileDownload = entryPoint.getSpaceRepository().getCurrentSpaceAppProperty(accountId).preventFileDownload
        val securityViewerAllowedExtensions =
            entryPoint.getSpaceRepository().getCurrentSpaceAppProperty(accountId).securityViewerAllowedExtensions
        // Takes the lower-cased text after the last dot, so "Plan.PDF" is checked as "pdf" against
        // the allowed list.
        val isValidExt = securityViewerAllowedExtensions.contains(attachment.fileName.substringAfterLast('.', "").lowercase())
        val useSecurityViewer = entryPoint.getSpaceRepository().getCurrentSpaceAppProperty(accountId).enableSecurityViewer

        // Branch order sets precedence: a denied permission comes first, then prevention without
        // the viewer, then prevention for an extension the viewer cannot show; only after these
        // can the viewer or a plain download run.
        when {
            !granted -> activity().showPermissionAlert(R.string.permission_file_and_media)

            preventFileDownload && !useSecurityViewer ->
                showToast(activity(), R.string.app_security_policy_message, Toast.LENGTH_SHORT)

            preventFileDownload && !isValidExt ->
                showToast(activity(), R.string.app_security_policy_invalid_ext, Toast.LENGTH_SHORT)

            // Reached with the viewer on and an allowed extension whether or not downloads are
            // prevented; with prevention on, the viewer on and "pdf" allowed, the viewer opens
            // instead of a download.
            useSecurityViewer && isValidExt -> {
                val intent = Intent(activity(), DocViewerActivity::class.java)
                val attachmentId = attachment.id
                val postId = requireNotNull(attachment.postId)
                val boardId = attachment.boardId
                startActivityExt(
                    activity(),
                    intent
                        .putExtra("type", Type.WORKBOARD)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("attachment_id", attachmentId)
                        .putExtra("board_id", boardId)
                        .putExtra("post_id", postId)
                )
            }

            else -> {
                // Reached only when downloads are not prevented and the viewer is off or cannot
                // show this extension; the user must confirm before the download starts.
                val context = activity()
                val startDownload = { downloadAction(entryPoint, attachment) }
                MaterialAlertDialogBuilder(context).apply {
                    setTitle(R.string.workobard_alert_download_title)
                    setMessage(
                        context.getString(
                            R.string.workobard_alert_download_desc,
                            attachment.fileName,
                            FileUtil.displayBytesSize(attachment.fileSize)
                        )
                    )
                    setCancelable(true)
                    // Only the positive button starts the download; cancelling or dismissing does
                    // nothing.
                    setPositiveButton(R.string.workboard_download) { _, _ -> startDownload() }
                    setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    show()
                }
            }
        }
    }
})

/** Starts downloading the attachment into Downloads under its file name. */
private fun downloadAction(entryPoint: InternalEntryPoint, attachment: AttachmentDto) =
    entryPoint.getFileDownloader().startDownload(null, attachment.url, attachment.fileName)

/**
 * Routes a tapped notification to its screen: board-level types open the board home, post-related
 * types open the post detail, and the remaining types do nothing.
 */
internal fun landingNotification(context: Context, dto: NotificationDto) {
    dto.type.run {
        when (this) {
            NotificationType.BOARD_MANAGER_CHANGE,
            NotificationType.ENTERPRISE_BOARD_JOIN -> context.startBoardHome(dto.board.id)
            NotificationType.POST_CHILD,
            NotificationType.MENTION_ALL,
            NotificationType.MENTION_BOARD,
            NotificationType.REACTION,
            NotificationType.MENTION_USER -> {
                // Post-related notifications without a post are ignored.
                val post = dto.post ?: return
                // A post with a parent opens the parent with its own id as the comment id; for
                // example, parentId 10 and id 25 opens post 10 with comment 25, while a top-level
                // post 10 passes no comment id.
                context.startActivity(
                    PostDetailActivity.getIntent(context, dto.board.id, post.parentId ?: post.id, post.parentId?.let { post.id })
                )
            }
            NotificationType.ADMIN_BOARD_DELETE,
            NotificationType.BOARD_INVITATION_REJECT,
            NotificationType.BOARD_INVITATION_EXPIRE,
            NotificationType.BOARD_EXPEL,
            NotificationType.GRID_UNJOIN_MANAGER,
            NotificationType.GRID_UNJOIN_MEMBER,
            NotificationType.UNKNOWN -> {}
        }
    }
}

internal fun Context.startProfile(userId: Long) =
     startActivity(ProfileActivity.getIntent(this, userId, 0L))

internal fun Context.startBoardHome(boardId: Long) =
    startActivity(BoardHomeActivity.getIntent(this, boardId))

/**
 * Uses the same parent-or-self rule as notifications, so a post with a parent opens the parent and
 * passes its own id as the comment id.
 */
internal fun Context.startPostDetail(postDto: PostDto) =
     startActivity(
         PostDetailActivity.getIntent(this, postDto.board.id, postDto.parentId ?: postDto.id, postDto.parentId?.let { postDto.id })
     )

/**
 * Opens the image viewer at this attachment within its board and post; an attachment without a
 * post id opens nothing.
 */
internal fun Context.startImageDetailActivity(attachmentDto: AttachmentDto) {
    val postId = attachmentDto.postId ?: return
    val boardId = attachmentDto.boardId
    val attachmentId = attachmentDto.id
    startActivity(
        Intent(this, ImageDetailActivity::class.java)
            .putExtra("TYPE", ImageDetailActivity.Type.WORKBOARD)
            .putExtra("BOARD_ID", boardId)
            .putExtra("POST_ID", postId)
            .putExtra("ATTACHMENT_ID", attachmentId)
    )
}
