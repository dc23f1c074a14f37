/*
 * The base of JSON-RPC messages: each subclass writes "jsonrpc": "2.0", and the base type is read
 * through JsonRpcObjectDeserializer.
 */
package io.teltevio.connectlive.jsonrpc

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Suppress("unused", "PropertyName")
@JsonAdapter(JsonRpcObjectDeserializer::class)
abstract class JsonRpcObject {
    @SerializedName("jsonrpc")
    private val jsonrpc = "2.0"
}
