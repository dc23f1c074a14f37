/*
 * Room type converters that turn column text or numbers into Kotlin types and back. Every instance
 * converter parses or writes through one Jackson JsonMapper and stores objects as JSON text. The
 * static companion converters use plain comma-joined strings, enum names or epoch milliseconds
 * instead. Several pairs treat an empty string as null, so a null written by one side reads back
 * as null on the other.
 */
package com.jalroro.kakaowork.data.source.local.database

import androidx.room.TypeConverter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.MissingKotlinParameterException
import com.fasterxml.jackson.module.kotlin.readValue
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.local.database.entity.UploadedInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.e3.EmergencyV1Extra
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.user.User
import org.json.JSONArray
import java.util.Date

class NeroDatabaseConverter {
    @JvmField
    val objectMapper: JsonMapper = NeroObjectMapper.localStorageObjectMapper

    /**
     * Null is stored as an empty string rather than JSON null, and toLongList maps that empty
     * string back to null. An empty list is written as [] and reads back as an empty list.
     */
    @TypeConverter
    fun fromLongList(value: List<Long>?): String = value?.let { objectMapper.writeValueAsString(it) } ?: ""
    @TypeConverter
    fun toLongList(value: String?): List<Long>? =
        value?.takeIf { it.isNotEmpty() }?.let { objectMapper.readValue(it) }

    /**
     * Unlike fromLongList, null is handed to the mapper instead of being turned into an empty
     * string.
     */
    @TypeConverter
    fun fromAgit(value: List<AgitInfo>?): String = objectMapper.writeValueAsString(value)
    @TypeConverter
    fun toAgit(value: String?): List<AgitInfo>? = value?.let { objectMapper.readValue(it) }

    @TypeConverter
    fun toUser(value: String): User = objectMapper.readValue(value)

    @TypeConverter
    fun toSpace(value: String): SpaceDto = objectMapper.readValue(value)

    @TypeConverter
    fun toOAuthToken(value: String): OAuthTokenDto = objectMapper.readValue(value)

    @TypeConverter
    fun toJsonNode(value: String?): JsonNode? = value?.let { objectMapper.readValue(it) }

    @TypeConverter
    fun toCertifyType(value: String?): CertifyType? = value?.let { objectMapper.readValue(it) }

    @TypeConverter
    fun toUriInfo(value: String): List<UriInfo> = objectMapper.readValue(value)

    /**
     * Only MissingKotlinParameterException, raised when the JSON lacks a required GridResp
     * constructor field, falls back to GridResp.EMPTY. Malformed JSON still throws.
     */
    @TypeConverter
    fun toGrid(value: String): GridResp {
        return try {
            objectMapper.readValue(value)
        } catch (e: MissingKotlinParameterException) {
            GridResp.EMPTY
        }
    }

    /**
     * Empty or null text gives null. The text is split with org.json, and each element must be a
     * JSON object or getJSONObject throws. Each element is then reserialized and parsed by
     * Jackson; for example, [{"a":1}] yields a one-element list and [] an empty one.
     */
    @TypeConverter
    fun toBlockList(value: String?): ArrayList<ObjectNode>? {
        return value?.takeIf { it.isNotEmpty() }?.let {
            ArrayList<ObjectNode>().apply {
                val list = JSONArray(it)
                for (i in 0..list.length() - 1) {
                    val single = list.getJSONObject(i)
                    add(objectMapper.readValue(single.toString()) as ObjectNode)
                }
            }
        }
    }

    @TypeConverter
    fun fromMessagePreview(value: MessagePreviewDto?): String = value?.let {
        objectMapper.writeValueAsString(it)
    } ?: ""
    @TypeConverter
    fun toMessagePreview(value: String?): MessagePreviewDto? = value?.takeIf { it.isNotEmpty() }?.let {
        objectMapper.readValue(it)
    }

    @TypeConverter
    fun toLongText(value: String?): LongTextDto? = value?.takeIf { it.isNotEmpty() }?.let {
        objectMapper.readValue(it)
    }

    @TypeConverter
    fun toEmergencyV1Extra(value: String?) = value?.let { objectMapper.readValue<EmergencyV1Extra>(it) }

    /**
     * A null column yields an empty list, not null.
     */
    @TypeConverter
    fun toReactionCounts(value: String?) = value?.let { objectMapper.readValue<List<ReactionCount>>(it) } ?: emptyList()

    @TypeConverter
    fun toUploadedInfo(value: String?) = value?.let { objectMapper.readValue<UploadedInfoEntity>(it) }

    companion object {
        @TypeConverter
        @JvmStatic
        fun fromAccountId(accountId: AccountId): Long = accountId.value

        /**
         * Elements must not contain commas to round-trip: ["a","b"] is stored as a,b and read back
         * as ["a","b"]. Null or blank text reads back as an empty list.
         */
        @TypeConverter
        @JvmStatic
        fun fromStringList(value: List<String>?): String? = value?.joinToString(",")
        @TypeConverter
        @JvmStatic
        fun toStringList(value: String?): List<String> = value?.takeIf { it.isNotBlank() }?.split(",") ?: emptyList()

        @TypeConverter
        @JvmStatic
        fun fromConvoAlarmSound(alarmSound: AlarmSounds?) = alarmSound?.name
        /**
         * Double quotes are stripped first, so both NAME and JSON-quoted "NAME" parse. An unknown
         * name makes valueOf throw, and empty text gives null.
         */
        @TypeConverter
        @JvmStatic
        fun toConvoAlarmSound(name: String?) = name?.takeIf { it.isNotEmpty() }
            ?.let { AlarmSounds.valueOf(it.replace("\"", "")) }

        /**
         * Null is stored as DEFAULT, and toConvoBgColor likewise reads a null column as DEFAULT
         * after stripping quotes.
         */
        @TypeConverter
        @JvmStatic
        fun fromConvoBgColor(type: ConvoBgColorType?) = type?.name ?: "DEFAULT"
        @TypeConverter
        @JvmStatic
        fun toConvoBgColor(value: String?) = ConvoBgColorType.valueOf(value?.replace("\"", "") ?: "DEFAULT")

        /**
         * Stored as epoch milliseconds from Date.time, with null staying null both ways.
         */
        @TypeConverter
        @JvmStatic
        fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }
        @TypeConverter
        @JvmStatic
        fun dateToTimestamp(date: Date?): Long? = date?.time
    }
}
