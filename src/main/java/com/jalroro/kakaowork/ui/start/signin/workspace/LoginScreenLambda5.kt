/*
 * An event handler that ignores every LoginUiEvent it receives.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

internal class LoginScreenLambda5 : Function1<LoginUiEvent, Unit> {
    override fun invoke(it: LoginUiEvent) {}
}
