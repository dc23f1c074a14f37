/*
 * Renders the conversation screen's bottom input area as a composable that takes all its state and
 * dependencies from the owning ConversationActivity. It collects the input-unlock flow and the
 * capture mode. While capture mode is STOP it shows ConvoInput, whose click handlers call into the
 * activity's view models, pickers and launchers. In any other capture mode it shows the capture
 * share container instead. The split-input-box action sets capture mode to READY, and
 * recomposition then replaces the input with the share container.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.poll.CreatePollActivity
import com.jalroro.kakaowork.ui.quiz.CreateQuizActivity

/**
 * Holds the activity and is called like a function from composable code; with(activity) makes
 * every name inside resolve against the activity.
 */
class ConversationActivityInitInputBox(private val activity: ConversationActivity) {

    @Composable
    operator fun invoke() {
        with(activity) {
            KwTheme {
                // With initialValue false, the announcement-writing flag stays off until the flow
                // first emits.
                val inputUnlock by sendViewModel.inputUnlockAction
                    .collectAsStateWithLifecycle(initialValue = false)

                val isCaptureMode by messageViewModel.isCaptureMode
                    .collectAsStateWithLifecycle()

                // Only STOP shows the text input; READY or any other capture mode falls through to
                // the share container.
                if (isCaptureMode == CaptureMode.STOP) {
                    // The file and photo handlers hide their own media-keyboard button and call
                    // isReset(false) before opening their picker. The camera handler passes the
                    // current time in milliseconds, as a string, to photoIntent.
                    ConvoInput(
                        viewModel = conversationViewModel,
                        sendViewModel = sendViewModel,
                        keyboardDetectorManager = keyboardDetectorManager,
                        enterKeyEnable = prefProvider.enterKeyEnable.get(),
                        isAnnouncementWriting = inputUnlock,
                        actions = ConvoInputActions(
                            onClickMedia = {
                                if (keyboardDetectorManager.isKeyboardVisible) {
                                    // Hides the soft keyboard first so it is not on screen
                                    // together with the media keyboard.
                                    keyboardDetectorManager.hideKeyboard()
                                }
                                if (isMediaKeyboardVisible.not()) {
                                    // The first tap opens the media keyboard; a tap while it is
                                    // already visible opens the gallery for mediaKeyboard instead.
                                    keyboardDetectorManager.showMediaKeyboard()
                                } else {
                                    mediaViewModel.showGallery(mediaKeyboard)
                                }
                            },
                            onChangeMessageText = {messageText ->
                                if (sendViewModel.isAllowedEnterSendKey && sendViewModel.isEnabledEnterKey) {
                                    // The text is forwarded only when both enter-key flags on
                                    // sendViewModel are true; otherwise this callback does not
                                    // push edits there.
                                    sendViewModel.setOriginInputSend(messageText = messageText)
                                }
                            },
                            onClickCameraSmall = {
                                photoIntent.launch(System.currentTimeMillis().toString())
                            },
                            onClickPoll = {
                                startActivity(CreatePollActivity.createIntent(conversationId = binding.channelId))
                            },
                            onClickQuiz = {
                                viewModel.startActivityForCreateQuiz(
                                    lifecycleScope = lifecycleScope,
                                    intent = CreateQuizActivity.createIntent(
                                        activity,
                                        binding.channelId
                                    )
                                )
                            },
                            onClickFile = {
                                binding.rootMediaKeyboard.btnFile.isVisible = false
                                mediaViewModel.isReset(false)
                                binding.filePicker.pickFile(mimeTypes = arrayOf("*/*"))
                            },
                            onClickPhoto = {
                                binding.rootMediaKeyboard.btnPhoto.isVisible = false
                                mediaViewModel.isReset(false)
                                binding.imagePicker.pickImage(mimeType = "image/*")
                            },
                            onClickBot = {
                                sendViewModel.sendBotsCommand()
                            },
                            onClickSplitInputBox = {
                                messageViewModel.updateCaptureMode(CaptureMode.READY)
                            },
                            onTriggerAiSticker = sendViewModel::handleAiStickerTrigger,
                            onClickCancelInputUnlock = {
                                sendViewModel.cancelInputUnlock()
                            }
                        )
                    )
                } else {
                    // Collected only inside this branch, so the share-enabled state is observed
                    // only while capture mode is not STOP.
                    val isEnabledCaptureShare by messageViewModel.isEnabledCaptureShare.collectAsStateWithLifecycle()

                    // At the moment of the click, the share passes the image quality from
                    // messageViewModel and the video quality from the activity's own
                    // videoQualityType.
                    CaptureShareContainer(
                        isEnabledCaptureShareButton = isEnabledCaptureShare,
                        onClickShare = {
                            sendViewModel.captureShareFiles(
                                quality = messageViewModel.imageQualityType.value,
                                videoQuality = videoQualityType.value
                            )
                        }
                    )
                }
            }
        }
    }
}
