/*
 * Sends an analytics event for a message that records this device's non-loopback IP addresses. It
 * walks every network interface, puts IPv4 addresses in one list and IPv6 addresses in another,
 * and joins each list with commas. The actionName argument sets the event's action and otherwise
 * has a default. The IPv4 string is sent under both "ip" and "agent_ipv4".
 */
@file:JvmName("AnalyticsKt")

package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.common.util.Analytics
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

fun ip(messageId: Long, actionName: String = "채팅 발신") {

    val ipv4List = arrayListOf<String>()
    val ipv6List = arrayListOf<String>()

    try {
        val interfaces = NetworkInterface.getNetworkInterfaces()

        interfaces.asSequence().forEach { interfaze ->
            interfaze.inetAddresses.asSequence().forEach { address ->
                val addrStr = address.hostAddress
                if (!address.isLoopbackAddress) {
                    if (address is Inet4Address) {
                        ipv4List += addrStr
                    } else {
                        // strip the scope id from IPv6 addresses
                        val delim = addrStr.indexOf("%")
                        // For example, "fe80::1%wlan0" becomes "fe80::1".
                        ipv6List += if (delim < 0) {
                            addrStr
                        } else {
                            addrStr.substring(0, delim)
                        }
                    }
                }
            }
        }
    } catch (e: SocketException) {
        // keep the addresses collected so far
    }

    // If no address was found, this gives an empty string rather than leaving the field out.
    val agentIpv4 = ipv4List.joinToString(",")
    val agentIpv6 = ipv6List.joinToString(",")

    Analytics.event(
        "백업",
        actionName,
        mapOf(
            "msg_id" to messageId,
            "ip" to agentIpv4,
            "agent_ipv4" to agentIpv4,
            "agent_ipv6" to agentIpv6
        )
    )
}
