/*
 * Turns a realtime socket into a string key built from its account id.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

class AccountIdKeySelector : (RTSocket) -> String {
    override fun invoke(socket: RTSocket): String = socket.accountId.toString()
}
