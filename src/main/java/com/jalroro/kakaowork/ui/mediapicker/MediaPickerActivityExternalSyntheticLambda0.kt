/*
 * Holds one captured target and runs one of five unrelated callbacks on it, chosen by classId.
 * Cases 0 and 1 release the gatekeeper of a media picker or document viewer activity. Case 2 fires
 * a search click handler. Case 3 inflates the reacted-user list layout and builds its view
 * binding. Any other id sends a create event to a captured event callback. The target must match
 * the type that the chosen case casts to, or invoke throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ActivityReactedUserListBinding
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.ConvoAppBarActions
import com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListActivity
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbEvent

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda0(val target: Any?, val classId: Int) :
    () -> Any? {
  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        (target as MediaPickerActivity).gatekeeper.leaveUnlocked()
        return Unit
      }
      1 -> {
        (target as DocViewerActivity).gatekeeper.leaveUnlocked()
        return Unit
      }
      2 -> {
        (target as ConvoAppBarActions).onSearchClick.invoke()
        return Unit
      }
      3 -> {
        val activity = target as ReactedUserListActivity
        val view = activity.layoutInflater.inflate(R.layout.activity_reacted_user_list, null, false)
        // missingId always holds the ID of the view being looked up, so a failed lookup leaves it
        // naming the first absent view. For example, if appbar and pager are found but
        // reaction_tabs is not, the error names reaction_tabs.
        var missingId = R.id.appbar
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) != null) {
          missingId = R.id.pager
          val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
          if (pager != null) {
            missingId = R.id.reaction_tabs
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.reaction_tabs)
            if (tabs != null) {
              missingId = R.id.toolbar
              val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
              if (toolbar != null) {
                // The root is cast to CoordinatorLayout, so a layout with another root type fails
                // with ClassCastException rather than the missing-view error.
                return ActivityReactedUserListBinding(toolbar, view as CoordinatorLayout, pager, tabs)
              }
            }
          }
        }
        // This is reached only when some lookup returned null. The view's resource name is turned
        // into a readable message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
      else -> {
        (target as (ReplaceSmsbEvent) -> Unit)(ReplaceSmsbEvent.CreateSmsb)
        return Unit
      }
    }
  }
}
