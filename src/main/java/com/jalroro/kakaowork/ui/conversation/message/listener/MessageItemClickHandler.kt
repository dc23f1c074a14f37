/*
 * Turns taps, long presses and menu choices on conversation message items into screen navigation,
 * view-model calls, analytics events and dialogs. Dagger assisted injection builds it:
 * repositories and use cases come from the graph, while Factory.create supplies the screen's
 * activity, view models, deep-link dispatcher, account id and two callbacks. Block-kit clicks with
 * an action object go through handleClickAction, which picks one Clickable, and then
 * onClickButton, which logs analytics and dispatches on the action-type string. Buttons without an
 * action object are dispatched inside onClickBlock from the block's own fields. The only mutable
 * state is contextMenu, which onLongClick sets and closeContextMenu reads.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ButtonBlockStyle
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ClickAction
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ClickActionType
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.Clickable
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasActionBlockType
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetReadInfoUseCase
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.ui.conversation.DownloadFile
import com.jalroro.kakaowork.ui.conversation.FileDownloadAction
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.LongTextViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListActivity
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendBlockAction
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.certifyDevice
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.certifyEmergencyKey
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.forwardToMe
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.onClickDelete
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.onClickReaction
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.onClickTranslate
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.submitBlockAction
import com.jalroro.kakaowork.ui.conversation.modal.ModalActivity
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.setting.admin.recovery.UserDeviceRecoveryActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.domain.model.web.WebType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("LongParameterList")
class MessageItemClickHandler @AssistedInject constructor(
    val endPointProvider: EndPointProvider,
    private val spaceRepository: SpaceRepository,
    private val createForwardItemUseCase: CreateForwardItemUseCase,
    val getReadInfoUseCase: GetReadInfoUseCase,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    val userRepository: UserRepository,
    private val fileDownloader: FileDownloader,
    private val fileDownloadAction: FileDownloadAction,
    private val fileUseCaseFactory: FileUseCase.Factory,
    @Assisted private val activity: ConversationActivity,
    @Assisted private val convoViewModel: ConversationViewModel,
    @Assisted private val messageViewModel: MessageListViewModel,
    @Assisted private val sendViewModel: SendViewModel,
    @Assisted private val deepLinks: DeepLinks,
    @Assisted val foregroundAccountId: AccountId,
    @Assisted private val onCreateNoticeClick: (BaseMessage) -> Unit,
    @Assisted private val showShareLimitDialog: () -> Unit
) : MessageItemListener {

    /**
     * Holds the bottom sheet that onLongClick last created, and stays null until the first long
     * press. onLongClick checks it so that a second sheet is not created while one is visible. The
     * reference is never cleared, even after the sheet is dismissed.
     */
    private var contextMenu: MessageItemBottomSheet? = null

    @AssistedFactory
    interface Factory {
        fun create(
            activity: ConversationActivity, convoViewModel: ConversationViewModel, messageViewModel: MessageListViewModel, sendViewModel: SendViewModel, deepLinks: DeepLinks, foregroundAccountId: AccountId, onCreateNoticeClick: (BaseMessage) -> Unit, showShareLimitDialog: () -> Unit
        ): MessageItemClickHandler
    }

    override fun closeContextMenu(messageId: Long) {
        // Dismisses the sheet only when it belongs to messageId. A null menu, a sheet for another
        // message or a sheet with no dialog leaves everything unchanged.
        contextMenu?.takeIf { messageId == it.message.id }?.dialog?.dismiss()
    }

    /**
     * For an EXCLUSIVE action, exactly one nested action runs, in the priority order android,
     * mobile, default. For example, with android null and both mobile and default set, the mobile
     * action runs. If all three are null nothing happens, and no analytics event is sent either.
     * Any other action type is itself the Clickable that gets dispatched.
     */
    private fun handleClickAction(view: View, message: BaseMessage, label: String?, action: ClickAction, style: ButtonBlockStyle?, type: HasActionBlockType) {
        val androidClickAction = action.androidClickAction
        val mobileClickAction = action.mobileClickAction
        val defaultClickAction = action.defaultClickAction

        if (action.type == ClickActionType.EXCLUSIVE.raw) {
            when {
                androidClickAction != null -> onClickButton(view, message, label, androidClickAction, style, type)
                mobileClickAction != null -> onClickButton(view, message, label, mobileClickAction, style, type)
                defaultClickAction != null -> onClickButton(view, message, label, defaultClickAction, style, type)
            }
        } else {
            onClickButton(view, message, label, action, style, type)
        }
    }

    /**
     * Only reply messages react to a plain tap; every other type falls through and does nothing. A
     * reply whose source is deleted shows a toast and stops there.
     */
    override fun onClick(context: Context, message: BaseMessage) {
        if (message.type == MessageType.REPLY.raw) {
            if (message.isSourceDeleted == true) {
                context.showToast(R.string.message_peroid_expiration_warning)
                return
            }

            if (message.sourceMsgId != null) {
                val sourceMsgId = message.sourceMsgId ?: 0L
                val convoId = message.convoId
                // Passing isFirstTalkTab = false scrolls to the source message without sending the
                // notice-click analytics event.
                onGotoSnapshot(sourceMsgId, isFirstTalkTab = false)
            }
        }
    }

    override fun onClickAddTodo(context: Context, message: BaseMessage) {
        // If the conversation is not loaded yet, it is treated as not secret.
        val isSecretConvo = convoViewModel.conversation.value?.type?.isSecret ?: false
        if (!message.hasText() && message.altText.isNullOrBlank()) {
            return
        }
        if (!isSecretConvo) {
            // openAddTodo suspends, so it runs on a new main-thread scope.
            MainScope().launch {
                openAddTodo(context, message)
            }
        }
    }

    override fun onClickAgit(context: Context, message: BaseMessage) {
        // Nothing is sent until the user confirms. A null message text is sent as an empty string,
        // and the cancel button only closes the dialog.
        MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog).apply {
            setMessage(R.string.agit_confirm_dialog_message)
            setOkButton(R.string.btn_confirm) {
                convoViewModel.sendToAgit(message.convoId, message.id, message.text.orEmpty(), true)
            }
            setNegativeButton(R.string.cancel) { _, _ -> }
            show()
        }
    }

    override fun onClickBlock(view: View, message: BaseMessage, block: Block?) {
        // A null block is ignored. Block kinds not matched below, other than image, video, button
        // and section, also do nothing.
        block ?: return
        when {
            block is Block.Normal.Image || block is Block.Normal.Video -> {
                // The inner when repeats the outer type test so the id can be read from either
                // subtype.
                val id = requireNotNull(
                    when (block) {
                        is Block.Normal.Image -> block.id
                        is Block.Normal.Video -> block.id
                        else -> null
                    }
                )

                // The viewer opens at this block's id within the message, keyed by conversation
                // and message id.
                startActivity(
                    view.context,
                    ImageDetailActivity.getIntent(
                        view.context, ImageDetailActivity.Type.CONVERSATION, message.convoId, message.id, id
                    )
                )
            }
            block is Block.Custom.Button -> {
                val action = block.action
                if (action != null) {
                    // Passes the button text as the label and BUTTON as the block type, so
                    // analytics and browser titles use the button text.
                    handleClickAction(
                        view,
                        message,
                        block.text,
                        action,
                        block.style,
                        HasActionBlockType.BUTTON
                    )
                } else {
                    // Without an action object, the button's own actionType, value and actionName
                    // fields drive a dispatch like the one in onClickButton. This dispatch has no
                    // MESSAGE_SEND or OPEN_URL case, so those types do nothing here.
                    val label = block.text
                    val type = block.actionType
                    val value = block.value
                    val actionName = block.actionName
                    val style = block.style
                    val blockType = HasActionBlockType.BUTTON

                    // Logging runs on convoViewModel's scope alongside the dispatch below, and
                    // nothing waits for it to finish.
                    convoViewModel.viewModelScope.launch {
                        logBlockButtonClick(convoViewModel, foregroundAccountId, message, blockType, type, label, style)
                    }

                    if (blockType == HasActionBlockType.SECTION) {
                        Analytics.event(
                            "채팅방", "블록킷_section block 클릭", mapOf(
                                "block" to HasTextBlockType.SECTION.raw,
                                "item_type" to (type ?: "")
                            )
                        )
                    } else {
                        // A missing type or style is sent as an empty string. The label is passed
                        // as it is and may be null.
                        Analytics.event(
                            "채팅방", "블록킷_버튼 클릭", mapOf(
                                "block" to blockType.raw,
                                "item_type" to (type ?: ""),
                                "label" to label,
                                "style" to (style?.raw ?: "")
                            )
                        )
                    }

                    // The type string is compared with each raw value. A null or unknown type does
                    // nothing beyond the analytics above.
                    when (type) {
                        ClickActionType.CALL_SERVER_API.raw -> {
                            val convo = message.convoId
                            // This local shadows the message parameter with its Long id, so inside
                            // the coroutine below, message is the id.
                            val message = message.id
                            val name = actionName

                            // The block action runs with showErrorToastHandler in its coroutine
                            // context.
                            messageViewModel.viewModelScope.launch(showErrorToastHandler) {
                                SendBlockAction(messageViewModel, convo, message, name ?: "", value)()
                            }
                        }
                        // The three browser cases differ only in WebType: INAPP_GNB, INAPP_NO_GNB
                        // or EXTERNAL. A null value opens an empty URL, with the label as title.
                        ClickActionType.OPEN_INAPP_BROWSER.raw -> {
                            startActivity(
                                view.context,
                                RedirectActivity.getIntent(view.context, value ?: "", title = label, type = WebType.INAPP_GNB)
                            )
                        }
                        ClickActionType.OPEN_MINI_BROWSER.raw -> {
                            startActivity(
                                view.context,
                                RedirectActivity.getIntent(view.context, value ?: "", title = label, type = WebType.INAPP_NO_GNB)
                            )
                        }
                        ClickActionType.OPEN_SYSTEM_BROWSER.raw -> {
                            startActivity(
                                view.context,
                                RedirectActivity.getIntent(view.context, value ?: "", title = label, type = WebType.EXTERNAL)
                            )
                        }
                        // The modal screen gets the message id, the conversation id and the raw
                        // value. A null value is passed as an empty string.
                        ClickActionType.CALL_MODAL.raw -> {
                            startActivity(
                                view.context,
                                ModalActivity.getIntent(view.context, message.id, message.convoId, value ?: "")
                            )
                        }
                        // The value is parsed as a Long. A null or non-numeric value such as
                        // "12ab" becomes 0, and a null actionName becomes "".
                        ClickActionType.DEVICE_APPROVAL.raw -> {
                            messageViewModel.viewModelScope.launch {
                                messageViewModel.certifyDevice(value?.toLongOrNull() ?: 0L, actionName ?: "")
                            }
                        }
                        // Follows the same parsing rules as DEVICE_APPROVAL, but calls
                        // certifyEmergencyKey instead.
                        ClickActionType.EMERGENCY_RECOVERY_APPROVAL.raw -> {
                            messageViewModel.viewModelScope.launch {
                                messageViewModel.certifyEmergencyKey(value?.toLongOrNull() ?: 0L, actionName ?: "")
                            }
                        }
                        ClickActionType.MOVE_TO_INAPP.raw -> {
                            // Only the three listed value strings map to screens. Any other value,
                            // or a null value, yields null and nothing starts.
                            value?.let {
                                when (it) {
                                    "open_recovery_requests" -> UserDeviceRecoveryActivity.getIntent(view.context)
                                    "open_new_conversations" -> CreateConvoPickerActivity.getIntent(view.context)
                                    "open_invitation_links" -> InvitationActivity.getIntent(view.context)
                                    else -> null
                                }?.let {
                                    startActivity(view.context, it)
                                }
                            }
                        }
                        // Uses the same id shadowing as CALL_SERVER_API, but calls
                        // submitBlockAction directly instead of SendBlockAction.
                        ClickActionType.SUBMIT_ACTION.raw -> {
                            val convo = message.convoId
                            val message = message.id
                            val name = actionName

                            messageViewModel.viewModelScope.launch(showErrorToastHandler) {
                                messageViewModel.submitBlockAction(convo, message, name ?: "", value)
                            }
                        }
                        ClickActionType.OPEN_EXTERNAL_APP.raw -> {
                            val url = Regex("(?<=aos\\=).*").find(value ?: "", 0)?.value ?: value ?: ""
                            Intent(Intent.ACTION_VIEW, Uri.parse(url)).let { startIntent ->
                                if (!startActivity(view.context, startIntent)) {
                                    activity.showToast(R.string.not_found_default_app_msg)
                                }
                            }
                        }
                    }
                }
            }
            block is Block.Custom.Section -> {
                // A section is clickable only when it has a clickAction. Its name, or "" when
                // null, becomes the label, and no style is passed.
                block.clickAction?.let { clickAction ->
                    handleClickAction(
                        view, message, clickAction.name ?: "", clickAction, null, HasActionBlockType.SECTION
                    )
                }
            }
        }
    }

    override fun onClickBotProfile(context: Context, title: String?, user: User) {
        // A deactivated bot gets a toast and no page. Deactivated non-bot users go on to the URL
        // below.
        if (user.isBot && user.isDeactivated()) {
            Toast.makeText(context, R.string.toast_deleted_bot, Toast.LENGTH_SHORT).show()
            return
        }
        // Builds the endpoint URI with the path segments "bots" and the user id, so user id 42
        // ends in bots/42. A null cached URI returns without any feedback.
        val uri = endPointProvider.cachedHttpUri { appendPath("bots"); appendPath(user.id.toString()) } ?: return

        startActivity(
            context,
            RedirectActivity.getIntent(context, uri.toString(), title)
        )
    }

    /**
     * Analytics is launched first and needs a suspending user lookup to learn whether the sender
     * is a bot. The dispatch below does not wait for it, so the event may be recorded after
     * navigation has started. bot_id is null for senders who are not bots.
     */
    private fun onClickButton(view: View, message: BaseMessage, label: String?, clickable: Clickable, style: ButtonBlockStyle?, type: HasActionBlockType) {
        activity.lifecycleScope.launch {
            val isBot = userRepository.getUser(foregroundAccountId, message.userId).isBot

            if (type == HasActionBlockType.SECTION) {
                Analytics.event(
                    "채팅방", "블록킷_section block 클릭", mapOf(
                        "block" to type.raw,
                        "item_type" to (clickable.type ?: ""),
                        "item_id" to (clickable.name ?: ""),
                        "bot_id" to if (isBot) message.userId else null
                    )
                )
            } else {
                Analytics.event(
                    "채팅방", "블록킷_버튼 클릭", mapOf(
                        "block" to type.raw,
                        "item_type" to (clickable.type ?: ""),
                        "label" to label,
                        "style" to (style?.raw ?: ""),
                        "bot_id" to if (isBot) message.userId else null
                    )
                )
            }
        }

        // Dispatches on clickable.type. Unlike the dispatch in onClickBlock, it also handles
        // MESSAGE_SEND and OPEN_URL, and unknown types do nothing.
        when (clickable.type) {
            ClickActionType.CALL_SERVER_API.raw -> {
                val convo = message.convoId
                val message = message.id
                val name = clickable.name
                val value = clickable.value

                messageViewModel.viewModelScope.launch(showErrorToastHandler) {
                    SendBlockAction(messageViewModel, convo, message, name ?: "", value)()
                }
            }
            ClickActionType.OPEN_INAPP_BROWSER.raw -> {
                startActivity(
                    view.context,
                    RedirectActivity.getIntent(view.context, clickable.value ?: "", title = label, type = WebType.INAPP_GNB)
                )
            }
            ClickActionType.OPEN_MINI_BROWSER.raw -> {
                startActivity(
                    view.context,
                    RedirectActivity.getIntent(view.context, clickable.value ?: "", title = label, type = WebType.INAPP_NO_GNB)
                )
            }
            ClickActionType.OPEN_SYSTEM_BROWSER.raw -> {
                startActivity(
                    view.context,
                    RedirectActivity.getIntent(view.context, clickable.value ?: "", title = label, type = WebType.EXTERNAL)
                )
            }
            ClickActionType.CALL_MODAL.raw -> {
                startActivity(
                    view.context,
                    ModalActivity.getIntent(view.context, message.id, message.convoId, clickable.value ?: "")
                )
            }
            ClickActionType.DEVICE_APPROVAL.raw -> {
                messageViewModel.viewModelScope.launch {
                    messageViewModel.certifyDevice(clickable.value?.toLongOrNull() ?: 0L, clickable.name ?: "")
                }
            }
            ClickActionType.EMERGENCY_RECOVERY_APPROVAL.raw -> {
                messageViewModel.viewModelScope.launch {
                    messageViewModel.certifyEmergencyKey(clickable.value?.toLongOrNull() ?: 0L, clickable.name ?: "")
                }
            }
            ClickActionType.MOVE_TO_INAPP.raw -> {
                clickable.value?.let {
                    when (it) {
                        "open_recovery_requests" -> UserDeviceRecoveryActivity.getIntent(view.context)
                        "open_new_conversations" -> CreateConvoPickerActivity.getIntent(view.context)
                        "open_invitation_links" -> InvitationActivity.getIntent(view.context)
                        else -> null
                    }?.let {
                        startActivity(view.context, it)
                    }
                }
            }
            ClickActionType.SUBMIT_ACTION.raw -> {
                val convo = message.convoId
                val message = message.id
                val name = clickable.name
                val value = clickable.value

                messageViewModel.viewModelScope.launch(showErrorToastHandler) {
                    messageViewModel.submitBlockAction(convo, message, name ?: "", value)
                }
            }
            ClickActionType.OPEN_EXTERNAL_APP.raw -> {
                val url = Regex("(?<=aos\\=).*").find(clickable.value ?: "", 0)?.value ?: clickable.value ?: ""
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).let { startIntent ->
                    if (!startActivity(view.context, startIntent)) {
                        view.context.showToast(R.string.not_found_default_app_msg)
                    }
                }
            }
            ClickActionType.MESSAGE_SEND.raw -> {
                // The clickable's text is sent as a message after building it with only mention
                // markdown enabled. Null text is sent as an empty string.
                sendViewModel.send(message = MarkdownTextBuilder(view.context, clickable.text ?: "").build(markdownTypes = arrayListOf(MarkdownType.MARKDOWN_MENTION)))
            }
            ClickActionType.OPEN_URL.raw -> {
                val uri = clickable.url?.let { Uri.parse(it) }
                // Web links and links without a scheme open in the browser, app schemes go through deep links
                when (uri?.scheme) {
                    null, "http", "https" -> {
                        startActivity(
                            view.context,
                            RedirectActivity.getIntent(
                                view.context,
                                url = clickable.url ?: "",
                                title = label,
                                type = WebType.EXTERNAL
                            )
                        )
                    }
                    "kakaowork-internal", "kakaowork" -> {
                        // Deep links run on the view tree's lifecycle owner. If the view has no
                        // owner, for example because it is detached, nothing happens. uri is
                        // non-null here because its scheme matched.
                        view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            deepLinks.invoke(view.context, uri)
                        }
                    }
                    else -> {
                        // Any other scheme goes through the same "aos=" extraction as
                        // OPEN_EXTERNAL_APP, then through an external VIEW intent with a toast
                        // fallback.
                        val url = Regex("(?<=aos\\=).*").find(clickable.url ?: "", 0)?.value ?: clickable.url ?: ""
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).let { startIntent ->
                            if (!startActivity(view.context, startIntent)) {
                                view.context.showToast(R.string.not_found_default_app_msg)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClickCapture(message: BaseMessage) {
        // Capture mode is set to START before the message id is emitted, so collectors of the id
        // see the mode already on.
        messageViewModel._isCaptureMode.value = CaptureMode.START
        messageViewModel._captureMessageId.tryEmit(message.id)
    }

    override fun onClickDelete(message: BaseMessage) {
        // Only concrete Message instances can be deleted. Any other BaseMessage is ignored.
        if (message is Message) {
            messageViewModel.viewModelScope.launch {
                messageViewModel.onClickDelete(message)
            }
        }
    }

    override fun onClickFile(context: Context, message: BaseMessage, block: Block.Downloadable, isDownloading: Boolean) {
        // Tapping a file that is still downloading cancels the download for its URL and does
        // nothing else.
        if (isDownloading) {
            fileDownloader.cancelDownload(url = block.fileUrl)
            return
        }

        // Large files warn about data usage unless a Wi-Fi network is available
        val isDataWarningNetwork = with(context) {
            // The warning flag is true only when FileUtil flags the size and no network has Wi-Fi
            // transport. A large file on mobile data alone gives true. The same file with any
            // Wi-Fi network up gives false.
            FileUtil.getDataWarningFileSize(block.fileSize) && (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                allNetworks.none { getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true }
            }
        }

        // A non-null result means the URL was downloaded before, which the factory below uses to
        // pick the action.
        val file = fileDownloader.getDownloadedFile(url = block.fileUrl)

        when (block) {
            is Block.Normal.Video -> {
                // Videos open in the image viewer whatever the download state or network.
                startActivity(
                    context,
                    ImageDetailActivity.getIntent(
                        context, ImageDetailActivity.Type.CONVERSATION, message.convoId, message.id, block.id
                    )
                )
            }
            else -> {
                // The file action is resolved asynchronously and handed to fileDownloadAction. It
                // uses the activity's tempOrRealConvoId instead of the message's convoId.
                activity.lifecycleScope.launch {
                    fileUseCaseFactory.create(isBigData = isDataWarningNetwork, isDownloadedFile = (file != null))
                        .getFileAction(
                            accountId = foregroundAccountId,
                            convoId = activity.tempOrRealConvoId,
                            msgId = message.id,
                            fileUrl = block.fileUrl,
                            fileName = block.fileName
                        ).also {
                            fileDownloadAction.action(it, DownloadFile(message.id, block.fileUrl, block.fileName), true)
                        }
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine. Any exception while building the forward item shows the
     * cannot-attach toast and ends the call.
     */
    override suspend fun onClickForward(message: BaseMessage, isToMe: Boolean) {
        val item = try {
            createForwardItemUseCase.createForwardItem(foregroundAccountId, message)
        } catch (e: Throwable) {
            activity.showToast(R.string.toast_msg_cannot_attach_file)
            return
        }

        if (item != null) {
            // Forwarding to self stays in this screen and toasts on success. Any other forward
            // opens MessageForwardActivity through the activity's launcher.
            if (isToMe) {
                messageViewModel.viewModelScope.launch(showErrorToastHandler) {
                    messageViewModel.forwardToMe(item) { activity.showToast(R.string.toast_message_forward_to_me) }
                }
            } else {
                activity.messageForwardLauncher.launch(MessageForwardActivity.ForwardInfo(message.convoId, message.id, item))
            }
        } else {
            // A null item means there was nothing to forward, so the event is only logged.
            Timber.w("No contents to forward ($message)")
        }
    }

    override fun onClickImageBundle(context: Context, index: Int, imageBundleBlock: Block.Normal.ImageBundle, message: BaseMessage) {
        // index must lie inside items, or the list access throws. The when has no else branch, so
        // the item type has exactly these two subtypes, and both carry an id.
        val imageId = with(imageBundleBlock.items[index]) {
            when (this) {
                is Block.Normal.Image -> id
                is Block.Normal.ImageId -> id
            }
        }

        startActivity(
            context,
            ImageDetailActivity.getIntent(context, ImageDetailActivity.Type.CONVERSATION, message.convoId, message.id, imageId)
        )
    }

    override fun onClickLink(context: Context, link: String, isPreview: Boolean) {
        // The event name depends on whether the preview card or the inline link was tapped.
        // chat_type is null while the conversation is not loaded.
        val event = if (isPreview) {
            "말풍선_URL 미리보기 클릭"
        } else {
            "말풍선_URL 링크 클릭"
        }
        val convoType = convoViewModel.conversation.value?.type?.type
        Analytics.event("채팅방", event, mapOf("chat_type" to convoType))
        startActivity(context, RedirectActivity.getIntent(context, link))
    }

    override fun onClickLongText(view: View, message: String?, longText: LongTextDto?, messageId: Long, shouldTranslate: Boolean, convoId: Long) {
        // Everything is passed through intent extras under these string keys, so renaming a key
        // here means changing the viewer that reads it.
        startActivity(
            view.context,
            Intent(view.context, LongTextViewerActivity::class.java)
                .putExtra("message", message)
                .putExtra("long_text", longText)
                .putExtra("message_id", messageId)
                .putExtra("translate", shouldTranslate)
                .putExtra("convo_id", convoId)
        )
    }

    @SuppressLint("CheckResult")
    override fun onClickMention(id: Long, view: View) {
        val convoType = convoViewModel.conversation.value?.type?.type
        // This event is sent for every mention tap, before the branch below.
        Analytics.event("채팅방", "말풍선_멘션 클릭", mapOf("chat_type" to convoType))
        // An id of 0 mentions everyone, so the member list is shown
        if (id == 0L) {
            // The member list needs a loaded conversation. If there is none, the tap only sends
            // the first analytics event.
            convoViewModel.conversation.value?.let {
                Analytics.event("채팅방", "채팅방 제목 클릭", mapOf("chat_type" to it.type.type))
                startActivity(
                    view.context,
                    ConvoUsersActivity.getIntent(view.context, it)
                )
            }
        } else {
            activity.lifecycleScope.launch {
                // Any other id resolves the mentioned user asynchronously through
                // openMentionedUser, on the activity's scope.
                openMentionedUser(this@MessageItemClickHandler, id, view)
            }
        }
    }

    override fun onClickProfile(userId: Long, view: ConstraintLayout) {
        // Opens the profile of userId from any profile tap.
        startActivity(view.context, ProfileActivity.getIntent(view.context, userId, 0L))
    }

    override fun onClickReaction(messageId: Long, reacted: Boolean, reaction: String) {
        // If the conversation is not loaded, nothing happens, and no analytics event is sent
        // either. The "add" value is "off" when the user had already reacted, so reacted = true
        // logs a removal.
        convoViewModel.conversation.value?.let { convo ->
            Analytics.event("채팅방", "이모지반응 클릭", mapOf("add" to if (reacted) "off" else "on", "chat_type" to convo.type.type))

            val convoId = convo.id
            val convoType = convo.type
            messageViewModel.viewModelScope.launch(showErrorToastHandler) {
                messageViewModel.onClickReaction(convoId, messageId, convoType, reaction, reacted)
            }
        }
    }

    override fun onClickReactionUsers(view: View, message: BaseMessage) {
        // Analytics is sent before the empty check, so a long press on a message with no reactions
        // is still logged.
        Analytics.event("채팅방", "이모지반응 롱탭", mapOf("chat_type" to convoViewModel.conversation.value?.type?.type))
        if (message.reactionCounts.isNullOrEmpty()) {
            return
        }

        // checkNotNull throws IllegalStateException if the conversation is unloaded at this point.
        startActivity(
            view.context,
            Intent(view.context, ReactedUserListActivity::class.java)
                .putExtra("convo_id", message.convoId)
                .putExtra("message_id", message.id)
                .putExtra("type", checkNotNull(convoViewModel.conversation.value?.type).type)
        )
    }

    override fun onClickReply(message: BaseMessage) {
        // The properties map is null when the conversation is not loaded. The reply is then
        // started on the activity in either case.
        Analytics.event("채팅방", "말풍선_답장 클릭", convoViewModel.conversation.value?.type?.let { mapOf("chat_type" to it.type) })

        activity.reply(message)
    }

    override fun onClickTextBlockLink(context: Context, link: String, blockType: HasTextBlockType) {
        Analytics.event("채팅방", "블록킷_URL 링크 클릭", mapOf("block" to blockType.raw))
        startActivity(context, RedirectActivity.getIntent(context, link))
    }

    override fun onClickTranslate(message: BaseMessage) {
        if (message is Message) {
            messageViewModel.viewModelScope.launch {
                messageViewModel.onClickTranslate(message)
            }
        }
    }

    override fun onClickUnreadCount(view: View, message: BaseMessage) {
        // The user list loads on convoViewModel's scope, with showErrorToastHandler in its
        // context.
        Analytics.event("채팅방", "언리드카운트 클릭", mapOf("chat_type" to convoViewModel.conversation.value?.type?.type))

        convoViewModel.viewModelScope.launch(showErrorToastHandler) {
            convoViewModel.showUnreadUserList(message)
        }
    }

    override fun onClickUpdate() {
        // Uses tryEmit, so the NeedsUpdate event goes out without suspending.
        convoViewModel._event.tryEmit(ConversationViewModel.UiEvent.NeedsUpdate)
    }

    override fun onCreateNotice(message: BaseMessage) {
        // Delegates to the callback given to the factory, so the screen decides how notices are
        // created.
        onCreateNoticeClick(message)
    }

    override fun onCreateShareLimitDialog() {
        // Delegates to the callback given to the factory.
        showShareLimitDialog()
    }

    override fun onGotoSnapshot(messageId: Long, isFirstTalkTab: Boolean) {
        // Only taps from the first talk tab count as notice clicks for analytics. The snapshot
        // below loads in either case.
        if (isFirstTalkTab) {
            Analytics.event("채팅방", "말풍선_공지 클릭", convoViewModel.conversation.value?.type?.let { mapOf("chat_type" to it.type) })
        }
        messageViewModel.getSnapShot(messageId, hasAnimation = true)
    }

    override fun onLongClick(message: BaseMessage, unreadCount: Int, fromBot: Boolean) {
        // The sheet is built inside a coroutine because the space app property and the
        // prevent-download result are suspending lookups. The conversation fields are read when
        // the coroutine runs, and fall back to null or 0 users if it is not loaded.
        activity.lifecycleScope.launch {
            MessageItemBottomSheet(
                activity.lifecycleScope,
                message,
                unreadCount,
                convoViewModel.conversation.value?.status == ConversationStatus.ACTIVATED,
                convoViewModel.conversation.value?.type,
                convoViewModel.conversation.value?.usersCount ?: 0,
                sendViewModel.inputLock.value,
                this@MessageItemClickHandler,
                spaceRepository.getCurrentSpaceAppProperty(foregroundAccountId),
                fromBot,
                getPreventDownloadResultTypeUseCase.invoke(foregroundAccountId, message.convoId, message.id, message.userId),
                convoViewModel.conversation.value?.agit?.firstOrNull()
            ).also { item ->
                val shouldShow = contextMenu?.dialog?.let {
                    // shouldShow is null when there is no earlier sheet or it has no dialog, true
                    // when the earlier dialog is hidden, and false while it is showing.
                    !it.isShowing
                }

                // A new sheet is created and stored unless the previous one is still visible. In
                // that case the freshly built sheet is dropped and contextMenu keeps the old one.
                if (shouldShow != false) {
                    item.create(activity).also {
                        contextMenu = item
                    }
                }
            }
        }
    }

    override fun onLongClick(message: BaseMessage) {
        // This overload has no unread count. It hands the message and this handler to
        // onLongClickWithUnreadCount on the activity's scope.
        activity.lifecycleScope.launch {
            onLongClickWithUnreadCount(message, this@MessageItemClickHandler)
        }
    }
}
