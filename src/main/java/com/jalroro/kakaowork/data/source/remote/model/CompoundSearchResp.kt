/*
 * Wraps the list of search collections from a response and decrypts them as one unit.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class CompoundSearchResp(
    @JsonProperty("collections") val collections: List<CollectionDto>
) : DecryptAble {
    /**
     * Maps each collection through CollectionDto.decrypt with the same MySecretGarden and keeps
     * their order. An exception from any collection aborts the whole result.
     */
    override fun decrypt(mySecretGarden: MySecretGarden): CompoundSearchResp {
        return CompoundSearchResp(
            collections = collections.map {
                it.decrypt(mySecretGarden = mySecretGarden)
            }
        )
    }
}
