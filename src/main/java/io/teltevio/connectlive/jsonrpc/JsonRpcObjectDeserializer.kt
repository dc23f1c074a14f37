/*
 * A Gson deserializer for JsonRpcObject that hands the JSON to Request or Response, depending on
 * whether it has a method member.
 */
package io.teltevio.connectlive.jsonrpc

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class JsonRpcObjectDeserializer : JsonDeserializer<JsonRpcObject> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JsonRpcObject {
        // An object carrying "method" is a request; anything else is a response.
        return if (runCatching {
                // Non-object JSON makes asJsonObject throw, and runCatching turns that into null,
                // so such input goes to Response; an explicit "method": null yields JsonNull, not
                // null, so it still counts as a request.
                json.asJsonObject.get("method")
            }.getOrNull() != null
        ) {
            context.deserialize<Request>(json, Request::class.java)
        } else {
            context.deserialize<Response>(json, Response::class.java)
        }
    }
}
