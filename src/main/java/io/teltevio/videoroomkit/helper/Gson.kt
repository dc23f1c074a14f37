package io.teltevio.videoroomkit.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.teltevio.flashsync.InstructionData
import io.teltevio.flashsync.InstructionDeserializer

/**
 * One shared Gson for the package, with InstructionData always read through
 * InstructionDeserializer.
 */
val GSON: Gson = GsonBuilder().also {
    it.registerTypeAdapter(InstructionData::class.java, InstructionDeserializer())
}.create()

/** Reads this already parsed value again as [T], through [GSON]. */
inline fun <reified T> Any.jsonTo(): T =
    GSON.fromJson(GSON.toJson(this), object : com.google.gson.reflect.TypeToken<T>() {}.type)
