/*
 * Models message blocks received as JSON, mapping each object's "type" string to one Kotlin class
 * through Jackson polymorphic deserialization. The blocks fall into three sealed families: Normal
 * for files, media, feeds and emoticons, Custom for text and layout elements such as buttons and
 * sections, and Modal for form fields. Unknown catches any unrecognized type. Downloadable gathers
 * the file fields shared by File, Image and Video, and Inlines carries styled text runs for Text
 * and Label. Image also serves as an item of ImageBundle, where a second type mapping sets it
 * against ImageId.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.block

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ButtonBlockStyle
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ClickAction
import com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed.ConversationFeed
import com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed.FeedType
import com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed.SimpleUser

/**
 * Jackson reads the "type" property to pick the subclass from the table below, and falls back to
 * Unknown when the id is missing or not listed. The type id is not passed to the chosen class by
 * default, so each subclass's own `type` field keeps its constructor default.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = Block.Unknown::class)
@JsonSubTypes(
    JsonSubTypes.Type(name = "file", value = Block.Normal.File::class),
    JsonSubTypes.Type(name = "image", value = Block.Normal.Image::class),
    JsonSubTypes.Type(name = "image_bundle", value = Block.Normal.ImageBundle::class),
    JsonSubTypes.Type(name = "video", value = Block.Normal.Video::class),
    JsonSubTypes.Type(name = "feed", value = Block.Normal.Feed::class),
    JsonSubTypes.Type(name = "emoticon", value = Block.Normal.Emoticon::class),

    JsonSubTypes.Type(name = "text", value = Block.Custom.Text::class),
    JsonSubTypes.Type(name = "image_link", value = Block.Custom.ImageLink::class),
    JsonSubTypes.Type(name = "button", value = Block.Custom.Button::class),
    JsonSubTypes.Type(name = "divider", value = Block.Custom.Divider::class),
    JsonSubTypes.Type(name = "header", value = Block.Custom.Header::class),
    JsonSubTypes.Type(name = "description", value = Block.Custom.Description::class),
    JsonSubTypes.Type(name = "section", value = Block.Custom.Section::class),
    JsonSubTypes.Type(name = "context", value = Block.Custom.Context::class),
    JsonSubTypes.Type(name = "action", value = Block.Custom.Action::class),

    JsonSubTypes.Type(name = "select", value = Block.Modal.Select::class),
    JsonSubTypes.Type(name = "input", value = Block.Modal.Input::class),
    JsonSubTypes.Type(name = "label", value = Block.Modal.Label::class)
)
sealed class Block {
    @Suppress("unused")
    sealed class Normal : Block() {
        /**
         * A file attachment. `extension` is ignored by Jackson and derived from fileName, using
         * the text after the last dot: "report.pdf" gives "pdf", "a.tar.gz" gives "gz", and
         * "README" gives "" because there is no dot.
         */
        data class File(
            val type: String = "file",
            @JsonProperty("file_name") override val fileName: String = "",
            @JsonProperty("file_size") override val fileSize: Long = 0L,
            @JsonProperty("file_url") override val fileUrl: String = "",
            @JsonProperty("id") override val id: Long = 0L,
            @JsonProperty("access_key") override val accessKey: String = "",
            @JsonProperty("version") val version: Int = 1,
            @JsonIgnore val extension: String = fileName.substringAfterLast('.', ""),
        ) : Normal(), Downloadable

        /**
         * The explicit type name matches the "image" id that ImageBlockBase uses, so the same
         * class resolves both as a top-level block and as an ImageBundle item. Width and height
         * accept either the plain key or the "x-kw-" alias, and become 0 when neither is present.
         */
        @JsonTypeName("image")
        data class Image(
            val type: String = "image",
            @JsonProperty("file_name") override val fileName: String = "",
            @JsonProperty("file_size") override val fileSize: Long = 0L,
            @JsonProperty("file_url") override val fileUrl: String = "",
            @JsonProperty("id") override val id: Long = 0L,
            @JsonProperty("access_key") override val accessKey: String = "",
            @JsonProperty(value = "width")
            @JsonAlias("x-kw-width")
            val width: Int = 0,
            @JsonProperty(value = "height")
            @JsonAlias("x-kw-height")
            val height: Int = 0,
            @JsonProperty("version") val version: Int = 1,
            @JsonIgnore val extension: String = fileName.substringAfterLast('.', "")
        ) : Normal(), Normal.ImageBlockBase, Downloadable

        /**
         * thumbnail, duration and rotation have no defaults, unlike the other fields, so they are
         * not filled in when the JSON omits them. The thumbnail is read as a nested Image.
         */
        data class Video(
            val type: String = "video",
            @JsonProperty(value = "file_name") override val fileName: String = "",
            @JsonProperty(value = "file_size") override val fileSize: Long = 0L,
            @JsonProperty(value = "file_url") override val fileUrl: String = "",
            @JsonProperty(value = "id") override val id: Long = 0L,
            @JsonProperty(value = "access_key") override val accessKey: String = "",
            @JsonProperty(value = "thumbnail") val thumbnail: Image,
            @JsonProperty(value = "duration") val duration: Int,
            @JsonProperty(value = "rotation") val rotation: Int,
            @JsonProperty("version") val version: Int = 1,
            @JsonIgnore val extension: String = fileName.substringAfterLast('.', ""),
        ) : Normal(), Downloadable

        /**
         * Callers read the flattened fields; feedData is private. Each flattened field defaults to
         * the matching part of feed_data. A top-level JSON key of the same name is therefore used
         * in place of the feed_data value. When feed_data is absent, all five stay null.
         */
        data class Feed(
            val type: String = "feed",
            @JsonProperty("feed_type") val feedType: FeedType,
            @JsonProperty("feed_data") private val feedData: FeedData? = null,
            val user: SimpleUser? = feedData?.user,
            val users: List<SimpleUser>? = feedData?.users,
            val agit: List<AgitInfo>? = feedData?.agit,
            val retentionPeriod: Long? = feedData?.conversation?.retentionPeriod,
            val maxRetentionPeriod: Long? = feedData?.conversation?.maxRetentionPeriod,
        ) : Normal() {
            /**
             * The raw feed_data payload. Every part is nullable, and which parts are present
             * presumably varies with feedType. retentionPeriod and maxRetentionPeriod come from
             * its conversation entry.
             */
            data class FeedData(
                @JsonProperty("user") val user: SimpleUser?,
                @JsonProperty("users") val users: List<SimpleUser>?,
                @JsonProperty("conversation") val conversation: ConversationFeed?,
                @JsonProperty("agit") val agit: List<AgitInfo>?,
            )
        }

        /**
         * An album block. Its items are resolved through ImageBlockBase, so each entry becomes
         * either a full Image or an ImageId.
         */
        data class ImageBundle(
            val type: String = "image_bundle",
            @JsonProperty("alert_text") val alertText: String = "",
            @JsonProperty("items") val items: List<ImageBlockBase> = listOf(),
            @JsonProperty("version") val version: Int = 1,
        ) : Normal()

        /**
         * Each element's "type" decides its class: "image_id" gives ImageId, "image" gives Image,
         * and any other or absent id falls back to ImageId.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
            property = "type", defaultImpl = ImageId::class)
        @JsonSubTypes(
            JsonSubTypes.Type(name = "image_id", value = ImageId::class),
            JsonSubTypes.Type(name = "image", value = Image::class),
        )
        /**
         * Sealed marker shared only by ImageId and Image, so a `when` over ImageBundle items can
         * be exhaustive.
         */
        sealed interface ImageBlockBase

        /**
         * A reference to an image by id alone. The id defaults to 0 when absent.
         */
        data class ImageId(
            @JsonProperty(value = "id") val id: Long = 0,
        ) : ImageBlockBase

        /**
         * The JSON keys item_id, item_sub_type, item_ver and resource_id are shortened here to id,
         * subType, ver and resId.
         */
        data class Emoticon(
            val type: String = "emoticon",
            @JsonProperty(value = "item_id") val id: String = "",
            @JsonProperty(value = "item_sub_type") val subType: Int = 1,
            @JsonProperty(value = "item_ver") val ver: Int = 1,
            @JsonProperty(value = "resource_id") val resId: Int = 0
        ) : Normal()
    }

    @Suppress("unused")
    sealed class Custom : Block() {
        /**
         * A text block. The inlines runs are optional and stay null rather than empty when absent,
         * so readers must null-check them.
         */
        data class Text(
            val type: String = "text",
            @JsonProperty("text") val text: String = "",
            @JsonProperty("markdown") val markdown: Boolean = false,
            @JsonProperty("inlines") val inlines: List<Inlines>? = null,
        ) : Custom()

        /**
         * The click-related fields action, actionName, actionType and value have no defaults and
         * may be null. style falls back to ButtonBlockStyle.DEFAULT.
         */
        data class Button(
            val type: String = "button",
            @JsonProperty("action") val action: ClickAction?,
            @JsonProperty("text") val text: String = "",
            @JsonProperty("style") val style: ButtonBlockStyle = ButtonBlockStyle.DEFAULT,
            @JsonProperty("action_name") val actionName: String?,
            @JsonProperty("action_type") val actionType: String?,
            @JsonProperty("value") val value: String?,
        ) : Custom()

        /**
         * Width and height stay null when absent, whereas Image uses 0. Callers can use this to
         * tell a missing size from a zero size.
         */
        data class ImageLink(
            val type: String = "image_link",
            @JsonProperty("url") val url: String = "",
            @JsonProperty(value = "width")
            @JsonAlias("x-kw-width")
            val width: Int? = null,
            @JsonProperty(value = "height")
            @JsonAlias("x-kw-height")
            val height: Int? = null
        ) : Custom()

        /**
         * Carries nothing but its type.
         */
        data class Divider(
            val type: String = "divider",
        ) : Custom()

        /**
         * style is a free string here, not an enum, and is "" when absent.
         */
        data class Header(
            val type: String = "header",
            @JsonProperty("text") val text: String = "",
            @JsonProperty("style") val style: String = "",
        ) : Custom()

        /**
         * A term paired with its content as nested Text. When the JSON omits content, it defaults
         * to an empty Text.
         */
        data class Description(
            val type: String = "description",
            @JsonProperty("content") val content: Text = Text(),
            @JsonProperty("term") val term: String = "",
            @JsonProperty("accent") val accent: Boolean = false,
        ) : Custom()

        /**
         * accessory and clickAction have no defaults and are nullable. The JSON key "action" maps
         * to clickAction.
         */
        data class Section(
            val type: String = "section",
            @JsonProperty("content") val content: Text = Text(),
            @JsonProperty("accessory") val accessory: ImageLink?,
            @JsonProperty("action") val clickAction: ClickAction?,
        ) : Custom()

        /**
         * reverse defaults to true, not false, when absent. image defaults to an ImageLink with an
         * empty url and null size.
         */
        data class Context(
            val type: String = "context",
            @JsonProperty("content") val content: Text = Text(),
            @JsonProperty("image") val image: ImageLink = ImageLink(),
            @JsonProperty("reverse") val reverse: Boolean = true,
        ) : Custom()

        /**
         * Holds a row of buttons and defaults to an empty list.
         */
        data class Action(
            val type: String = "action",
            @JsonProperty("elements") val elements: List<Button> = listOf(),
        ) : Custom()
    }

    @Suppress("unused")
    sealed class Modal : Block() {
        /**
         * A select field. options is nullable without a default, so a missing key yields null
         * rather than an empty list. The JSON "placeholder" maps to hint.
         */
        data class Select(
            val type: String = "select",
            @JsonProperty("name") val name: String = "",
            @JsonProperty("required") val required: Boolean = false,
            @JsonProperty("options") val options: List<Options>?,
            @JsonProperty("placeholder") val hint: String = "",
        ) : Modal() {
            /**
             * One choice: value is what the field submits, text is what is shown.
             */
            data class Options(
                @JsonProperty("value") val value: String = "",
                @JsonProperty("text") val text: String = "",
            )
        }

        /**
         * A free-text form field. The JSON "placeholder" maps to hint.
         */
        data class Input(
            val type: String = "input",
            @JsonProperty("name") val name: String = "",
            @JsonProperty("required") val required: Boolean = false,
            @JsonProperty("placeholder") val hint: String = "",
        ) : Modal()

        /**
         * A label with the same text, markdown and inlines shape as Custom.Text, but placed in the
         * Modal family.
         */
        data class Label(
            val type: String = "label",
            @JsonProperty("text") val text: String = "",
            @JsonProperty("markdown") val markdown: Boolean = false,
            @JsonProperty("inlines") val inlines: List<Inlines>? = null,
        ) : Modal()
    }

    // The deserialization fallback for any unlisted or missing type id.
    data class Unknown(
        val type: String = "unknown"
    ) : Block()

    // One styled run of text. bold, italic and strike are non-null Booleans with no defaults,
    // while every other field is nullable.
    data class Inlines(
        @JsonProperty("type") val type: String?,
        @JsonProperty("text") val text: String?,
        @JsonProperty("bold") val bold: Boolean,
        @JsonProperty("italic") val italic: Boolean,
        @JsonProperty("strike") val strike: Boolean,
        @JsonProperty("color") val color: String?,
        @JsonProperty("url") val url: String?,
        @JsonProperty("ref") val ref: Ref?,
    ) {
        /**
         * Attached to a run through `ref`, it pairs a type string with a Long value.
         */
        data class Ref(
            @JsonProperty("type") val type: String,
            @JsonProperty("value") val value: Long,
        )
    }

    // The file fields shared by File, Image and Video, so download code can handle all three
    // through one type.
    interface Downloadable {
        val fileName: String
        val fileSize: Long
        val fileUrl: String
        val id: Long
        val accessKey: String
    }
}
