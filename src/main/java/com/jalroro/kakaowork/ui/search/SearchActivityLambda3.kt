/*
 * Holds a one-argument action dispatched by id. Id 0 deletes a recent keyword through the
 * SearchActivity view model, and 1 builds an Account from a profile. Any other id handles a
 * deep-link Uri for the sign-up fragment and returns whether the Uri was its to handle.
 */
package com.jalroro.kakaowork.ui.search

import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.start.signup.iam.IAMSignUpFragment

class SearchActivityLambda3(
    private val target: Any,
    private val id: kotlin.Int,
) : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {
  public override fun invoke(arg: kotlin.Any?): kotlin.Any? {
    when (id) {
      0 -> {
        val activity = target as SearchActivity
        val keyword = arg as String
        activity.viewModel.deleteRecentKeyword(keyword)
        return Unit
      }
      1 -> {
        val profile = target as ProfileDto
        // Returns the passed Account's copy with its first copy parameter set to a User built from
        // the profile's user.
        return (arg as Account).copy(User.Companion.from(profile.user))
      }
      else -> {
        val fragment = target as IAMSignUpFragment
        val uri = arg as Uri
        var handled = false
        // Only a matching scheme and host count as handled; any other Uri returns false and shows
        // nothing.
        if (uri.scheme == "kakaowork" && uri.host == "space") {
          try {
            val pathSegments: List<String>? = uri.pathSegments
            // An empty path gives null here and is rejected like any other first segment.
            if (pathSegments?.firstOrNull() != "new") {
              throw IllegalArgumentException("not support path")
            }
            // Required parameters are checked in this order and the first missing one throws; for
            // example, a Uri with path new and no space_id reaches the dialog only after the other
            // four reads succeed.
            val userId = uri.getQueryParameter("user_id")
                ?: throw IllegalArgumentException("empty user id")
            val refreshToken = uri.getQueryParameter("refresh_token")
                ?: throw IllegalArgumentException("empty refresh token")
            val accessToken = uri.getQueryParameter("access_token")
                ?: throw IllegalArgumentException("empty access token")
            val spaceName = uri.getQueryParameter("space_name")
                ?: throw IllegalArgumentException("empty space_name")
            val spaceId = uri.getQueryParameter("space_id")
                ?: throw IllegalArgumentException("empty space_id")
            fragment.processInputSpaceName(userId, spaceId, spaceName, accessToken, refreshToken, fragment)
          } catch (e: IllegalArgumentException) {
            // Any IllegalArgumentException from the checks, or one thrown inside
            // processInputSpaceName, shows a non-cancelable error dialog whose OK action finishes
            // the hosting activity.
            val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
            builder.setMessage(R.string.error_unknown)
            builder.setCancelable(false)
            builder.setOkButton { fragment.requireActivity().finish() }
            builder.show()
          }
          // This is set even after the error dialog is shown, so a matching scheme and host always
          // report true.
          handled = true
        }
        return handled
      }
    }
  }
}
