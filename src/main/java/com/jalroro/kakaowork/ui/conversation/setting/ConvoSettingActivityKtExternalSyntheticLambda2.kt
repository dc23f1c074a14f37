/*
 * Runs one of three unrelated jobs against an untyped target, picked by classId: clearing a
 * boolean Compose state, inflating and binding the board grid list layout, or getting the
 * AlarmManager for a calendar notification view model. Each branch casts the target to the type it
 * expects, so a target that does not match its classId fails with ClassCastException only when
 * invoked. Each branch returns something: Unit, the binding, or the service.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.AlarmManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.BoardGridListActivityBinding
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListActivity
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel
import com.jalroro.kakaowork.widget.SearchView

class ConvoSettingActivityKtExternalSyntheticLambda2(val target: Any, val classId: Int) : Function0<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (this.classId) {
            // Id 0 sets the state to false and hands back Unit as the result.
            0 -> {
                (this.target as MutableState<Boolean>).value = false
                return Unit
            }
            1 -> {
                // Inflates the board grid list layout and binds its required views.
                val activity = this.target as BoardGridListActivity
                // Inflates with no parent and without attaching, so the view belongs to no
                // hierarchy until the caller places it.
                val view = activity.layoutInflater.inflate(R.layout.board_grid_list_activity, null, false)
                // missingId moves to each id just before that view is looked up. When a lookup
                // returns null, missingId already names that view. For example, if app_toolbar is
                // absent, the error names app_toolbar.
                var missingId = R.id.app_bar
                // app_bar is only checked for presence; the binding never receives it.
                if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar) != null) {
                    missingId = R.id.app_toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.app_toolbar)
                    if (toolbar != null) {
                        missingId = R.id.compose_view
                        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_view)
                        if (composeView != null) {
                            missingId = R.id.search_view
                            val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
                            if (searchView != null) {
                                missingId = R.id.tv_count
                                val countView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_count)
                                if (countView != null) {
                                    missingId = R.id.tv_title
                                    // tv_title is also only checked for presence and is not passed
                                    // to the binding.
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                        // The root is cast to CoordinatorLayout, so a layout whose
                                        // root is another view type throws ClassCastException
                                        // here.
                                        return BoardGridListActivityBinding(view as CoordinatorLayout, toolbar, composeView, searchView, countView)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after some lookup failed. getResourceName turns the numeric id into
                // its full resource name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Any classId other than 0 and 1 lands here and reads the context from the view
                // model.
                val context = (this.target as CalendarNotificationSettingViewModel).context
                // requireNotNull throws IllegalArgumentException if the system gives back no
                // AlarmManager, so callers never receive null.
                return requireNotNull(ContextCompat.getSystemService(context, AlarmManager::class.java))
            }
        }
    }
}
