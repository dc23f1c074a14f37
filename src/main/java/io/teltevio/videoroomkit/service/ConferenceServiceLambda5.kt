/*
 * Produces one of three values chosen by kind from the stored receiver. Kind 0 returns the
 * conference service's lifecycle scope with InternalCoroutineExceptionHandler added. Kind 1
 * inflates the owner picker layout and builds its view binding, and any other kind calls
 * leaveUnlocked on the media picker's gatekeeper and returns Unit. For the binding, required
 * children are looked up in a fixed order, and missingId is set just before each lookup, so when
 * one is absent the exception names the first missing view.
 */
package io.teltevio.videoroomkit.service

import android.content.ContextWrapper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ConvoUpdateOwnerPickerActivityBinding
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.widget.SearchView
import io.teltevio.videoroomkit.helper.InternalCoroutineExceptionHandler
import kotlinx.coroutines.plus

class ConferenceServiceLambda5(
    private val receiver: ContextWrapper,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Adding the handler keeps the scope's Job, so coroutines launched from the result
                // still end with the service's lifecycle.
                return (receiver as ConferenceService).lifecycleScope + InternalCoroutineExceptionHandler
            }
            1 -> {
                val activity = receiver as ConvoUpdateOwnerPickerActivity
                // The layout is inflated with no parent and not attached, so the caller decides
                // where the root view goes.
                val view = activity.layoutInflater.inflate(R.layout.convo_update_owner_picker_activity, null, false)
                // Tracks which required child is being looked up, for the error message.
                var missingId = R.id.app_bar
                val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar)
                if (appBar != null) {
                    missingId = R.id.btn_confirm
                    val btnConfirm = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_confirm)
                    if (btnConfirm != null) {
                        missingId = R.id.participants_info_layout
                        // This child and tv_title are only checked for presence; neither is passed
                        // to the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.participants_info_layout) != null) {
                            missingId = R.id.rv
                            val rv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
                            if (rv != null) {
                                missingId = R.id.search_view
                                val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
                                if (searchView != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                    if (toolbar != null) {
                                        missingId = R.id.tv_title
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                            // The root must be a CoordinatorLayout, or this cast
                                            // throws ClassCastException.
                                            return ConvoUpdateOwnerPickerActivityBinding(
                                                view as CoordinatorLayout,
                                                appBar,
                                                btnConfirm,
                                                rv,
                                                searchView,
                                                toolbar,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached when any lookup returned null. If only rv were absent, missingId
                // would be R.id.rv and the message would give that resource's name.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                (receiver as MediaPickerActivity).gatekeeper.leaveUnlocked()
                return Unit
            }
        }
    }
}
