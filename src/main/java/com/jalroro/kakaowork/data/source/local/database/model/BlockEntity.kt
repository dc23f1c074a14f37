/*
 * Turns a remote BlockDto into the flat BlockEntity form kept in the local database. One
 * BlockEntity has fields for every kind of block, and each field is nullable with a default of
 * null, so a block fills only the fields it uses. The companion's from copies plain fields across
 * as they are and rebuilds each nested DTO as its matching entity. Nested text and button entries
 * also store the outer block's type as parentType.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.data.source.remote.model.BlockDto

/**
 * Every parameter defaults to null, so BlockEntity() with no arguments is valid and has all fields
 * null. Equality and copy come from the data class and compare every field, including nested
 * entities and lists.
 */
data class BlockEntity (
    val type : String? = null,

    val fileName : String? = null,
    val fileSize : Long? = null,
    val fileUrl : String? = null,

    val width : Int? = null,
    val height : Int? = null,

    val text: String? = null,
    val markdown: Boolean? = null,

    val url: String? = null,
    val style: String? = null,

    val content: TextBlockEntity? = null,
    val term: String? = null,

    val accent: Boolean? = null,

    val accessory: ImageLinkBlockEntity? = null,

    val image: ImageLinkBlockEntity? = null,

    val reverse: Boolean? = null,
    val elements: List<ButtonBlockEntity>? = null,

    val emoticonId : String? = null,
    val emotionType: Int? = null,
    val emoticonVer: Int? = null,
    val emoticonResId: Int? = null,

    val feedData: FeedBlockEntity? = null,
    val feedType: String? = null,

    val actionName: String? = null,
    val actionType: String? = null,
    val value: String? = null,

    val name: String? = null,
    val required: Boolean? = null,
    val hint: String? = null,
    val options: List<OptionBlockEntity>? = null,
    val id: Long? = null,

    val secretVersion: Int? = null,
    val accessKey: String? = null,
) {

    companion object {
        /**
         * Each nested DTO goes through ?.let or ?.map. A missing nested part therefore stays null
         * instead of becoming an empty entity, and an empty list stays an empty list.
         */
        fun from(dto: BlockDto) =
            BlockEntity(
                type = dto.type,
                fileName = dto.fileName,
                fileSize = dto.fileSize,
                fileUrl = dto.fileUrl,
                width = dto.width,
                height = dto.height,
                text = dto.text,
                markdown = dto.markdown,
                url = dto.url,
                style = dto.style,
                content = dto.content?.let {
                    // parentType is set from dto.type, the outer block's type, not from the
                    // content's own type. The text entity keeps both.
                    TextBlockEntity(
                        type = it.type,
                        text = it.text,
                        markdown = it.markdown,
                        parentType = dto.type
                    )
                },
                term = dto.term,
                accent = dto.accent,
                accessory = dto.accessory?.let {
                    // accessory and image use the same four-field copy (type, url, width, height)
                    // into ImageLinkBlockEntity.
                    ImageLinkBlockEntity(
                        type = it.type,
                        url = it.url,
                        width = it.width,
                        height = it.height
                    )
                },
                image = dto.image?.let {
                    ImageLinkBlockEntity(
                        type = it.type,
                        url = it.url,
                        width = it.width,
                        height = it.height
                    )
                },
                reverse = dto.reverse,
                elements = dto.elements?.map {
                    // The button DTO's value field is stored as actionValue. The block-level value
                    // field below keeps its own name.
                    ButtonBlockEntity(
                        actionName = it.actionName,
                        actionType = it.actionType,
                        actionValue = it.value,
                        type = it.type,
                        text = it.text,
                        style = it.style,
                        parentType = dto.type
                    )
                },
                emoticonId = dto.emoticonId,
                emotionType = dto.emotionType,
                emoticonVer = dto.emoticonVer,
                emoticonResId = dto.emoticonResId,
                feedData = dto.feedData?.let { feedDataDto ->
                    FeedBlockEntity(
                        user = feedDataDto.user?.let {
                            // Only the user's id and name are copied into SimpleUserEntity.
                            SimpleUserEntity(
                                id = it.id,
                                name = it.name
                            )
                        },
                        users = feedDataDto.users?.map {
                            // The user list becomes a map keyed by id. If two users share an id,
                            // toMap keeps the later name: [(1,"a"),(1,"b")] gives {1="b"}.
                            it.id to it.name
                        }?.toMap()
                    )
                },
                feedType = dto.feedType,
                actionName = dto.actionName,
                actionType = dto.actionType,
                value = dto.value,
                name = dto.name,
                required = dto.required,
                hint = dto.hint,
                options = dto.options?.map {
                    // Each option keeps only its value and text.
                    OptionBlockEntity(
                        value = it.value,
                        text = it.text
                    )
                },
                id = dto.id,

                secretVersion = dto.secretVersion,
                accessKey = dto.accessKey
            )
    }
}
