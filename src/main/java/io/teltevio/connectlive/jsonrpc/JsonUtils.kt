package io.teltevio.connectlive.jsonrpc

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * One shared default Gson instance serves all JSON-RPC encoding and decoding here.
 */
val gson: Gson = GsonBuilder().create()

fun <T> JsonElement.parseTo(type: Type): T = gson.fromJson(this, type)

fun Any.toJson(): String = gson.toJson(this)
