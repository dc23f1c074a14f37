/*
 * Handles a one-argument callback whose body is chosen by classId. Id 0 makes a Track follow a
 * ToggleButton's checked state. Id 1 applies a new sort order and user list to the favorites edit
 * adapter through a computed diff. Any other id wraps an edited phone number into a list for the
 * profile view model.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.KeyEvent
import android.widget.ToggleButton
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.ui.main.favorite.edit.FavoriteEditActivity
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteUserEditAdapter
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import io.teltevio.videoroomkit.tracker.Track

/**
 * Shared one-argument callback; [classId] selects which body runs for [target].
 */
class ConferenceFragmentExternalSyntheticLambda24(
    val target: KeyEvent.Callback,
    val classId: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (classId) {
            0 -> {
                val button = target as ToggleButton
                val track = arg as Track
                track.toggle(button.isChecked)
            }
            1 -> {
                val activity = target as FavoriteEditActivity
                @Suppress("UNCHECKED_CAST")
                val pair = arg as Pair<FavoriteOrderType, List<Nothing>>
                val orderType = pair.first
                val users = pair.second
                val adapter = activity.userAdapter
                // Diff the old order and users against the new ones before swapping them in
                val diffResult = DiffUtil.calculateDiff(
                    FavoriteUserEditAdapter.Companion.DiffDefault(
                        Pair(adapter.orderType, adapter.userList),
                        Pair(orderType, users)
                    )
                )
                adapter.orderType = orderType
                adapter.userList = users
                // Updates are dispatched only after the new data is stored, so rows rebound by
                // these notifications read the new list.
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            }
            else -> {
                val activity = target as ProfileEditActivity
                val tel = arg as String
                val viewModel = activity.viewModel
                // An empty string gives an empty list, which clears the numbers. Any other value
                // gives a one-item list.
                val tels = if (tel.isEmpty()) emptyList() else listOf(tel)
                viewModel.changeTel(tels)
            }
        }
    }
}
