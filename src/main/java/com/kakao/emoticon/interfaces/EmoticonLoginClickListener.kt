package com.kakao.emoticon.interfaces

/** Told when the emoticon keyboard's login button is tapped. */
fun interface EmoticonLoginClickListener {
    fun onLoginClick()
}
