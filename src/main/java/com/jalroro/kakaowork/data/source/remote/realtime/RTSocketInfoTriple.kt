/*
 * Packs the fixed connect flag, status and socket into one Triple.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import okhttp3.WebSocket

class RTSocketInfoTriple(val connect : Boolean){
    suspend operator fun invoke(status: SocketStatus, ws: WebSocket?)
            = Triple(connect, status, ws)
}
