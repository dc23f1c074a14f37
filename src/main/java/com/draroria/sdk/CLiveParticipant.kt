package com.draroria.sdk

/**
 * 컨퍼런스에 참가한 Participant 클래스
 * channelId 를 통해 식별 가능
 */
data class CLiveParticipant(val channelId: String)
