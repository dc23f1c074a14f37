package com.jalroro.kakaowork.data.source.remote.model.workboard

// A post reaction: value is its key in Reactions and in the reaction requests, emoji the one shown.
enum class Reaction(val value: String, val emoji: String) {
    LIKE("like", "👍"),
    DISLIKE("dislike", "😢")
}
