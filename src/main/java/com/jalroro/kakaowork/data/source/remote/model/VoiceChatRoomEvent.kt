/*
 * An empty marker type that the join, leave and mike-status payloads implement, giving them one
 * shared type.
 */
package com.jalroro.kakaowork.data.source.remote.model

interface VoiceChatRoomEvent
