/*
 * Exposes cancelling the fragment's pending request, via its view model, as a no-argument
 * function.
 */
package io.teltevio.videoroomkit.widget

import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingFragment

class ApprovalWaitingCancelRequest(
    private val fragment: ApprovalWaitingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.cancelRequest()
    }
}
