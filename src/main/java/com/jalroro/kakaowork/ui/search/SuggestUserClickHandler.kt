/*
 * Handles a tap on a suggested user, where the item is the user id as a Long, by logging it and
 * opening that user's profile. The position is ignored and search stays open.
 */
package com.jalroro.kakaowork.ui.search

import android.content.Intent
import com.jalroro.kakaowork.ui.search.item.SearchItemType
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity

class SuggestUserClickHandler(
    private val activity: SearchActivity,
) : (kotlin.Any?, kotlin.Any?) -> kotlin.Unit {
  public override fun invoke(item: kotlin.Any?, position: kotlin.Any?): kotlin.Unit {
    val userId = item as Long
    activity.sendSuggestLog(SearchItemType.USER, userId)
    val spaceId: Long? = 0L
    val intent = Intent(activity, ProfileActivity::class.java)
    intent.putExtra("user_id", userId)
    intent.putExtra("space_id", spaceId)
    activity.startActivity(intent)
  }
}
