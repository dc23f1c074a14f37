/*
 * Carries a suggestion response: an optional error message, a list of Suggest items from the
 * groups_users key, and users from users_members. SuggestDeserializer builds the Suggest items.
 * The setters are private, so outside code can read these fields but cannot assign them.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.User
import com.kakao.agit.model.suggestion.Suggest
import com.kakao.agit.model.suggestion.SuggestDeserializer

@JsonInclude(JsonInclude.Include.NON_NULL)
class SuggestionResult : KeepClassFromProguard {

    @JsonProperty("error_message")
    var errorMessage: String? = null
        private set

    @JsonProperty("groups_users")
    @JsonDeserialize(using = SuggestDeserializer::class)
    var suggestList: List<Suggest>? = null
        private set
    @JsonProperty("users_members")
    var userMembers: List<User>? = null
        private set

    /**
     * Only errorMessage and suggestList appear in the text; userMembers is left out.
     */
    override fun toString(): String {
        return "SuggestionResult{" +
                "errorMessage='" + errorMessage + '\''.toString() +
                ", suggestList=" + suggestList +
                '}'.toString()
    }
}
