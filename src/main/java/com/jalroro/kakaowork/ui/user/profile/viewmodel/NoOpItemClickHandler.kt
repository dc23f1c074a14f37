/*
 * Click handler for value items that does nothing when clicked.
 */
package com.jalroro.kakaowork.ui.user.profile.viewmodel

import com.jalroro.kakaowork.ui.user.profile.item.ValueItem

object NoOpItemClickHandler : Function1<ValueItem, Unit> {
    override fun invoke(item: ValueItem) {
    }
}
