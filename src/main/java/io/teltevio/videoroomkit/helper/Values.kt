package io.teltevio.videoroomkit.helper

/**
 * Receiver forms of [asLong], [asInt] and [asString] in Utils.kt, for values read out of maps
 * parsed from the real-time channel.
 */
fun Any?.asLong(default: Long): Long = io.teltevio.videoroomkit.helper.asLong(default, this)

fun Any?.asInt(default: Int): Int = io.teltevio.videoroomkit.helper.asInt(default, this)

fun Any?.asString(default: String): String = io.teltevio.videoroomkit.helper.asString(this, default)
