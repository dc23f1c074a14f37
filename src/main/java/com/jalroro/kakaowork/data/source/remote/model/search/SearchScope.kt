/*
 * Search categories, each mapped to a string name, with two fixed scope orders.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

enum class SearchScope(val value: String) {
    USER("members"),
    CONVO("conversations"),
    FILE("attachments"),
    MESSAGE("messages"),
    ALL("all"),
    BOARD("board"),
    POST("post"),
    NONE("none");

    companion object {
        /**
         * Both orders omit ALL and NONE; the convo order starts with CONVO and puts USER last.
         */
        val searchOrder = listOf(USER, CONVO, MESSAGE, BOARD, POST, FILE)
        val searchOrderForConvo = listOf(CONVO, MESSAGE, BOARD, POST, FILE, USER)
    }
}
