package io.teltevio.videoroomkit.ui.conference

// Passes the speaker on only once the count has reached 3.
internal suspend fun mainSpeakerFilter(s: String, count: Int): String? {
    // A count of 2 gives null; 3 or more returns s.
    return if(count >= 3) s else null
}
