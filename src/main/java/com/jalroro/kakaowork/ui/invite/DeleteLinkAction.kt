/*
 * A no-argument callback that asks the activity's view model to delete the invitation link.
 */
package com.jalroro.kakaowork.ui.invite

internal class DeleteLinkAction(
    private val activity: InvitationActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.deleteLink()
    }
}
