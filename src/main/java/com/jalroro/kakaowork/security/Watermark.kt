/*
 * Builds watermark drawables whose lines are the account's display id, its space name and a
 * timestamp, and decides from space app properties when to show one. A one-shot check covers
 * attachments across a conversation's joined spaces. A conversation flow chains the Convo Boolean
 * and Drawable wrappers, and a profile flow uses map operators and emits null rather than a
 * transparent drawable.
 */
package com.jalroro.kakaowork.security

import android.graphics.drawable.Drawable
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.widget.WatermarkDrawable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import java.text.SimpleDateFormat
import java.util.Locale

class Watermark(
    private val accountRepository: AccountRepository,
    private val spaceRepository: SpaceRepository,
    private val appInfoRepository: AppInfoRepository,
    private val conversationRepository: ConversationRepository
) {

    /**
     * XXX writes the zone offset as, for example, +09:00. Locale.ROOT keeps the output independent
     * of the device locale.
     */
    private val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT)

    suspend fun drawable(): WatermarkDrawable {
        // Adding a String to a List appends it as one more element, giving, for example,
        // [displayId, spaceName, time].
        return WatermarkDrawable(getWatermarkString() + getCurrentTime())
    }

    suspend fun getCurrentTime(): String {
        // Any failure on the repository path falls back to device time. getOrThrow throws only if
        // that fallback also fails.
        return runCatching {
            val currentTimeByEpoch = appInfoRepository.getCurrentTime().let { it }
            // The value is treated as epoch seconds, so 1700000000 becomes 1700000000000 ms for
            // the formatter.
            iso8601Format.format(currentTimeByEpoch * 1000)
        }.recoverCatching {
            // 서버 시간 조회 실패 시 기기 시간을 사용하고 "(LC)" 를 붙인다.
            iso8601Format.format(System.currentTimeMillis()) + "(LC)"
        }.getOrThrow()
    }

    suspend fun getWatermarkAtAttachment(conversationId: Long?): Drawable? {
        // Throws IllegalArgumentException when there is no foreground account id or the account
        // cannot be loaded.
        val accountId = requireNotNull(accountRepository.getForegroundAccountId())
        val account = requireNotNull(accountRepository.getAccount(accountId))
        // With a conversation, all joined spaces count, and a null list becomes empty. Without
        // one, only the account's own space counts.
        val spaceId = if (conversationId != null) {
            conversationRepository.getJoinedSpaces(accountId, conversationId).orEmpty().map(SpaceDto::id)
        } else {
            listOf(account.space.id)
        }
        val appPropertyFlow = spaceRepository.getSpaceAppProperties(accountId, spaceId)
        // An empty property list returns null. The two any checks are independent, so one space
        // enabling watermarks and another asking for attachment watermarks still yields a
        // drawable.
        val enableWaterMark = appPropertyFlow.any { it.enableWaterMark }
        if (!enableWaterMark) return null
        return appPropertyFlow.any { it.showAttachmentWatermark }.takeIf { it }?.let {
            drawable()
        }
    }

    suspend fun getWatermarkString(): List<String> {
        val account = accountRepository.getCurrentAccount()
        val chatId = accountRepository.getIdentificationInfo(account.accountId)?.displayId()
        val spaceName = account.space.name
        // Nulls and blank strings are dropped, so a missing display id leaves only the space name.
        return listOfNotNull(chatId, spaceName).filter { it.isBlank().not() }
    }

    /**
     * The space id is read once, when this method is called. distinctUntilChanged sits between the
     * wrappers, so a new drawable and timestamp are made only when the Boolean changes.
     */
    fun observeWatermarkAtConvo() =
        accountRepository.getCurrentAccount()
            .space.id
            .let { spaceId -> spaceRepository.observeSpaceAppProperty(spaceId) }
            .filterNotNull()
            .let { ConvoWatermarkBooleanFlow(it) }
            .distinctUntilChanged()
            .let { ConvoWatermarkDrawableFlow(it, this) }

    /**
     * The profile watermark of the space while its settings ask for one, else null.
     */
    fun observeProfileWatermark(spaceId: Long): Flow<Drawable?> =
        spaceRepository.observeSpaceAppProperty(spaceId)
            .map { it.enableWaterMark && it.showProfileWatermark }
            .distinctUntilChanged()
            .map { show -> if (show) drawable() else null }
}
