/*
 * Holds a suggested board's id, title and image URLs, read by Jackson from same-named JSON keys
 * and passed between Android components as a Parcelable.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
data class BoardSuggestDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("thumbnailUrl")
    val thumbnailUrl: String,
    @JsonProperty("backgroundImageUrl")
    val backgroundImageUrl: String
) : Parcelable
