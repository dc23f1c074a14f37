/*
 * Defines the closed set of events that a message share or forward flow can emit: a share request,
 * success, readiness, a big-data check, and error cases, some of which carry a limit or a name.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

sealed interface ShareEvent {
    /**
     * Compared by value on convoId and msg, so two requests with the same target and text are
     * equal.
     */
    class Share(
        val msg: String? = null,
        val convoId: Long? = null,
    ) : ShareEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Share) return false
            return convoId == other.convoId && msg == other.msg
        }

        /**
         * Mixes the fields the way a data class would; for example, convoId 5 with a null msg
         * gives 5*31+0 = 155.
         */
        override fun hashCode(): Int = (convoId?.hashCode() ?: 0) * 31 + (msg?.hashCode() ?: 0)

        override fun toString(): String = "Share(convoId=$convoId, msg=$msg)"
    }

    data class Success(
        val message: String,
    ) : ShareEvent

    /**
     * Has no equals override, so each Ready instance compares unequal to every other one.
     */
    class Ready : ShareEvent

    object NeedBigDataUseCheck : ShareEvent

    sealed interface Error : ShareEvent {
        data object Common : ShareEvent
        data object DeniedFile : ShareEvent
        data object DeniedExtension : ShareEvent
        data object DeniedExtensions : ShareEvent
        data object UnSupportedVersion : ShareEvent
        data object OverShareLimit : ShareEvent
        data object AuthorizeFail : ShareEvent
        data object PreventUpload : ShareEvent
        data class OverMessageLength(val maxLength: Int) : ShareEvent
        data class MessageForwardFail(val conversationName: String?) : ShareEvent
        data class OverUploadSize(val maxSize: String) : ShareEvent
        data class SecretConversationDisable(
            val type: ConversationType,
            val mySecretEnable: Boolean
        ) : ShareEvent
    }
}
