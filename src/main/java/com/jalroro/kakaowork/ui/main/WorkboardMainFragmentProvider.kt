package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.ui.main.workboard.WorkboardMainFragment

// Shared lambda class: id 0 creates the fragment, any other id is a no-op lambda.
class WorkboardMainFragmentProvider(private val classId: Int) : () -> Any {
    override fun invoke(): Any {
        // With classId 0, each call builds a new fragment; nothing is cached between calls.
        return when (classId) {
            0 -> WorkboardMainFragment()
            else -> Unit
        }
    }
}
