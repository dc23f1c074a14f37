/*
 * Dispatches one callback by classId. Id 0 shows a toast on the profile editor from a string
 * resource id, and any other id logs an analytics event and opens the search screen scoped to the
 * board passed in. The activity is typed as AppCompatActivity and cast to the concrete screen in
 * each branch.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.search.result.SearchResultType
import com.jalroro.kakaowork.common.util.showToast

// Shared callback: classId 0 shows a toast, any other id opens the board search.
class ProfileEditActivityExternalSyntheticLambda6(val activity: AppCompatActivity, val classId: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (classId) {
            0 -> {
                val profileActivity = activity as ProfileEditActivity
                // A null resource id makes the !! below throw before any toast is shown.
                val message = p0 as Int?
                profileActivity.showToast(message!!, Toast.LENGTH_SHORT)
            }
            else -> {
                val context: Context = activity as BoardHomeActivity
                val dto = p0 as BoardDetailDto
                Analytics.event(
                    "\uc6cc\ud06c\ubcf4\ub4dc_\ubcf4\ub4dc\uc0c1\uc138",
                    "\uac80\uc0c9 \ubc84\ud2bc \ud074\ub9ad", null
                )
                val type = SearchResultType.BOARD
                // Only the id, title, thumbnail and background image are carried from the board
                // details into the suggestion handed to search.
                val suggestDto = BoardSuggestDto(dto.id, dto.title, dto.thumbnailUrl, dto.backgroundImageUrl)
                // The false and null arguments take their defaults, and the search opens with the
                // BOARD result type, the WORKBOARD entry point and the board suggestion.
                context.startActivity(
                    SearchActivity.Companion.`getIntent$default`(
                        context, false, null, type, null,
                        null, SearchEntryPointType.WORKBOARD, suggestDto, 110
                    )
                )
            }
        }
    }
}
