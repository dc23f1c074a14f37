/*
 * Turns workboard filter screen events into actions on the owning activity: query text, a
 * selection returned as the result, a limit toast, or closing. Being a function type, an instance
 * can be passed anywhere a (WorkboardFilterViewEvent) -> Unit handler is expected.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer.adapter

import android.app.Activity
import android.content.Intent

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterActivity
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewEvent

import com.jalroro.kakaowork.common.util.showToast

class WorkboardFilterEventLambda(private val activity: WorkboardFilterActivity) :
    (WorkboardFilterViewEvent) -> Unit {

    override fun invoke(event: WorkboardFilterViewEvent) {
        when (event) {
            is WorkboardFilterViewEvent.QueryChanged -> activity.viewModel._query.value = event.query

            is WorkboardFilterViewEvent.Selected -> {
                // The chosen board is wrapped in a one-element list under "SELECTED" with
                // RESULT_OK, and it must be set before finish so the caller receives it.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putParcelableArrayListExtra(
                        "SELECTED",
                        arrayListOf(event.board)
                    )
                )
                activity.finish()
            }
            is WorkboardFilterViewEvent.LimitToggle -> showToast(
                activity,
                activity.getString(R.string.alert_forward_limit, event.limit)
            )
            // Close goes through the normal back handling instead of finishing directly.
            WorkboardFilterViewEvent.Close -> activity.onBackPressed()
        }
    }
}
