package com.kakao.emoticon.cache

/** Names one cached emoticon resource within its item's cache folder. */
data class Key(val value: String)
