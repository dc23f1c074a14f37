/*
 * Wraps one bot's click as a no-argument callback that sends BotItemEvent.OnBotClick carrying that
 * bot's BotDto.
 */
package com.jalroro.kakaowork.ui.main.bot

import com.jalroro.kakaowork.data.source.remote.model.BotDto

class BotItemClickAction(
    private val function: Function1<BotItemEvent, Unit>,
    private val dto: BotDto
) : Function0<Unit> {

    override fun invoke() {
        function(BotItemEvent.OnBotClick(dto))
    }
}
