/*
 * Extends the user item view model, built with true, so that after the base rendering it also
 * records whether the rendered user is a bot.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewmodel

import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel

class ConvoUserItemViewModel : UserItemViewModel(true) {
    var isBot = false

    override fun renderUser(user: User, space: Space) {
        super.renderUser(user, space)
        isBot = user.isBot
    }
}
