/*
 * Callers fill streams first; createRequest then puts that list itself, with version 2.0, into the
 * Room.ConfigureStream parameters.
 */
package io.teltevio.connectlive.entity

import io.teltevio.connectlive.jsonrpc.Request

class ConfigureStreamParams {
    val streams : MutableList<Any> = ArrayList()
    fun createRequest(): Request {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["version"] = "2.0"
        params["streams"] = streams

        return Request(params, "Room.ConfigureStream")
    }
}
