/*
 * Routes each tap on the conversation settings screen to an analytics event, a dialog or bottom
 * sheet, another activity, or a call on the shared view model. Most handlers log an event first
 * and then either change state at once through viewModel or ask the user and change it from the
 * dialog's callback. Dialogs and sheets are shown on the held activity's supportFragmentManager.
 * Delete, leave, kick and owner hand-over refuse temporary conversations with check, which throws
 * IllegalStateException. The secret-conversation switch goes through the launcher passed in, which
 * the caller must have registered.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.getDisplayUsersOrName
import com.jalroro.kakaowork.internal.getSoundId
import com.jalroro.kakaowork.internal.getSoundNameId
import com.jalroro.kakaowork.internal.SoundManager
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerActivity
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConvoBottomSheetFragment
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgColorActivity
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.common.util.showToast

/**
 * viewModel is public so that dialog listeners such as ChangeConvoTitleClickListener can reach it.
 */
class ConvoSettingItemClickListener constructor(
    activity: ConvoSettingActivity,
    val viewModel: ConvoSettingViewModel,
    val soundManager: SoundManager,
    val switchingSecurityLauncher: ActivityResultLauncher<SwitchConversationActivity.Companion.Contract.Param>
) : ConvoSettingEvent {

    /**
     * Stored as the AppCompatActivity base type, so only base activity APIs are used from here on.
     */
    val activity: AppCompatActivity = activity

    override fun backPressed() {
        activity.finish()
    }

    override fun onClickAlarm(conversation: Conversation) {
        // The logged toggle is the state after the click: allowPush true logs "off".
        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ud604\uc7ac \ucc44\ud305\ubc29 \uc54c\ub9bc \ud074\ub9ad",
            mapOf("toggle" to if (conversation.allowPush) "off" else "on")
        )
        // Sends the inverse of the conversation passed in, so the result depends on that snapshot
        // being current.
        viewModel.toggleAlarm(!conversation.allowPush)
    }

    override fun onClickAllowInvite(conversation: Conversation) {
        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ubc29\uc7a5_\ucc44\ud305\ubc29 \ucd08\ub300 \ud5c8\uc6a9 \ud074\ub9ad",
            mapOf(
                "chat_type" to conversation.type.type,
                "toggle" to if (conversation.isInvitable) "off" else "on"
            )
        )
        // Turning invites off, or any change in a non-secret conversation, applies at once. Only
        // turning invites on in a secret conversation asks first: isInvitable false and isSecret
        // true shows the dialog, and OK sends true.
        if (conversation.isInvitable || (!conversation.isSecret)) {
            viewModel.toggleInvite(!conversation.isInvitable)
        } else {
            // Allowing invites in a secret conversation needs confirmation first
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.convo_invite_permission_title)
                .setMessage(R.string.reveal_prev_conversation_invite_permission_desc)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    viewModel.toggleInvite(!conversation.isInvitable)
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    override fun onClickUpdateLock(conversation: Conversation) {
        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ud604\uc7ac \ucc44\ud305\ubc29 \uc785\ub825\ucc3d \uc7a0\uae08 \ud074\ub9ad",
            mapOf(
                "chat_type" to conversation.type.type,
                "toggle" to if (!conversation.isLock) "on" else "off"
            )
        )
        // toggleLock takes no argument, so the view model picks the new state; only the logged
        // toggle comes from the conversation passed in.
        viewModel.toggleLock()
    }

    override fun onClickTitle(conversation: Conversation) {
        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ucc44\ud305\ubc29 \uc81c\ubaa9 \ud074\ub9ad",
            mapOf("chat_type" to conversation.type.type)
        )
        val title = activity.getString(R.string.convo_title)
        val orgName = conversation.getDisplayUsersOrName()
        // Same value as orgName; one is the prefilled text and the other the hint.
        val convoName = conversation.getDisplayUsersOrName()
        // The first callback does nothing; the second receives the confirmed text.
        val fragment = SimpleEditBottomSheetDialogFragment(
            {},
            { text: String? ->
                // Blank titles are rejected with a toast
                if (text != null && text.trim().isNotEmpty()) {
                    // Whitespace-only input such as "   " trims to empty and shows the toast;
                    // otherwise the untrimmed text is saved.
                    onChangeTitle(text)
                } else {
                    showToast(activity, R.string.toast_msg_empty_title, Toast.LENGTH_SHORT)
                }
            }
        )
        // The sheet reads these keys; the title is limited to 60 characters.
        fragment.arguments = bundleOf(
            "title" to title,
            "text" to orgName,
            "hint" to convoName,
            "max_length" to 60
        )
        fragment.show(activity.supportFragmentManager, "ConversationNameSetting")
    }

    override fun onClickAgitGroupSetting(conversation: Conversation) {
        // Passes the conversation id and current agit value; unlike most handlers, no analytics
        // event is logged.
        val fragment = AgitSettingBottomSheetDialogFragment()
        fragment.arguments = bundleOf(
            "convo_id" to conversation.id,
            "value" to conversation.agit
        )
        fragment.show(activity.supportFragmentManager, "agit_dialog")
    }

    override fun onClickNotificationSound(currentSound: AlarmSounds) {
        // Starts at the current sound's ordinal, so the list preselects it; this relies on the
        // list being built in values() order.
        var currentPosition = currentSound.ordinal
        MaterialAlertDialogBuilder(activity)
            .setSingleChoiceItems(
                AlarmSounds.values()
                    .map { activity.getString(it.getSoundNameId()) }
                    .toTypedArray(),
                currentPosition
            ) { _, which ->
                currentPosition = which
                // Each selection plays the sound as a preview; nothing is saved until OK.
                soundManager.play(AlarmSounds.values()[which].getSoundId())
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                val sounds = AlarmSounds.values()[currentPosition]
                // Reading currentPosition at OK time saves the last selection; cancel discards it.
                Analytics.event(
                    "\ucc44\ud305\ubc29_\uc124\uc815",
                    "\ud604\uc7ac \ucc44\ud305\ubc29 \uc54c\ub9bc\uc74c \ud074\ub9ad",
                    null
                )
                viewModel.changeAlarmSound(sounds)
                dialog.dismiss()
            }.show()
    }

    override fun onClickSwitchSecretConversation(conversation: Conversation) {
        val param = SwitchConversationActivity.Companion.Contract
            .Param(conversation.id, conversation.type, conversation.isLock)
        // The result is handled by the callback registered with this launcher, not here.
        switchingSecurityLauncher.launch(param)
    }

    private fun onChangeTitle(title: String) {
        viewModel.changeConvoTitle(title)
    }

    override fun onClickDeleteConversation(conversation: Conversation) {
        // Throws IllegalStateException for a temporary conversation.
        check(!conversation.isTemp) { "failed to Conversation Delete - conversation : $conversation" }

        // Does not delete here; hands the id to the view model through tryEmit, and whatever
        // collects it takes the next step.
        viewModel._enableSecretConversationDelete.tryEmit(conversation.id)
    }


    override fun onClickLeave(conversation: Conversation, isReadError: Boolean) {
        check(!conversation.isTemp) { "failed to leave - temp conversation : $conversation" }

        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ucc44\ud305\ubc29 \ub098\uac00\uae30 \ud074\ub9ad",
            mapOf("chat_type" to conversation.type.type)
        )

        // Leaving the conversation also ends a voice chat running in it
        if (VoiceChatService.isRunning() && VoiceChatService.getCurrentConversationId() == conversation.id) {
            // Stops the voice chat only when the running one belongs to this conversation; a voice
            // chat in another conversation keeps going.
            VoiceChatService.stop(activity)
        }

        // isReadError is passed through unchanged.
        viewModel.leave(isReadError)
    }

    override fun onClickKickUser(context: Context, conversation: Conversation) {
        check(!conversation.isTemp) { "failed to kick user - temp conversation : $conversation" }

        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ubc29\uc7a5_\uba64\ubc84 \ub0b4\ubcf4\ub0b4\uae30 \ud074\ub9ad",
            mapOf("chat_type" to conversation.type.type)
        )
        val intent = Intent(context, ConvoKickPickerActivity::class.java)
        // The whole Conversation travels as an extra, so the picker receives a copy taken at click
        // time.
        intent.putExtra("conversation", conversation)
        context.startActivity(intent)
    }

    override fun onClickTurnOverOwner(context: Context, conversation: Conversation) {
        check(!conversation.isTemp) { "failed to turn over owner - temp conversation : $conversation" }

        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ubc29\uc7a5_\ubc29\uc7a5 \uc704\uc784\ud558\uae30 \ud074\ub9ad",
            mapOf("chat_type" to conversation.type.type)
        )
        // Same flow as kicking: the picked result is handled inside the picker activity.
        val intent = Intent(context, ConvoUpdateOwnerPickerActivity::class.java).putExtra("conversation", conversation)
        context.startActivity(intent)
    }

    override fun onClickMaxRetentionPeriod(retentionPeriod: Long) {
        // The two retention handlers differ only in the key string given to newInstance; no
        // fragment tag is used.
        CreateSecretConvoBottomSheetFragment.newInstance(
            retentionPeriod,
            "max_retention_period"
        ).show(activity.supportFragmentManager, null)
    }

    override fun onClickRetentionPeriod(retentionPeriod: Long) {
        CreateSecretConvoBottomSheetFragment.newInstance(
            retentionPeriod,
            "retention_period"
        ).show(activity.supportFragmentManager, null)
    }

    override fun onClickBgColor(convoId: Long?) {
        Analytics.event(
            "\ucc44\ud305\ubc29_\uc124\uc815",
            "\ud604\uc7ac \ucc44\ud305\ubc29 \ubc30\uacbd\ud654\uba74 \ud074\ub9ad",
            null
        )
        // Local copy with the same value as the property.
        val activity = activity
            activity.startActivity(Intent(activity, ConvoBgColorActivity::class.java).apply {
                // convoId is nullable and is put into the extra even when null.
                putExtra("convo_id", convoId)
                // FLAG_ACTIVITY_SINGLE_TOP reuses a ConvoBgColorActivity already on top of the
                // stack instead of stacking a second one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            } )

    }
}
