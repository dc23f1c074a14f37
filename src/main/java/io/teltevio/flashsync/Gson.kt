/*
 * Shared Gson that sends InstructionData through InstructionDeserializer; the registration matches
 * that exact type only.
 */
package io.teltevio.flashsync

import com.google.gson.Gson
import com.google.gson.GsonBuilder

val GSON: Gson = GsonBuilder().apply {
    registerTypeAdapter(InstructionData::class.java, InstructionDeserializer())
}.create()
