/*
 * Works out how many minutes files are kept in a conversation. It gathers the space properties
 * that apply, keeps the shortest paid retention period, and shifts it by the difference between
 * the device clock and the server clock. The first invoke uses all joined spaces for external
 * conversations and only the given space otherwise; the second always uses every joined space.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 파일 보존 기간
 */
class GetFileRetentionPeriodUseCase(
    private val conversationRepository: ConversationRepository,
    private val spaceRepository: SpaceRepository,
    private val appInfoRepository: AppInfoRepository
) {

    /**
     * 파일 보존 기간 (외부 대화방인 경우 모든 스페이스 중 보존 기간이 가장 짧은 정보 조회)
     *
     * UnSpecified = -1L
     */
    suspend operator fun invoke(conversationId: Long, spaceId: Long, accountId: AccountId, conversationType: ConversationType): Long {
        val properties = with (conversationType) {
            if (isExternal) {
                conversationRepository.getJoinedSpaces(accountId, conversationId)
                    .map{ it.id }
                    .let {
                        spaceRepository.getSpaceAppProperties(accountId, it)
                    }
            } else {
                // Wrapped in a list so both branches give getRetentionPeriod the same shape.
                listOf(spaceRepository.getSpaceProperty(accountId, spaceId))
            }
        }

        return getRetentionPeriod(properties)
    }

    /**
     * 실제 보존 기간 조회
     */
    suspend operator fun invoke(accountId: AccountId, conversationId: Long): Long {
        val properties = conversationRepository.getJoinedSpaces(accountId, conversationId)
            .map{ it.id }
            .let {
                spaceRepository.getSpaceAppProperties(accountId, it)
            }
        return getRetentionPeriod(properties)
    }

    suspend fun getRetentionPeriod(properties: List<SpaceProperty>): Long {
        // Free-plan spaces and non-positive periods are ignored; with none left, the result is -1.
        val minutes = properties
            .filter { it.spacePlan != "Free" && it.fileRetentionPeriodInMinutes > 0 }
            .map { it.fileRetentionPeriodInMinutes }
            .minOrNull() ?: -1L

        if (minutes <= 0L) return -1L

        // Server time is read as seconds and client time as milliseconds, both reduced to whole
        // minutes.
        val serverTime = appInfoRepository.getCurrentTime().toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MINUTES)
        val clientTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.MINUTES)
        val lag = clientTime - serverTime
        // Example: shortest period 1440, device clock 3 minutes ahead of the server, so lag is 3
        // and 1437 is returned.
        return minutes - lag
    }
}
