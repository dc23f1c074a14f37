package com.kakao.tiara.data

/**
 * Stand-in: the action kinds the app reports.
 */
enum class ActionKind { Search, ViewSearchResults }
