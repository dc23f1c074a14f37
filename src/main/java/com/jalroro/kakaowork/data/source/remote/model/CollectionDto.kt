/*
 * Models one search-result collection read from JSON and builds a decrypted copy of it. decrypt
 * rebuilds the collection field by field and passes the same MySecretGarden to each conversation
 * or message item. CompoundSearchResp.decrypt calls it once per collection.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.source.remote.model.search.GroupCount
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import timber.log.Timber

data class CollectionDto(
    @JsonProperty("collection_type")
    val collectionType: String,
    @JsonProperty("count")
    val count: Int,
    @JsonProperty("cursor")
    val cursor: String?,
    @JsonProperty("keyword")
    val keyword: String,
    @JsonProperty("items")
    val items: List<SearchObjDto>,
    @JsonProperty("highlights")
    val highlights: List<HighlightDto>,
    @JsonProperty("group_counts")
    val groupCounts: List<GroupCount>
) : DecryptAble {
    /**
     * Returns a new instance and leaves the receiver unchanged. count, highlights and groupCounts
     * are copied as they are, so they do not reflect any items dropped below.
     */
    override fun decrypt(mySecretGarden: MySecretGarden): CollectionDto {
        return CollectionDto(
            collectionType = collectionType,
            count = count,
            cursor = cursor,
            keyword = keyword,
            items = items.mapNotNull { searchObjDto ->
                when(val item = searchObjDto.item) {
                    is SearchItemConvoDto -> {
                        searchObjDto.copy(
                            item = item.decrypt(mySecretGarden = mySecretGarden)
                        )
                    }
                    is SearchItemMessageDto -> {
                        // A message that fails to decrypt is logged as a warning and left out, so
                        // one bad message does not fail the whole collection. Conversation
                        // decryption has no such guard, and its exceptions propagate.
                        try {
                            searchObjDto.copy(
                                item = item.decrypt(mySecretGarden = mySecretGarden)
                            )
                        } catch (e: Throwable) {
                            Timber.w(e)
                            null
                        }
                    }
                    else -> {
                        // Items of any other type pass through without decryption.
                        searchObjDto
                    }
                }
            },
            highlights = highlights,
            groupCounts = groupCounts
        )
    }
}
