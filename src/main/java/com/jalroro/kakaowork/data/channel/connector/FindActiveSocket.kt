/*
 * Finds which socket in a list belongs to the requested account.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

suspend fun findActiveSocket(
    sockets: List<RTSocket>,
    accountId: AccountId,
): RTSocket? {
    // Takes the first match and gives null when the list is empty or nothing matches.
    return sockets.firstOrNull { it.accountId == accountId }
}
