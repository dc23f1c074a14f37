/*
 * Declares the callbacks a conversation settings screen dispatches on user actions: most receive
 * the Conversation being acted on, the user-management actions also get a Context, and the color,
 * sound and retention choices arrive as raw values.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

interface ConvoSettingEvent {
    fun onClickTitle(conversation: Conversation)
    fun onClickLeave(conversation: Conversation, isRemoveChannelIntent: Boolean)
    fun onClickUpdateLock(conversation: Conversation)
    fun onClickAllowInvite(conversation: Conversation)
    /**
     * A null color is part of the contract, so implementers must handle the absence of a chosen
     * background color.
     */
    fun onClickBgColor(color: Long?)
    fun onClickKickUser(context: Context, conversation: Conversation)
    fun onClickTurnOverOwner(context: Context, conversation: Conversation)
    fun onClickDeleteConversation(conversation: Conversation)
    fun backPressed()
    fun onClickNotificationSound(sound: AlarmSounds)
    fun onClickAgitGroupSetting(conversation: Conversation)
    fun onClickAlarm(conversation: Conversation)
    fun onClickSwitchSecretConversation(conversation: Conversation)
    /**
     * Periods are plain Long values, and this interface fixes no unit for them.
     */
    fun onClickRetentionPeriod(retentionPeriod: Long)
    fun onClickMaxRetentionPeriod(maxRetentionPeriod: Long)
}
