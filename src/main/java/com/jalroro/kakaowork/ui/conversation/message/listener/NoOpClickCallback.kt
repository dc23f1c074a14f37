/*
 * Fits anywhere a () -> Unit is required but nothing should happen.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

// No-op callback.
class NoOpClickCallback : Function0<Unit> {
    override fun invoke() {
    }
}
