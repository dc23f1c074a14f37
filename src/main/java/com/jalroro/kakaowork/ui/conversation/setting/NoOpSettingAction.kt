/*
 * Supplies a () -> Unit whose invocation has no effect and which holds no state.
 */
package com.jalroro.kakaowork.ui.conversation.setting

// No-op callback.
class NoOpSettingAction : () -> Unit {
    override fun invoke() {
    }
}
