/*
 * Runs one of four different callbacks, each casting the captured object and the argument to the
 * types it expects; a wrong type fails with ClassCastException. Id 0 feeds search paging data to
 * the fragment's adapter, and id 1 stores a conversation sort type. Id 2 builds a stable key for a
 * feed list item, and any other id handles a tap on a profile. Id 2 returns a string, and every
 * other branch returns Unit.
 */
package com.jalroro.kakaowork.ui.search.result

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileWithConvoBottomSheetFragment
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import kotlinx.coroutines.launch

// Shared lambda class: classId selects which body runs on the captured object.
class SearchResultFragmentExternalSyntheticLambda1(private val captured: Any, private val classId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                val fragment = captured as SearchResultFragment
                @Suppress("UNCHECKED_CAST")
                val data = o as PagingData<SearchResultItem>
                // submitData suspends, so it runs in a coroutine on the view lifecycle scope
                // rather than inline.
                fragment.viewLifecycleScope.launch { fragment.searchAdapter.submitData(data) }
                return Unit
            }
            1 -> {
                val fragment = captured as ConvoListFragment
                fragment.convoSortType = o as ConvoSortType
                // Invalidating the options menu makes it rebuild, so it can reflect the new sort
                // type.
                fragment.requireActivity().invalidateOptionsMenu()
                return Unit
            }
            2 -> {
                val items = captured as LazyPagingItems<*>
                val index = o as Int
                // A null entry is a slot whose post has not loaded yet.
                val dto = items.itemSnapshotList[index] as PostDto?
                if (dto != null) {
                    // For example, board id 7 with post id 42 gives Feed_7_42, and a missing post
                    // at index 3 gives FeedPlaceHolder_3.
                    return "Feed_${dto.board.id}_${dto.id}"
                }
                return "FeedPlaceHolder_$index"
            }
            else -> {
                val activity: FragmentActivity = captured as ProfileActivity
                val dto = o as ProfileDto
                Analytics.event("\ud504\ub85c\ud544", "\ud568\uaed8 \uc788\ub294 \ucc44\ud305\ubc29 \ud074\ub9ad", null)
                // Bots skip this check even when inoperative. For any other inoperative user, a
                // dialog that cannot be cancelled is shown instead of the bottom sheet, and its OK
                // button only dismisses it.
                if (dto.status == UserStatusType.INOPERATIVE && !dto.isBot) {
                    val builder = MaterialAlertDialogBuilder(activity, 0)
                    builder.setMessage(R.string.toast_msg_app_uninstalled_member_for_chat)
                    builder.setCancelable(false)
                    builder.setPositiveButton(android.R.string.ok) { _, _ -> }.show()
                } else {
                    val fragment = ProfileWithConvoBottomSheetFragment()
                    val bundle = Bundle()
                    bundle.putLong("user_id", dto.id)
                    fragment.arguments = bundle
                    fragment.show(activity.supportFragmentManager, "conversation_with_me")
                }
                return Unit
            }
        }
    }
}
