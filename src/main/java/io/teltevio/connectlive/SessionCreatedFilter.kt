/*
 * Matches Room.OnMessage requests whose params parse to type SessionCreated; requests with absent
 * params give false.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnMessageParams
import io.teltevio.connectlive.jsonrpc.parseTo
import io.teltevio.connectlive.jsonrpc.Request

internal class SessionCreatedFilter {
    fun check(request: Request): Boolean {
        return request.method == "Room.OnMessage" &&
            request._params?.parseTo(OnMessageParams::class.java)?.type == "SessionCreated"
    }
}
