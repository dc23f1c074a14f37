/*
 * Replaces a space key in a chain of steps. saveScreenShot reads the current account's space and
 * names a JPEG after it, then saves the given bitmap to MediaStore. uploadSpkb then sends the
 * space and password through AdminRepository, and on success sendSpacePassword posts the password,
 * grouped in fives, to a DM. Each step runs only if the one before it did not throw. Failures are
 * reported through the shared flows, and succeedReplaceKey records whether the upload and the send
 * got through.
 */
package com.jalroro.kakaowork.ui.setting.admin.spkb

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.internal.ip
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ReplaceSpkbViewModel(
    private val appContext: Context,
    private val accountRepository: AccountRepository,
    private val adminRepository: AdminRepository,
    private val sendMessageRepository: SendMessageRepository,
    private val conversationRepository: ConversationRepository
) : ViewModel() {

    /**
     * Fixed when the view model is built and used only by uploadSpkb; sendSpacePassword looks the
     * foreground account up again.
     */
    private val accountId: AccountId

    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        foregroundAccountId.requireNotNull()
        accountId = foregroundAccountId
    }

    /**
     * These flows are created with no replay, so a value emitted while nothing collects is dropped
     * rather than kept for a later collector.
     */
    private val _errorMsg = MutableSharedFlow<Int>()
    val errorMsg = _errorMsg.asSharedFlow()

    private val _progressEnabled = MutableSharedFlow<Boolean>()
    val getProgressEnabled = _progressEnabled.asSharedFlow()

    /**
     * Holds a title and a description as string resource ids, emitted together after an upload or
     * send failure.
     */
    private val _titleAndDesc = MutableSharedFlow<Pair<Int, Int>>()
    val titleAndDesc = _titleAndDesc.asSharedFlow()

    private val _replacedSpaceKeyResult = MutableSharedFlow<Boolean>()
    val replacedSpaceKeyResult = _replacedSpaceKeyResult.asSharedFlow()

    /**
     * Stays false until an upload succeeds, and is set back to false by either failure path.
     */
    var succeedReplaceKey: Boolean = false

    fun saveScreenShot(createdTime: Long, bitmap: Bitmap, password: String) {
        viewModelScope.launch {
            val space: SpaceDto
            val screenShotFileName: String
            try {
                space = accountRepository.getCurrentAccount().space
                // createdTime is in milliseconds, and dividing by 1000 gives whole seconds, so
                // 12,345 gives "teamchat_<space name>_key_12.jpg".
                screenShotFileName = "teamchat_${space.name}_key_${createdTime.div(1000).toInt()}.jpg"
            } catch (throwable: Throwable) {
                // Only the space lookup and the file naming are covered here; nothing below runs
                // after this failure.
                _replacedSpaceKeyResult.emit(false)
                return@launch
            }
            // Emitted once the space and file name are known, before saving begins.
            _progressEnabled.emit(false)
            saveBitmapToMediaStore(space, screenShotFileName, bitmap, password)
        }
    }

    private suspend fun saveBitmapToMediaStore(dto: SpaceDto, fileName: String, bitmap: Bitmap, password: String) {
        try {
            ImageUtils.saveBitmapToMediaStore(
                appContext,
                bitmap,
                fileName
            )
        } catch (throwable: Throwable) {
            // A failed save stops the chain here, so no upload is attempted.
            _errorMsg.emit(R.string.screenshot_not_saved)
            return
        }
        uploadSpkb(dto, password)
    }

    /**
     * Sends the password exactly as given, so the grouping comes from uploadSpkb. The DM is found
     * or created by passing the foreground account's own id value as the second argument.
     */
    suspend fun sendSpacePassword(password: String) {
        val message = try {
            val accountId = accountRepository.getForegroundAccountId()
            accountId.requireNotNull()
            val conversation = conversationRepository.findOrCreateDM(
                accountId,
                accountId.value
            )
            // Two texts are passed: the real one holding the password, and a second built from
            // thirty zeros in six groups of five.
            sendMessageRepository.sendMessage(
                accountId,
                conversation.id,
                conversation.type,
                appContext.getString(R.string.save_space_password, password),
                // Same text with every digit of the password masked as zero
                appContext.getString(
                    R.string.save_space_password,
                    "0"
                        .repeat(30)
                        .chunked(5)
                        .joinToString("-")
                )
            )
        } catch (throwable: Throwable) {
            // A failed lookup or send is reported as a failed replacement, and logMessageSent runs
            // only after a successful send.
            Timber.w(throwable)
            succeedReplaceKey = false
            _replacedSpaceKeyResult.emit(false)
            _titleAndDesc.emit(
                R.string.request_new_restore_space_key_title to
                        R.string.request_new_restore_space_key_desc
            )
            return
        }

        ip(message.id)
    }

    suspend fun uploadSpkb(dto: SpaceDto, password: String) {

        try {
            // Uses the accountId captured at construction rather than a fresh lookup.
            adminRepository.uploadSpkb(accountId, dto, password)
        } catch (throwable: Throwable) {
            Timber.w(throwable)
            _replacedSpaceKeyResult.emit(false)
            succeedReplaceKey = false
            _titleAndDesc.emit(
                R.string.request_new_restore_space_key_title to
                        R.string.request_new_restore_space_key_desc
            )
            return
        }
        // Groups the password in fives for the message, so "abcdefghij" is sent as "abcde-fghij".
        // A 30-character password gives six groups, the same layout as the masked text.
        // Set before sending; sendSpacePassword clears it again when sending the password fails.
        succeedReplaceKey = true
        sendSpacePassword(password.chunked(5).joinToString("-"))
    }
}
