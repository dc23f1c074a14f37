/*
 * Pairs lobby metadata with its expiry flag, shaped as a suspend two-argument function such as a
 * combine transform.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.api.Response

object SituationPair : suspend (Response.Lobby, Boolean) -> Pair<Response.Lobby, Boolean> {

    override suspend fun invoke(meta: Response.Lobby, expiry: Boolean): Pair<Response.Lobby, Boolean> =
        meta to expiry
}
