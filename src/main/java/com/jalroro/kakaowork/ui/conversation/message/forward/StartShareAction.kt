/*
 * Handles a share intent for the foreground account and reports the outcome through the view
 * model's share event flow. A meeting-create action posts a video room link as text into an
 * existing conversation after checking its type and secret state. Every other action builds file
 * or text share items, counts them and emits an error, a big-data confirmation or a ready event.
 * Each failure emits one error event and stops, and an intent that yields no items emits nothing.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import android.content.Intent
import android.net.Uri
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.ShareItem
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.internal.UploadFileUtil

class StartShareAction(
    private val model: ShareViewModel,
    private val intent: Intent
) {
    suspend operator fun invoke() {
        // Without a foreground account nothing else runs; the auth error is emitted and the
        // function returns.
        val accountId = model.foregroundAccountId
            ?: return model._shareEvent.emit(ShareEvent.Error.AuthorizeFail)

        when (intent.action) {
            "com.jalroro.kakaowork.ACTION_SHARE_MEETING_CREATE" -> {
                // 화상 회의 링크 공유하기
                val meetingLinkItem = ShareItem.Text.VideoRoomLink(
                    link = intent.getStringExtra(Intent.EXTRA_TEXT) ?: "",
                    convoId = intent.getLongExtra("convo_id", 0L),
                    convoTitle = intent.getStringExtra("title") ?: ""
                )

                val conversation =
                    model.conversationRepository.getConversation(accountId, meetingLinkItem.convoId)
                // An UNKNOWN conversation type is reported as an unsupported version and sharing
                // stops.
                if (conversation.type == ConversationType.UNKNOWN) {
                    model._shareEvent.emit(ShareEvent.Error.UnSupportedVersion)
                    return
                }

                // Only a secret conversation in FROZEN_SECURE state is blocked; the event also
                // carries the conversation type and the space's enableSecretConversation flag.
                if (conversation.isSecret && conversation.status == ConversationStatus.FROZEN_SECURE) {
                    val property =
                        model.spaceRepository.getCurrentSpaceAppProperty(accountId)
                    model._shareEvent.emit(
                        ShareEvent.Error.SecretConversationDisable(
                            conversation.type,
                            property.enableSecretConversation
                        )
                    )
                    return
                }

                val shareResult = model.shareText(meetingLinkItem.convoId, conversation.type, meetingLinkItem)

                // On success the event carries a toast text with the conversation title and the
                // convo id; on failure both are null.
                model._shareEvent.emit(
                    ShareEvent.Share(
                        if (shareResult) {
                            model.context.getString(
                                R.string.toast_message_forward_to_chat,
                                meetingLinkItem.convoTitle
                            )
                        } else {
                            null
                        },
                        meetingLinkItem.convoId.takeIf { shareResult }
                    )
                )
            }
            else -> {
                val property =
                    model.spaceRepository.getCurrentSpaceAppProperty(accountId)
                // Upload is blocked per space, before any intent content is read.
                if (property.preventFileUpload) {
                    model._shareEvent.emit(ShareEvent.Error.PreventUpload)
                    return
                } else {
                    model.isCaptureCacheFile.postValue(
                        intent.getBooleanExtra(
                            "isCaptureCacheFile",
                            false
                        )
                    )
                    model.shareItems = when (intent.action) {
                        Intent.ACTION_SEND -> {
                            // A single stream extra makes a file share, and without it the
                            // intent's text is shared. A null Uri becomes Uri.EMPTY rather than
                            // skipping the file.
                            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                                val uri: Uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                                    ?: Uri.EMPTY
                                model.createShareFileItem(listOf(uri))
                            } else {
                                model.createShareTextItem(intent)
                            }
                        }

                        Intent.ACTION_SEND_MULTIPLE -> {
                            model.createShareFileItem(
                                intent.getParcelableArrayListExtra<Uri>(
                                    Intent.EXTRA_STREAM
                                ) ?: listOf()
                            )
                        }
                        else -> {
                            // Any other action gives an empty list, which ends the method below
                            // without an event.
                            listOf()
                        }
                    }

                    // An IMAGE_BUNDLE request adds one per Uri and any other file adds one, so a
                    // bundle of 12 images plus 2 plain files gives 14. Text items are not counted.
                    val totalCount = model.shareItems.filterIsInstance<ShareItem.File>().map {
                        if (it.request.type == RequestType.IMAGE_BUNDLE) {
                            it.request.uriInfo.size
                        } else {
                            1
                        }
                    }.sum()

                    if (model.shareItems.isEmpty()) return

                    val shareEvent = when {
                        // The count limit is checked before the big-data check, so 31 files give
                        // OverShareLimit even if they would also need confirmation.
                        totalCount > 30 -> {
                            ShareEvent.Error.OverShareLimit
                        }

                        // The Uris of every file item, with bundles flattened, go to the size
                        // check.
                        UploadFileUtil.needBigDataUploadCheck(
                            model.context,
                            model.preferenceProvider,
                            model.shareItems.filterIsInstance<ShareItem.File>()
                                .map { it.request.uriInfo }.flatten()
                        ) -> {
                            ShareEvent.NeedBigDataUseCheck
                        }
                        else -> {
                            model.hasFile()
                            ShareEvent.Ready()
                        }
                    }
                    model._shareEvent.emit(shareEvent)
                }
            }
        }
    }
}
