/*
 * Runs one of two bodies chosen by classId: case 0 sends a back press to a ConvoSettingEvent, and
 * every other value builds the view binding for the board member list screen. The binding path
 * inflates the layout, then looks up each required child in a fixed order while recording the id
 * it is about to check. On the first child that is absent it throws with that id's resource name;
 * when every lookup succeeds it wraps the root and the found views in a
 * BoardMemberListActivityBinding.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.BoardMemberListActivityBinding
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListActivity
import com.jalroro.kakaowork.widget.SearchView

// classId selects which of the shared lambda bodies runs.
class ConvoSettingActivityLambda6(val target: Any?, val classId: Int) : () -> Any {

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                (target as ConvoSettingEvent).backPressed()
                // Unit is returned because invoke is declared to return a non-null Any.
                return Unit
            }
            else -> {
                // Inflates the board member list layout and binds its required views.
                val activity: Activity = target as BoardMemberListActivity
                // With a null parent and attachToRoot false, the inflated view is returned
                // unattached to any parent.
                val view = activity.layoutInflater.inflate(R.layout.board_member_list_activity, null, false)
                // missingId is moved to each id just before that id is looked up, so on failure it
                // names the view that was absent; for example, a layout lacking rv_filtered leaves
                // missingId equal to R.id.rv_filtered.
                var missingId = R.id.app_bar
                if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar) != null) {
                    missingId = R.id.app_toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.app_toolbar)
                    if (toolbar != null) {
                        missingId = R.id.rv
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
                        if (recyclerView != null) {
                            missingId = R.id.rv_filtered
                            val filteredRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_filtered)
                            if (filteredRecyclerView != null) {
                                missingId = R.id.search_view
                                val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
                                if (searchView != null) {
                                    missingId = R.id.tv_count
                                    val countView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_count)
                                    if (countView != null) {
                                        missingId = R.id.tv_title
                                        // tv_title and app_bar are only checked for presence;
                                        // neither is passed to the binding.
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                            // The root is cast to CoordinatorLayout, which throws
                                            // ClassCastException if the layout's root is any other
                                            // type.
                                            return BoardMemberListActivityBinding(
                                                view as CoordinatorLayout,
                                                toolbar, recyclerView, filteredRecyclerView, searchView, countView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some required child is absent, since the one path where all
                // lookups succeed returns above.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
