package io.teltevio.videoroomkit.helper

/**
 * Receiver forms of [asLong], [asInt] and [asString] in Utils.kt, for values read out of maps
 * parsed from the real-time channel.
 */
fun Any?.asLong(default: Long): Long = asLong(default, this)

fun Any?.asInt(default: Int): Int = asInt(default, this)

fun Any?.asString(default: String): String = asString(this, default)
