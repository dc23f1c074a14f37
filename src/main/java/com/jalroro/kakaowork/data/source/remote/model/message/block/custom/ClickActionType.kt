/*
 * Pairs each click action type with its raw string. Callers can compare a Clickable's type string
 * against raw.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block.custom

/**
 * 클릭했을때의 액션 타입
 */
enum class ClickActionType(val raw: String) {
    CALL_SERVER_API("call_server_api"),
    DEVICE_APPROVAL("device_approval"),
    OPEN_INAPP_BROWSER("open_inapp_browser"),
    /**
     * Unlike every other constant, raw here is not the lowercased name, because it adds inapp.
     * Look this one up by raw.
     */
    OPEN_MINI_BROWSER("open_mini_inapp_browser"),
    OPEN_SYSTEM_BROWSER("open_system_browser"),
    CALL_MODAL("call_modal"),
    MOVE_TO_INAPP("move_to_inapp"),
    SUBMIT_ACTION("submit_action"),
    EMERGENCY_RECOVERY_APPROVAL("emergency_recovery_approval"),
    OPEN_EXTERNAL_APP("open_external_app"),
    EXCLUSIVE("exclusive"),
    MESSAGE_SEND("message_send"),
    OPEN_URL("open_url")
}
