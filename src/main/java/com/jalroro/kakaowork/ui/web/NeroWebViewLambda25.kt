/*
 * Bridges the search and profile screens to plain function types. One pushes a query string into
 * the search view model, and a null query throws at the !!. Another forwards a string callback.
 * The third handles the profile call button: it merges mobile and landline numbers, dials directly
 * when there is exactly one, and otherwise opens a bottom sheet that lists them.
 */
package com.jalroro.kakaowork.ui.web

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.databinding.BottomSheetWithTitleBinding
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.CallListAdapter
import com.jalroro.kakaowork.ui.user.profile.viewer.CallListBottomSheetFactory
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.widget.recyclerview.decoration.LastIndexVerticalSpaceDecoration
import kotlin.jvm.functions.Function1

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda25 (fragment: SearchResultFragment): (String?) -> Unit = {
    fragment.viewModel._queryStr.value = it!!
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda25 (function: Function1<String, Unit>): (String) -> Unit = {
    function(it)
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda25 (activity: ProfileActivity): (ProfileDto) -> Unit {
    return { it ->
        Analytics.event("프로필", "전화 걸기 클릭", null)
        // Mobile numbers come before landline numbers, so one mobile and two landlines give three
        // entries with the mobile first.
        val list = it.mobiles + it.tels

        // An empty list does nothing and shows no message.
        if (list.isNotEmpty()) {
            if (list.size == 1) {
                // The helper reports whether any app could handle the dial intent; on false, a
                // toast says no default app was found.
                startActivity(
                    activity,
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:${list[0]}"))
                ).let { isSuccess ->
                    if (!isSuccess) Toast.makeText(activity, R.string.not_found_default_app_msg, Toast.LENGTH_SHORT).show()
                }
            } else {
                val adapter = CallListBottomSheetFactory(list)
                val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheet).apply {
                    val binding = BottomSheetWithTitleBinding.inflate(LayoutInflater.from(activity))
                    this.setContentView(binding.root)
                    // The parent of the sheet content is the container that holds the bottom sheet
                    // behavior, so the behavior is looked up there.
                    val bottomSheetBehavior = (binding.root.parent as View)?.let { BottomSheetBehavior.from(it) }
                    // 370 dp converted with the system display density; a density of 3.0 gives
                    // 1110 pixels.
                    bottomSheetBehavior?.peekHeight = (370f * Resources.getSystem().displayMetrics.density).toInt()
                    binding.tvTitle.setText(R.string.btn_make_a_call)
                    binding.divider.visibility = View.VISIBLE

                    with(binding.rv) {
                        layoutManager = LinearLayoutManager(activity)
                        addItemDecoration(
                            LastIndexVerticalSpaceDecoration(
                                activity.resources.getDimensionPixelOffset(R.dimen.vertical_last_space_bottomsheet)
                            )
                        )
                        // The adapter gets the dialog itself along with the factory built from the
                        // number list.
                        this.adapter = CallListAdapter(adapter, this@apply)
                    }
                }
                bottomSheetDialog.show()
            }
        }
    }
}
