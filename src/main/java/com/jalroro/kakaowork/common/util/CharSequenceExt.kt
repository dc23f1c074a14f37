package com.jalroro.kakaowork.common.util

import android.text.SpannableString

/** 직전에 찾은 (위치, 키워드) 바로 뒤부터 [strings] 중 가장 먼저 등장하는 키워드를 찾는 함수를 만든다. */
internal fun SpannableString.findNextAnyOf(strings: Collection<String>, ignoreCase: Boolean): (Pair<Int, String>) -> Pair<Int, String>? =
    { (index, string) -> findAnyOf(strings, index + string.length, ignoreCase) }
