/*
 * Runs one of three callbacks against a captured activity, chosen by classId. Case 0 releases a
 * media picker's gatekeeper. Case 1 finishes a secret chat notice screen. Any other id inflates
 * the user filter picker layout and builds its view binding. The activity must be the subclass
 * that the chosen case casts to, or invoke throws ClassCastException. The binding path checks
 * required child views one at a time, in a fixed order. It stops at the first one absent and
 * reports it by resource name.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ExternalEmptyViewBinding
import com.jalroro.kakaowork.databinding.UserFilterPickerActivityBinding
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteNoticeActivity
import com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerActivity
import com.jalroro.kakaowork.widget.SearchView

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda1(val activity: BaseActivity, val classId: Int) :
    () -> Any? {
  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        (activity as MediaPickerActivity).gatekeeper.leaveUnlocked()
        return Unit
      }
      1 -> {
        (activity as SecretConvoDeleteNoticeActivity).finish()
        return Unit
      }
      else -> {
        val filterActivity = activity as UserFilterPickerActivity
        val view = filterActivity.layoutInflater.inflate(R.layout.user_filter_picker_activity, null, false)
        // missingId is moved forward before each lookup. Whichever lookup first returns null
        // leaves its own ID here for the message below. For example, if everything up to rv exists
        // but rv_selected_item does not, the exception names rv_selected_item.
        var missingId = R.id.app_bar
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar)
        if (appBar != null) {
          missingId = R.id.btn_confirm
          val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.btn_confirm)
          if (confirmButton != null) {
            missingId = R.id.btn_my_profile_share
            // This button and the content frame below must exist for binding to succeed. They are
            // only checked for presence, not passed to the binding constructor.
            if (ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_my_profile_share) != null) {
              missingId = R.id.content
              if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.content) != null) {
                missingId = R.id.layout_external_empty_view
                val emptyView = ViewBindings.findChildViewById<View>(view, R.id.layout_external_empty_view)
                if (emptyView != null) {
                  // The nested empty-view layout is bound from the found child before the lookups
                  // continue to the lists.
                  ExternalEmptyViewBinding.bind(emptyView)
                  missingId = R.id.rv
                  val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
                  if (list != null) {
                    missingId = R.id.rv_selected_item
                    val selectedList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_selected_item)
                    if (selectedList != null) {
                      missingId = R.id.search_view
                      val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
                      if (searchView != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                          missingId = R.id.tv_count
                          val countText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_count)
                          if (countText != null) {
                            missingId = R.id.tv_title
                            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                            if (titleText != null) {
                              // The constructor takes the root first, then the found views in this
                              // order. The root is cast to CoordinatorLayout, so a different root
                              // type throws ClassCastException.
                              return UserFilterPickerActivityBinding(view as CoordinatorLayout,
                                  appBar, confirmButton, list, selectedList, searchView, toolbar,
                                  countText, titleText)
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // This is only reached when a lookup failed. It throws NullPointerException with the
        // absent view's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }
}
