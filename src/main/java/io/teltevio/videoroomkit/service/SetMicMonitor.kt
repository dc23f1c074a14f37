package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.entity.Participant

/**
 * 마이크 뮤트 모니터링 정체입니다.
 *
 * 스스로 값을 방출하지 않으며, 참여자 목록의 변화를 감지하는 수신자입니다.
 */
class SetMicMonitor(
    /**
     * 회의 서비스 인스턴스입니다.
     */
    private val service: ConferenceService
)
{
    /**
     * 액션의 정체입니다.
     *
     * 참여자 목록을 받아 현재 발화중인 참여자, 발화 목록의 참여자를 정리합니다.
     * @param participants 현재 참여 중인 참여자 목록 스냅샷입니다.
     */
    suspend operator fun invoke(participants: List<Participant>) {
        // 말하고 있는 사람이 마이크를 껐다면 제거
        if (participants.find { it.pid == service.mainSpeakerFlow.value }
                ?.audio == false) {
            // A main speaker who is missing from participants is kept, because find returns null
            // and the check fails.
            service.mainSpeakerFlow.value = null
        }
        // 발화 목록에 있지만 더 이상 참여하지 않는 사람은 제거
        service.spokeList.value.forEach {
            participants.find { p -> it == p.pid } ?: run {
                // Removal assigns a new collection to value. forEach keeps walking the earlier
                // snapshot, so no entry is skipped.
                service.spokeList.value -= it
            }
        }
    }

}
