/*
 * Maps raw action strings to the action a button triggers when pressed.
 */
package com.jalroro.kakaowork.domain.model.message.block.custom

enum class ButtonBlockActionType(val raw: String) {
    CALL_SERVER_API("call_server_api"),
    DEVICE_APPROVAL("device_approval"),
    OPEN_INAPP_BROWSER("open_inapp_browser"),
    /**
     * The raw string here is longer than the constant name, so a match needs
     * "open_mini_inapp_browser".
     */
    OPEN_MINI_BROWSER("open_mini_inapp_browser"),
    OPEN_SYSTEM_BROWSER("open_system_browser"),
    CALL_MODAL("call_modal"),
    MOVE_TO_INAPP("move_to_inapp"),
    SUBMIT_ACTION("submit_action"),
    EMERGENCY_RECOVERY_APPROVAL("emergency_recovery_approval");

    companion object {
        /**
         * Matches ignoring case; null or an unlisted string falls back to OPEN_INAPP_BROWSER
         * rather than an unknown value.
         */
        fun convert(type: String?): ButtonBlockActionType {
            return values().firstOrNull {
                it.raw.equals(type, true)
            } ?: OPEN_INAPP_BROWSER
        }
    }
}
