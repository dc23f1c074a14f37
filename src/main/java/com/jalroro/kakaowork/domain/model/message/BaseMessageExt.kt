/*
 * Extension queries that read a message's first block, text fields and reactions to decide how it
 * is shown, previewed and whether it can be replied to. Block checks look only at the first block,
 * and some checks branch on the concrete subtype, Message or SendMessage.
 */
package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.block.BlockType
import com.jalroro.kakaowork.domain.model.message.block.normal.EmoticonBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.FileBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock

/**
 * When other is null, this is true only if this message's reactions are also null.
 */
fun BaseMessage.hasEqualReactions(other: BaseMessage?): Boolean = this.reactions == other?.reactions

fun BaseMessage.isLongText(): Boolean = this.orgText != null
fun BaseMessage.getBlockType(): BlockType = blocks?.firstOrNull()?.type ?: BlockType.UNKNOWN
fun BaseMessage.getEmoticon(): EmoticonBlock? {
    val blockType = blocks?.firstOrNull()?.type
    // The !! runs only after blockType matched EMOTICON, which requires blocks to be non-null and
    // non-empty.
    return if (blockType == BlockType.EMOTICON) blocks!!.first() as EmoticonBlock else null
}

fun BaseMessage.getPreviewTxt(): String? =
    if (blocks?.firstOrNull()?.type == BlockType.EMOTICON) this.text else this.altText

fun BaseMessage.hasText(): Boolean {
    val hasText = !this.text.isNullOrBlank()
    // Example: text "hi" with no blocks gives true, with a first image block gives false, and
    // blank text always gives false.
    return hasText && (blocks.isNullOrEmpty() || getBlockType() == BlockType.EMOTICON)
}

fun BaseMessage.canReply(): Boolean {
    return this is Message
            && type != MessageType.NOTICE.raw
            && isDeleted.not()
            && requestId.isNotBlank() &&
            (blocks?.filter {
                when (it) {
                    is ImageBlock, is FileBlock, is EmoticonBlock -> false
                    else -> true
                }
            }.isNullOrEmpty())
}

fun BaseMessage.isFeedMsg(): Boolean = blocks?.firstOrNull()?.type == BlockType.FEED
fun BaseMessage.decryptFailed(): Boolean {
    return when (this) {
        is Message -> decryptFailed
        else -> false
    }
}

// reactions in fixed display order: 👍 👌 😍 😲 😢 😤
fun BaseMessage.getSortedReactions(): List<Pair<String, List<Long>>>? {
    // Null reactions give null; keys outside the six are dropped, and listed keys with no entry
    // are skipped.
    return reactions?.let {
        val sorted = ArrayList<Pair<String, List<Long>>>()
        it["\ud83d\udc4d"]?.let { users -> sorted.add(Pair("\ud83d\udc4d", users)) }
        it["\ud83d\udc4c"]?.let { users -> sorted.add(Pair("\ud83d\udc4c", users)) }
        it["\ud83d\ude0d"]?.let { users -> sorted.add(Pair("\ud83d\ude0d", users)) }
        it["\ud83d\ude32"]?.let { users -> sorted.add(Pair("\ud83d\ude32", users)) }
        it["\ud83d\ude22"]?.let { users -> sorted.add(Pair("\ud83d\ude22", users)) }
        it["\ud83d\ude24"]?.let { users -> sorted.add(Pair("\ud83d\ude24", users)) }
        sorted
    }
}

fun SendMessage.isEmoticonOnly(): Boolean {
    return if (text.isNullOrEmpty()) emoticon.isNullOrEmpty().not() else false
}


/**
 * Extension overloads resolve by the receiver's static type, so a value typed as SendMessage uses
 * the overload above, not this SendMessage branch.
 */
fun BaseMessage.isEmoticonOnly(): Boolean {
    return if (text.isNullOrEmpty()) {
        when (this) {
            is SendMessage -> emoticon != null
            else -> blocks?.firstOrNull()?.type == BlockType.EMOTICON
        }
    } else {
        false
    }
}
