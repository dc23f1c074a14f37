/*
 * Dispatches one callback to one of five actions chosen by classId: 0 cancels a Connection, 1
 * passes link text to a listener, 2 submits a list to an adapter, 3 shows an error view, and any
 * other value removes a phone item. Each branch casts target, and p1 where it is used, to the
 * types it needs, then returns Unit.
 */
package io.teltevio.flashsync

import com.jalroro.kakaowork.ui.conversation.modal.adapter.LabelBlockViewHolder
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import com.jalroro.kakaowork.ui.main.me.MyTabFragment
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditPhoneItem
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel

// Shared callback; classId selects which target and action it stands for.
public class ConnectionExternalSyntheticLambda2(
    private val target: Any,
    private val classId: Int,
) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p1: Any?): Any? {
    // Any classId outside 0..3 reaches the else branch, so target must then be a
    // ProfileEditSectionViewModel or the cast throws.
    when(classId) {
      0 -> {
        (target as Connection).cancel(CancellationException("implicit disconnect"))
        return Unit
      }
      1 -> {
        val text: String = p1 as String
        (target as LabelBlockViewHolder).listener.onClickLink(text)
        return Unit
      }
      2 -> {
        val list = p1 as List<Nothing>
        (target as ConvoUsersActivity).adapter.submitList(list)
        return Unit
      }
      3 -> {
        (target as MyTabFragment).showErrorView(true)
        return Unit
      }
      else -> {
        val item: ProfileEditPhoneItem = p1 as ProfileEditPhoneItem
        (target as ProfileEditSectionViewModel).removeItem(item)
        return Unit
      }
    }
  }
}
