/*
 * Maps one message block from JSON through Jackson into a single flat record that holds the fields
 * of every block kind: file, text, emoticon, feed and action data. Nearly every field is nullable,
 * so a JSON block that carries only a few of these keys still maps. Nested parts map to their own
 * types: content, image, accessory, button elements, select options and feed data.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Width and height read either their plain key or the x-kw- prefixed alias. The emoticon fields
 * come from item_ and resource_ keys, and placeholder is stored as hint. In Kotlin code,
 * secretVersion defaults to 1 and accessKey has its own default.
 */
data class BlockDto(
    @JsonProperty("type")
    val type: String?,
    //file data
    @JsonProperty("file_name")
    val fileName: String?,
    @JsonProperty("file_size")
    val fileSize: Long?,
    @JsonProperty("file_url")
    val fileUrl: String?,
    @JsonAlias("x-kw-width")
    @JsonProperty("width")
    val width: Int?,
    @JsonAlias("x-kw-height")
    @JsonProperty("height")
    val height: Int?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("markdown")
    val markdown: Boolean?,
    @JsonProperty("url")
    val url: String?,
    @JsonProperty("style")
    val style: String?,
    @JsonProperty("content")
    val content: TextBlockDto?,
    @JsonProperty("term")
    val term: String?,
    @JsonProperty("accent")
    val accent: Boolean?,
    @JsonProperty("accessory")
    val accessory: ImageLinkBlockDto?,
    @JsonProperty("image")
    val image: ImageLinkBlockDto?,
    @JsonProperty("reverse")
    val reverse: Boolean?,
    @JsonProperty("elements")
    val elements: List<ButtonBlockDto>?,
    //emoticon data
    @JsonProperty("item_id")
    val emoticonId: String?,
    @JsonProperty("item_sub_type")
    val emotionType: Int?,
    @JsonProperty("item_ver")
    val emoticonVer: Int?,
    @JsonProperty("resource_id")
    val emoticonResId: Int?,
    //feed data
    @JsonProperty("feed_data")
    val feedData: FeedBlockDto?,
    @JsonProperty("feed_type")
    val feedType: String?,
    //Action data
    @JsonProperty("action_name")
    val actionName: String?,
    @JsonProperty("action_type")
    val actionType: String?,
    @JsonProperty("value")
    val value: String?,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("required")
    val required: Boolean?,
    @JsonProperty("placeholder")
    val hint: String?,
    @JsonProperty("options")
    val options: List<OptionBlockDto>?,
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("secret_version")
    val secretVersion: Int = 1,
    @JsonProperty("access_key")
    val accessKey: String? = ""
) {
}
