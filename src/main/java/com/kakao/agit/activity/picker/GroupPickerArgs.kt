package com.kakao.agit.activity.picker

/** What GroupPickerActivity hands its view model: the screen's title, its mode (2: search one board) and the category. */
class GroupPickerArgs(val title: String?, val type: Int, val categoryId: Long)
