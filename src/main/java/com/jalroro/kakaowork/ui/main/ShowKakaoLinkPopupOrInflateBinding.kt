/*
 * When invoked, either shows the Kakao link popup on MainActivity for classId 0 and returns Unit,
 * or, for any other id, inflates and returns a ConvoInfoActivityBinding from ConvoInfoActivity's
 * layout inflater. A held activity of the wrong subclass throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.databinding.ConvoInfoActivityBinding
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.conversation.convoinfo.ConvoInfoActivity

public final class ShowKakaoLinkPopupOrInflateBinding(
    public val activity: BaseActivity,
    public val classId: Int
) : () -> Any {
    public override fun invoke(): Any {
        when (classId) {
            0 -> {
                (activity as MainActivity).showKakaoLinkPopup()
                return Unit
            }
            else -> {
                return ConvoInfoActivityBinding.inflate((activity as ConvoInfoActivity).layoutInflater)
            }
        }
    }
}
