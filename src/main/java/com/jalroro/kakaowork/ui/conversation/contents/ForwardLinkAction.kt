/*
 * Binds one LinkDto to a forward callback, giving a no-argument action that forwards that link.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import com.jalroro.kakaowork.data.source.remote.model.LinkDto

internal class ForwardLinkAction(
    private val onForward: (LinkDto) -> Unit,
    private val dto: LinkDto
) : () -> Unit {
    override fun invoke() {
        onForward(dto)
    }
}
