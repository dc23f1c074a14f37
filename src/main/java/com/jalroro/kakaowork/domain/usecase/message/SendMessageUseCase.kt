/*
 * Validates and sends one chat message. invoke checks the text against the current space's maximum
 * length and its DLP regex patterns, turns a temporary conversation into a real one if needed, and
 * then either sends the markdown text through SendMessageRepository or hands long text to a
 * callback. The checks run before any conversation is created, so rejected text never creates one.
 * sendForTest posts numbered runs of messages from one account or from several.
 */
package com.jalroro.kakaowork.domain.usecase.message

import android.text.SpannedString

import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.mention.BotExtensionsDto
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.domain.error.ConvoCreationFailedException
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository

import java.util.regex.Pattern

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.json.JSONObject

class SendMessageUseCase(
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val sendMessageRepository: SendMessageRepository,
    private val convoRepository: ConversationRepository
) {

    /**
     * Parses the dlp property as JSON that maps each DLP_KEYS entry to a regex. Every key whose
     * pattern matches is collected, so the exception lists all violated categories rather than
     * only the first. A null dlp skips the whole check.
     */
    @Throws(DlpViolationException::class)
    private suspend fun checkDlpViolation(accountId: AccountId, text: CharSequence) {
        val dlp = spaceRepository.getCurrentSpaceAppProperty(accountId).dlp

        dlp?.let {
            // JSONObject throws JSONException on malformed dlp, and nothing here catches it.
            val json = JSONObject(it)
            val violations = ArrayList<String>()

            DLP_KEYS.forEach { key ->
                val pattern = json.optString(key, "")
                // find() matches any substring, not the whole text, and the pattern is compiled
                // again on every call.
                val result = if (pattern.isNotEmpty() && Pattern.compile(pattern)
                        .matcher(text)
                        .find()
                ) {
                    key
                } else null
                result?.let { violations.add(it) }
            }

            if (violations.isNotEmpty()) {
                throw DlpViolationException(violations)
            }
        }
    }

    /**
     * Length is the char count of the spanned text, and a text of exactly maxLength passes.
     * Example: with a max of 10000, a length of 10001 throws.
     */
    @Throws(MaxLengthExceededException::class)
    private suspend fun checkMaxLength(accountId: AccountId, text: SpannedString) {
        val maxLength = spaceRepository.getCurrentSpaceAppProperty(accountId)
            .maximumMessageLength
        if (text.length > maxLength) throw MaxLengthExceededException(maxLength)
    }

    /**
     * A temporary conversation is created on the server from its temp id, and the callback
     * receives the result. The callback runs inside the try, so its failures are also wrapped as
     * ConvoCreationFailedException. A non-temp conversation is returned unchanged and the callback
     * is not called.
     */
    @Throws(ConvoCreationFailedException::class)
    private suspend fun createOrGetConversation(
        accountId: AccountId,
        conversation: Conversation,
        onConvoCreated: (conversation: Conversation) -> Unit
    ): Conversation {
        return if (conversation.isTemp) {
            try {
                convoRepository.createGroupConvoOnSend(
                    accountId,
                    conversation.id
                )
                    .also { onConvoCreated(it) }
            } catch (t: Throwable) {
                throw ConvoCreationFailedException(t)
            }
        } else {
            conversation
        }
    }

    @Throws(
        MaxLengthExceededException::class,
        LongTextHasMentionException::class,
        DlpViolationException::class,
        ConvoCreationFailedException::class,
        SentFailedException::class
    )
    /**
     * The SpannedString is used only for the checks. What gets sent is longTextMDText or
     * sendLongTextMDText. The method returns null when the long-text path is taken.
     */
    suspend operator fun invoke(
        accountId: AccountId,
        text: SpannedString,
        representativeEmoji: String?,
        sourceMessageId: Long?,
        sourceMessageOwnerId: Long?,
        conversation: Conversation,
        onConvoCreated: (conversation: Conversation) -> Unit,
        onLongText: () -> Unit,
        longTextMDText: String?,
        sendLongTextMDText: String?,
        botExtensions: ArrayList<BotExtensionsDto>?,
    ): Message? {
        checkMaxLength(accountId, text)
        checkDlpViolation(accountId, text)
        val updatedConvo = createOrGetConversation(accountId, conversation, onConvoCreated)
        // Texts over 1000 characters or 50 lines are handed to onLongText instead of being sent here
        val isLongText = text.length > LongTextDto.TEXT_LENGTH_LIMIT ||
                text.lines()
                    .size > LongTextDto.TEXT_LINE_LIMIT
        // This tests the original conversation's isTemp, because updatedConvo is the server
        // result. It is true only when a temporary conversation was just created and turned out to
        // be secret. In that case sendLongTextMDText is sent first, with no reply source, emoji or
        // bot extensions.
        val sendName = conversation.isTemp && updatedConvo.isSecret

        if (sendName) {
            sendText(accountId, updatedConvo, sendLongTextMDText, null, null, null, null)
        }

        return if (isLongText) {
            // By this point the conversation may already exist, and the extra message above may
            // already have been sent.
            onLongText()
            null
        } else {
            sendText(
                accountId,
                updatedConvo,
                longTextMDText,
                sourceMessageId,
                sourceMessageOwnerId,
                representativeEmoji,
                botExtensions
            )
        }
    }

    /**
     * NonCancellable lets the request finish even if the caller is cancelled mid-send. Any failure
     * becomes SentFailedException, and contentData is always null here.
     */
    @Throws(SentFailedException::class)
    private suspend fun sendText(
        accountId: AccountId,
        convo: Conversation,
        markDownText: String?,
        sourceMessageId: Long?,
        sourceMessageOwnerId: Long?,
        emoticon: String?,
        botExtensionsDto: List<BotExtensionsDto>?
    ): Message {
        return withContext(NonCancellable) {
            try {
                sendMessageRepository.sendMessage(
                    accountId,
                    conversationId = convo.id,
                    conversationType = convo.type,
                    text = markDownText,
                    contentData = null,
                    sourceMessageId = sourceMessageId,
                    sourceMessageOwnerId = sourceMessageOwnerId,
                    botExtensions = botExtensionsDto,
                    representativeEmoji = emoticon,
                )
            } catch (t: Throwable) {
                throw SentFailedException(t)
            }
        }
    }

    /**
     * Keys other than the two handled ones do nothing.
     */
    suspend fun sendForTest(key: String, conversation: Conversation, max: Int) {
        when (key) {
            "send_message_up_to_n" -> {
                (0..max + 1).forEach {
                    val beforeText = when (it) {
                        0 -> "start"
                        max + 1 -> "end"
                        else -> "$it"
                    }
                    // requireNotNull throws IllegalArgumentException when there is no foreground
                    // account.
                    this@SendMessageUseCase.sendText(
                        requireNotNull(accountRepository.getForegroundAccountId()),
                        conversation,
                        beforeText,
                        null,
                        null,
                        null,
                        null
                    )
                    // Each send is followed by a 500 ms pause.
                    delay(500)
                }
            }

            "send_message_up_to_n_multi" -> {
                // Other accounts that can also see this conversation
                val profileList = accountRepository.getAllAccounts()
                    .filter {
                        // An account is excluded if it is the foreground account, or if
                        // getConversation throws or returns null for it.
                        it.accountId != accountRepository.getForegroundAccountId() &&
                                runCatching {
                                    convoRepository.getConversation(
                                        it.accountId,
                                        conversation.id
                                    )
                                }.getOrNull() != null
                    }

                (0..max + 1).forEach { textNum ->
                    profileList.forEach {
                        // The numbers form the outer loop and the accounts the inner one, so each
                        // number is sent by every account in turn. Example: accounts A and B with
                        // max 1 send start(A), start(B), 1(A), 1(B), end(A), end(B).
                        val beforeText = when (textNum) {
                            0 -> "start"
                            max + 1 -> "end"
                            else -> "$textNum"
                        }
                        this@SendMessageUseCase.sendText(
                            it.accountId,
                            conversation,
                            beforeText,
                            null,
                            null,
                            null,
                            null,
                        )
                        // Every single send, across all accounts, is followed by 500 ms.
                        delay(500)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These keys are looked up in the dlp JSON, and their order sets the order of the
         * violations list.
         */
        private val DLP_KEYS = listOf(
            "bank_account",
            "passport",
            "driver",
            "email",
            "regist",
            "phone"
        )
    }

    /**
     * This marker lets callers catch the validation failures as one group, separate from the send
     * and creation failures.
     */
    interface MessageConditionViolation

    class MaxLengthExceededException(val maxLength: Int) : Exception(),
        MessageConditionViolation

    class DlpViolationException(violations: ArrayList<String>) : Exception(),
        MessageConditionViolation {
        /**
         * The list is exposed through the read-only List type.
         */
        val violations: List<String> = violations
    }

    class LongTextHasMentionException() : Exception(),
        MessageConditionViolation

    /**
     * This keeps the repository's original error as the cause.
     */
    class SentFailedException(cause: Throwable) : Exception(cause)
}
