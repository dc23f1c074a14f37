/*
 * Decodes InstructionData by reading instruction.header.type from the wrapping JSON object. It
 * then hands the matching part to the shared GSON instance with a concrete type token. A missing
 * field or a non-object value makes the get or as* calls throw, and an unknown type throws
 * IllegalStateException.
 */
package io.teltevio.flashsync

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class InstructionDeserializer : JsonDeserializer<InstructionData> {
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): InstructionData {
        val instruction = json.asJsonObject.get("instruction").asJsonObject
        val header = instruction.get("header").asJsonObject
        val body = instruction.get("body").asJsonObject
        val data = body.get("data")

        return when (header.get("type").asString) {
            "Vendor.Teltevio.FlashSync.ListenTopic" -> {
                // A data.object.type of "order" selects ListenTopic<TopicInfo>; anything else,
                // including a missing type, decodes as ListenTopic<Chat>.
                when(data.asJsonObject.get("object").asJsonObject.get("type")?.asString) {
                    "order" -> GSON.fromJson(
                        data,
                        object : TypeToken<ListenTopic<out TopicInfo>>() {}.type
                    )
                    else -> GSON.fromJson(data, object : TypeToken<ListenTopic<out Chat>>() {}.type)
                }
            }

            "Vendor.Teltevio.FlashSync.UpdateData" -> {
                GSON.fromJson(data, object : TypeToken<UpdateData>() {}.type)
            }

            "System.Heartbeat" -> { GSON.fromJson(body, object: TypeToken<UpdateData>() {}.type) }

            else -> throw IllegalStateException("Not Found Instruction Type : ${header.get("type").asString}")
        }
    }
}
