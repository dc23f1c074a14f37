package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.ui.main.workboard.AgitRedirectFragment

// Shared lambda class: id 0 creates the fragment, any other id is a no-op lambda.
class AgitRedirectFragmentProvider(private val classId: Int) : () -> Any {
    /**
     * Any other classId returns Unit rather than throwing, so a wrong id shows up only when the
     * result is cast.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> AgitRedirectFragment()
            else -> Unit
        }
    }
}
