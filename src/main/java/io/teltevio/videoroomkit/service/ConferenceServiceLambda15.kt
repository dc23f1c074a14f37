/*
 * Two of the three bodies build view bindings by hand, and the third creates the meta channel.
 * Each binding body inflates a layout with no parent and looks up every child by id. It then
 * passes the views to the binding constructor. A missing child stops the build at that id through
 * requireChild, so no binding is made with a null field. The roots come back detached, so whoever
 * takes a binding must add its root to a parent.
 */
package io.teltevio.videoroomkit.service

import android.content.ContextWrapper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ConvoKickPickerActivityBinding
import com.jalroro.kakaowork.databinding.ProfileToolbarViewBinding
import com.jalroro.kakaowork.databinding.ProfileUserStatusViewBinding
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.widget.SearchView

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda15(val target: ContextWrapper?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val conference = target as ConferenceService
            MetaChannel(
                flashSync = conference.flashSync,
                scope = conference.scope
            )
        }
        1 -> {
            val activity = target as ConvoKickPickerActivity
            // With a null root and attachToRoot false, inflate returns the layout's own root view,
            // not attached to any parent. Layout params for that root are therefore not applied.
            val view = activity.layoutInflater.inflate(R.layout.convo_kick_picker_activity, null, false)
            val appBar = view.requireChild<AppBarLayout>(R.id.app_bar)
            val btnConfirm = view.requireChild<AppCompatTextView>(R.id.btn_confirm)
            val btnSelectAll = view.requireChild<TextView>(R.id.btn_select_all)
            // Looked up only to check that it exists. The binding has no field for it, but a
            // missing view still fails here.
            view.requireChild<LinearLayout>(R.id.participants_info_layout)
            val rv = view.requireChild<RecyclerView>(R.id.rv)
            val searchView = view.requireChild<SearchView>(R.id.search_view)
            val toolbar = view.requireChild<Toolbar>(R.id.toolbar)
            val tvCount = view.requireChild<AppCompatTextView>(R.id.tv_count)
            // The title gets the same existence check, with no binding field.
            view.requireChild<TextView>(R.id.tv_title)
            ConvoKickPickerActivityBinding(
                view as CoordinatorLayout,
                appBar, btnConfirm, btnSelectAll, rv, searchView, toolbar, tvCount
            )
        }
        else -> {
            val activity = target as ProfileActivity
            val view = activity.layoutInflater.inflate(R.layout.profile_toolbar_view, null, false)
            val btnClose = view.requireChild<AppCompatImageButton>(R.id.btn_close)
            val btnSetting = view.requireChild<AppCompatImageButton>(R.id.btn_setting)
            val btnShareLink = view.requireChild<AppCompatImageButton>(R.id.btn_share_link)
            val cbFavorite = view.requireChild<CheckBox>(R.id.cb_favorite)
            val statusView = view.requireChild<View>(R.id.profile_user_status_view)
            // The included status view is its own root, so the same ConstraintLayout is passed
            // twice: once as the root and once as the view with that id.
            val statusLayout = statusView as ConstraintLayout
            // These children are searched under the status view, not under the toolbar root.
            val currentName = statusView.requireChild<TextView>(R.id.current_name)
            val ivUserStatus = statusView.requireChild<AppCompatImageView>(R.id.iv_user_status)
            val switcher = statusView.requireChild<ViewSwitcher>(R.id.switcher)
            val workTime = statusView.requireChild<TextView>(R.id.work_time)
            val statusBinding = ProfileUserStatusViewBinding(
                statusLayout, statusLayout, currentName, ivUserStatus, switcher, workTime
            )
            // The nested status binding is passed in as a single constructor argument.
            ProfileToolbarViewBinding(
                view as ConstraintLayout,
                btnClose, btnSetting, btnShareLink, cbFavorite, statusBinding
            )
        }
    }

    // Looks up a required child view; fails with its resource name when missing.
    private inline fun <reified T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
