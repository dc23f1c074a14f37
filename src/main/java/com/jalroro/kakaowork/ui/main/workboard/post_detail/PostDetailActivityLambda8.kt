/*
 * Click listener that switches on classId to serve four unrelated targets, casting target to the
 * type each branch needs, so a mismatched pair throws ClassCastException. 0 starts a
 * PostDetailActivity's attachment picking; 1 forwards a click to a SingleImageViewHolder; 2 logs a
 * member click and opens a redirect page for a bot or a profile otherwise. Any other value hides
 * the keyboard on RegisterSpaceKeyFragment and navigates to the space key info destination.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.databinding.RegisterSpaceKeyFragmentBinding
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.SingleImageViewHolder
import com.jalroro.kakaowork.ui.conversation.users.viewholder.ConvoUserItemViewHolder
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import io.teltevio.videoroomkit.ui.participants.HandsDownDialogLambda0
import kotlinx.coroutines.launch

class PostDetailActivityLambda8(
    target: Any,
    val classId: Int,
) : View.OnClickListener {
    val target: Any = target

    override fun onClick(v: View) {
        when (this.classId) {
            0 -> {
                val activity = this.target as PostDetailActivity
                // Runs pickAttachments in a coroutine tied to the activity's lifecycle, so the
                // coroutine is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.pickAttachments()
                }
            }
            1 -> {
                val holder = this.target as SingleImageViewHolder
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound; onClickItem receives it unchanged.
                holder.onClickItem(holder.bindingAdapterPosition)
            }
            2 -> {
                val holder = this.target as ConvoUserItemViewHolder
                // The label depends on whether the item, read as a Long, equals the foreground
                // account id: equal values, e.g. both 42, give the first label, otherwise the
                // second.
                val memberType = if ((holder._item as Number).toLong() == holder.foregroundAccountId.value) "\ub098" else "\uba64\ubc84"
                Analytics.event(
                    "\ub300\ud654\uc0c1\ub300",
                    "\uba64\ubc84 \uc544\uc774\ud15c \ud074\ub9ad",
                    mapOf("member_type" to memberType),
                )
                if (holder.user.isBot) {
                    val endPointProvider: EndPointProvider = holder.endPointProvider
                    // For a bot the target comes from the endpoint provider's cached URI; when
                    // that is null nothing is started, so the click only logs.
                    val uri: Uri? = endPointProvider.cachedHttpUri(HandsDownDialogLambda0(holder, 1))
                    if (uri != null) {
                        val intent: Intent = RedirectActivity.getIntent(holder.context, uri.toString(), holder.user.displayName)
                        startActivity(holder.context, intent)
                    }
                } else {
                    val context: Context = holder.context
                    val viewContext: Context = v.context
                    // The intent is built with the clicked view's context but started from the
                    // holder's context, passing the item as a Long and 0L.
                    context.startActivity(ProfileActivity.getIntent(viewContext, (holder._item as Number).toLong(), 0L))
                }
            }
            else -> {
                val fragment = this.target as RegisterSpaceKeyFragment
                val context: Context = fragment.requireContext()
                val binding: RegisterSpaceKeyFragmentBinding = fragment.binding
                val tvKey: View? = binding.tvKey
                // tvKey is nullable in the binding, so the keyboard is hidden only when that view
                // exists.
                if (tvKey != null) {
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(tvKey.windowToken, 0)
                }
                val bundle = Bundle()
                val rootView: CoordinatorLayout = fragment.binding.root
                val controller: NavController = Navigation.findNavController(rootView)
                // The action is looked up on the current destination; with no current destination
                // or no such action, the click does nothing beyond hiding the keyboard.
                val action: NavAction? = controller.currentDestination?.getAction(R.id.action_space_key_info)
                if (action != null) {
                    // Skip navigating when already at the action's destination.
                    val currentDestination: NavDestination? = controller.currentDestination
                    if (currentDestination == null || currentDestination.id != action.destinationId) {
                        controller.navigate(R.id.action_space_key_info, bundle)
                    }
                }
            }
        }
    }
}
