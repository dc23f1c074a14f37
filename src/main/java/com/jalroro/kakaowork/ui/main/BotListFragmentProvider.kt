package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.ui.main.bot.BotListFragment

// Shared lambda class: id 0 creates the fragment, any other id is a no-op lambda.
class BotListFragmentProvider(private val classId: Int) : () -> Any {
    /**
     * The result is typed Any, so callers must check for a Fragment before casting.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> BotListFragment()
            else -> Unit
        }
    }
}
