/*
 * Binds search filter and profile screen callbacks to function types. The filter callback replaces
 * the filter list with the single item it is given. The profile callback runs with a UI model. It
 * wires the toolbar buttons, sets the compose content, subscribes to the favorite flags and
 * launches the toolbar update. It then records a page view whose properties come from the model
 * and the favorite checkbox.
 */
package com.jalroro.kakaowork.ui.web

import android.animation.LayoutTransition
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityInitView5
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityInitView7
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityLambda12
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityLambda13
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityLambda14
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityLambda15
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityLambda16
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityObserver
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityUpdateToolbar
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda26 (fragment: SearchResultFragment): (SearchFilterItem) -> Unit = {
    fragment.filterAdapter.apply {
        // Clearing and then adding one item leaves exactly one entry, and notifyDataSetChanged
        // redraws the whole list because no per-item change is reported.
        items.clear()
        items.addAll(listOf(it))
        notifyDataSetChanged()
    }
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda26 (activity: ProfileActivity): (ProfileViewModel.ProfileUiModel?) -> Unit {
    return {
        activity.profileToolbarBinding.btnClose.setOnClickListener(ProfileActivityLambda12(activity))

        // The settings button is hidden, but it still gets a click listener below.
        activity.profileToolbarBinding.btnSetting.isVisible = false
        activity.profileToolbarBinding.btnShareLink.setOnClickListener(ProfileActivityLambda13(activity))
        activity.profileToolbarBinding.btnSetting.setOnClickListener(ProfileActivityLambda14(activity))
        activity.profileToolbarBinding.cbFavorite.setOnClickListener(ProfileActivityLambda15(activity))

        // rootView is the top of the hierarchy that holds the status view, so CHANGING animations
        // are enabled for that whole root and not only for the status view.
        val rootView = activity.profileToolbarBinding.profileUserStatusView.rootView as ViewGroup
        rootView.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        activity.binding.composeView.setContent(
            ProfileActivityInitView5(activity)
        )

        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        activity.viewModel._showFavorite.observe(activity, ProfileActivityObserver(ProfileActivityLambda16(activity, 0)))

        // Collection runs only while the activity is at least STARTED and resumes when it gets
        // there again; launchIn ties the job to the activity's lifecycle scope.
        activity.viewModel.favoriteChecked
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .onEach(ProfileActivityInitView7(activity)).launchIn(activity.lifecycleScope)

        // A null UI model throws here, before the analytics below read its fields.
        activity.lifecycleScope.launch(block = ProfileActivityUpdateToolbar(it = it!!, activity = activity))

        val checked = activity.profileToolbarBinding.cbFavorite.isChecked
        // member_type tells the user's own profile from other members' profiles, and item_type
        // compares the profile's space id with the viewer's space id.
        val props = mapOf("member_type" to if (it.isMyProfile) "나" else "멤버",
            "item_type" to if (it.space.id == it.me.spaceId) "동일" else "타",
            "favorite" to if (checked) "on" else "off")
        val logBuilder = Analytics.tiaraTracker.trackPage("프로필")
        logBuilder.customProps(props)
        logBuilder.track()
    }
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda26 (function: Function1<Int, Unit>): (Int) -> Unit = {
    function(it)
}
