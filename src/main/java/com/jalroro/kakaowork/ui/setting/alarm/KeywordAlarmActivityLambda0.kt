/*
 * A one-argument callback that routes by classId to four unrelated jobs and always returns Unit.
 * Id 0 handles KeywordAlarmEvent values for the keyword alarm screen: toasts, preference writes
 * keyed by the account id, and the alarm sound dialog, whose item and confirm listeners share one
 * IntRef holding the picked index. Id 1 forwards search text to the board grid view model. Id 2
 * fills a lazy grid from a list. Every other id sends a user recovery result to a navigation
 * target.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.os.Bundle
import android.text.Editable
import android.widget.Toast
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.getSoundNameId
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_manage.JoinableGridChangeBottomSheetItemsDefault1
import com.jalroro.kakaowork.ui.main.workboard.board_manage.JoinableGridChangeBottomSheetItemsDefault4
import com.jalroro.kakaowork.ui.main.workboard.board_manage.JoinableGridChangeBottomSheetItemsDefault5
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryPickDialogFragment
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryPickDialogFragmentDirections
import kotlin.jvm.internal.Ref

class KeywordAlarmActivityLambda0(val target: Any?, val classId: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (classId) {
            0 -> {
                val keywordAlarmActivity = target as KeywordAlarmActivity
                val event = arg as KeywordAlarmActivity.KeywordAlarmEvent
                when (event) {
                    is KeywordAlarmActivity.KeywordAlarmEvent.Duplicated -> {
                        Toast.makeText(keywordAlarmActivity, R.string.duplicated_keyword_msg, Toast.LENGTH_SHORT).show()
                    }
                    is KeywordAlarmActivity.KeywordAlarmEvent.KeywordAlarmsEnabled -> {
                        val viewModel = keywordAlarmActivity.viewModel
                        // The flag is stored per account id, so each account keeps its own enabled
                        // value.
                        viewModel.preferenceProvider.keywordAlarmEnabled.set(viewModel.accountId, event.enabled)
                    }
                    is KeywordAlarmActivity.KeywordAlarmEvent.AddKeywordAlarms -> {
                        val viewModel = keywordAlarmActivity.viewModel
                        val keyword = event.keyword
                        // An empty keyword is dropped here and never reaches the stored list.
                        if (keyword.length > 0) {
                            viewModel.preferenceProvider.keywordAlarms.compute(
                                viewModel.accountId,
                                KeywordAlarmViewModelLambda1(keyword, 0)
                            )
                        }
                    }
                    is KeywordAlarmActivity.KeywordAlarmEvent.SetKeywordAlarms -> {
                        val viewModel = keywordAlarmActivity.viewModel
                        // The stored list is copied, changed at one index, and the copy is handed
                        // back to compute. For example, stored ["a", "b"] with index 1 and keyword
                        // "c" gives ["a", "c"]. An index outside the list throws
                        // IndexOutOfBoundsException.
                        viewModel.preferenceProvider.keywordAlarms.compute(viewModel.accountId) {
                            it.toMutableList().apply { set(event.index, event.keyword) }
                        }
                    }
                    is KeywordAlarmActivity.KeywordAlarmEvent.DeleteKeywordAlarms -> {
                        val viewModel = keywordAlarmActivity.viewModel
                        val keyword = event.keyword
                        // Unlike the add path, no emptiness check is made on the keyword here.
                        viewModel.preferenceProvider.keywordAlarms.compute(
                            viewModel.accountId,
                            KeywordAlarmViewModelLambda0(keyword, 0)
                        )
                    }
                    is KeywordAlarmActivity.KeywordAlarmEvent.AlarmSound -> {
                        // Labels are built from AlarmSounds.values() in enum order, so dialog
                        // position i and values[i] name the same sound.
                        val values = AlarmSounds.values()
                        val intRef = Ref.IntRef()
                        // The current sound's ordinal is preselected, so pressing OK without a tap
                        // saves the same sound again.
                        intRef.element = event.sound.ordinal
                        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(keywordAlarmActivity, 0)
                        val arrayList = ArrayList<String>(values.size)
                        for (alarmSounds in values) {
                            arrayList.add(keywordAlarmActivity.getString(alarmSounds.getSoundNameId()))
                        }
                        val array = arrayList.toTypedArray()
                        // The item listener plays a preview and updates intRef. Only the positive
                        // button saves that value; the negative listener does nothing.
                        materialAlertDialogBuilder.setSingleChoiceItems(array, intRef.element, AlarmSoundItemClickListener(keywordAlarmActivity, values, intRef)).setNegativeButton(android.R.string.cancel, AlarmSoundCancelListener()).setPositiveButton(android.R.string.ok, AlarmSoundConfirmListener(keywordAlarmActivity, values, intRef)).show()
                    }
                }
            }
            1 -> {
                val boardGridListActivity = target as BoardGridListActivity
                val editable = arg as Editable?
                val viewModel = boardGridListActivity.viewModel
                // Kotlin's nullable toString turns a null Editable into the text "null", and that
                // string is sent as the query.
                val query = editable.toString()
                viewModel.onQueryChanged(query)
            }
            2 -> {
                val list = target as List<*>
                val lazyGridScope = arg as LazyGridScope
                // Each list element gets one grid cell. A null key gives position-based keys, and
                // a null span keeps the default one-cell span. Both the content type and the cell
                // content read the same list by index.
                val size = list.size
                @Suppress("UNCHECKED_CAST")
                lazyGridScope.items(
                    size,
                    null,
                    null,
                    JoinableGridChangeBottomSheetItemsDefault4(list, JoinableGridChangeBottomSheetItemsDefault1.INSTANCE),
                    composableLambdaInstance(699646206, true, JoinableGridChangeBottomSheetItemsDefault5(list))
                        as @Composable LazyGridItemScope.(Int) -> Unit
                )
            }
            else -> {
                val fragment: Fragment = target as RequestUserRecoveryPickDialogFragment
                val pair = arg as Pair<*, *>
                val users = pair.first as List<*>
                // toInt truncates the number, so 2.9 becomes 2.
                val intValue = (pair.second as Number).toInt()
                // With no users, navigation goes through action_replace_spkb. The hosting activity
                // is finished even when that action is not found.
                if (users.isEmpty()) {
                    val findNavController = fragment.findNavController()
                    val bundle = Bundle()
                    val action = findNavController.currentDestination?.getAction(R.id.action_replace_spkb)
                    // Navigate only when the action leads somewhere other than the current destination.
                    if (action != null) {
                        val currentDestination2 = findNavController.currentDestination
                        if (currentDestination2 == null || currentDestination2.id != action.destinationId) {
                            findNavController.navigate(R.id.action_replace_spkb, bundle)
                        }
                    }
                    fragment.activity?.finish()
                } else {
                    val findNavController = fragment.findNavController()
                    // Only the first user's display name is passed on, together with the number
                    // from the pair.
                    val displayName = (users.first() as User).displayName
                    MediaStoreUtil.safeNavigate(
                        findNavController,
                        RequestUserRecoveryPickDialogFragmentDirections.actionApprovalWaiting(displayName, intValue)
                    )
                }
            }
        }
        // Every branch ends here, so callers always receive Unit.
        return Unit
    }
}
