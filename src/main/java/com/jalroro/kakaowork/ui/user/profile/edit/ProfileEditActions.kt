/*
 * Inflates the profile edit layout and assembles its view binding by hand, or, for the board home
 * screen, records a page view and opens the side drawer. The result is typed as Any, so each
 * caller casts it to what it expects. ProfileEditActivity lazily casts the result to
 * ProfileEditActivityBinding. Every required child is looked up by id before the binding is built,
 * so a missing view fails at inflation rather than on first use.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.ListSimpleItemBinding
import com.jalroro.kakaowork.databinding.ProfileEditActivityBinding
import com.jalroro.kakaowork.databinding.ProfileEditAvatarItemBinding
import com.jalroro.kakaowork.databinding.ProfileSectionHeaderItemBinding
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity

/**
 * The behaviour is chosen by the runtime type of the activity passed in, not by any argument to
 * the call.
 */
class ProfileEditActions(private val activity: AppCompatActivity) {

    // Looks up a required child view, failing the same way generated view bindings do.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * This returns a ProfileEditActivityBinding only for a ProfileEditActivity. For a
     * BoardHomeActivity it returns Unit after its side effects, and for any other activity it does
     * nothing and returns Unit, so a caller that casts to a binding must pass a
     * ProfileEditActivity.
     */
    operator fun invoke(): Any = when(activity) {
        is ProfileEditActivity -> with(activity) { layoutInflater.inflate(R.layout.profile_edit_activity, null, false).let { rootView ->
            val avatarItem = rootView.requireChild<View>(R.id.avatar_item)
            val editProfileImage = avatarItem.requireChild<ImageView>(R.id.iv_edit_profile)
            val profileImage = avatarItem.requireChild<ImageView>(R.id.iv_profile)
            // This throws ClassCastException if the avatar item's root in the layout is not a
            // ConstraintLayout.
            val avatarItemBinding = ProfileEditAvatarItemBinding(avatarItem as ConstraintLayout, editProfileImage, profileImage)
            // Headers and simple items go through their generated bind(), which checks their own
            // children in the same way.
            val birthdayHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.birthday_header))
            val birthdayItemBinding = ListSimpleItemBinding.bind(rootView.requireChild(R.id.birthday_item))
            val departmentHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.department_header))
            // RecyclerViews are passed on as plain views, with no nested binding.
            val departmentRv = rootView.requireChild<RecyclerView>(R.id.department_rv)
            val emailHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.email_header))
            val emailRv = rootView.requireChild<RecyclerView>(R.id.email_rv)
            val introductionHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.introduction_header))
            val introductionItemBinding = ListSimpleItemBinding.bind(rootView.requireChild(R.id.introduction_item))
            val locationHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.location_header))
            val locationItemBinding = ListSimpleItemBinding.bind(rootView.requireChild(R.id.location_item))
            val mobileHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.mobile_header))
            val mobileRv = rootView.requireChild<RecyclerView>(R.id.mobile_rv)
            val nameHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.name_header))
            val nameItemBinding = ListSimpleItemBinding.bind(rootView.requireChild(R.id.name_item))
            val nickNameHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.nickname_header))
            val nickNameItemBinding = ListSimpleItemBinding.bind(rootView.requireChild(R.id.nickname_item))
            val positionHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.position_header))
            val postitionItemBinding = ListSimpleItemBinding.bind(rootView.requireChild(R.id.position_item))
            val telHeaderBinding = ProfileSectionHeaderItemBinding.bind(rootView.requireChild(R.id.telephone_header))
            val telephoneRv = rootView.requireChild<RecyclerView>(R.id.telephone_rv)
            val toolbar = rootView.requireChild<Toolbar>(R.id.toolbar)
            // The arguments are positional and must follow the generated constructor's parameter
            // order. The root must be a CoordinatorLayout or the cast throws.
            val rootViewBinding = ProfileEditActivityBinding(
                rootView as CoordinatorLayout,
                avatarItemBinding,
                birthdayHeaderBinding,
                birthdayItemBinding,
                departmentHeaderBinding,
                departmentRv,
                emailHeaderBinding,
                emailRv,
                introductionHeaderBinding,
                introductionItemBinding,
                locationHeaderBinding,
                locationItemBinding,
                mobileHeaderBinding,
                mobileRv,
                nameHeaderBinding,
                nameItemBinding,
                nickNameHeaderBinding,
                nickNameItemBinding,
                positionHeaderBinding,
                postitionItemBinding,
                telHeaderBinding,
                telephoneRv,
                toolbar,
            )
            // The assembled binding becomes the value of the let block and therefore of this
            // branch.
            rootViewBinding
        } }

        is BoardHomeActivity -> with(activity) {
            // The page view is tracked before the drawer opens, on every call.
            Analytics.tiaraTracker.trackPage("워크보드_보드상세_사이드바").track()
            // This uses the board activity's own binding to open the side drawer inside its drawer
            // layout.
            activity.binding.drawerLayout.openDrawer(activity.binding.sideDrawerLayout)
            // The explicit Unit gives this branch the same result type as the else branch.
            Unit
        }

        else -> Unit
    }
}
