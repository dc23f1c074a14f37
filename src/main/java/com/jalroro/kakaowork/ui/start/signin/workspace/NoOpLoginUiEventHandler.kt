/*
 * An event handler that discards every LoginUiEvent without effect.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

internal class NoOpLoginUiEventHandler : Function1<LoginUiEvent, Unit> {
    override fun invoke(it: LoginUiEvent) {}
}
