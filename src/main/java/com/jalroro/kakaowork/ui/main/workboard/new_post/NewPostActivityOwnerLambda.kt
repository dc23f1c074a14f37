/*
 * For kind 0 it returns the NewPostActivity target itself as the result. For any other kind it
 * asks a CertifyDeviceFragment's view model to sign out and returns Unit.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragment

// kind selects which of the merged actions runs
class NewPostActivityOwnerLambda(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as NewPostActivity
                return activity
            }
            else -> {
                val fragment = target as CertifyDeviceFragment
                fragment.viewModel.requestSignOut()
                return Unit
            }
        }
    }
}
