package com.jalroro.kakaowork.ui.conversation.message.forward

@Suppress("unused")
class SearchDebounceTimeout : (String) -> Long {
    // Debounce timeout in milliseconds: none for a blank query, 300 ms otherwise
    override fun invoke(it: String): Long {
        // Whitespace-only queries count as blank too, so they skip the wait.
        return if (it.isBlank()) 0L else 300L
    }
}
