/*
 * Turns server error codes into on-screen responses on the activity that activityTracker reports
 * as top, fetching Injector through Hilt's EntryPointAccessors on every call. handleNeroError acts
 * only on NeroError and dispatches by code on the main scope: token codes lead to
 * handleInvalidOauthToken, unsupported_version to a force-update dialog, service_unavailable to a
 * dialog with localized text, and some codes to toasts. For ip_blocked and
 * password_changed_by_admin, a logged-in user is signed out, a marker is queued in
 * pendingNeroError and the app restarts as a fresh task. A logged-out user sees a dialog instead,
 * and two mutexes drop repeats while a case is being handled.
 */
package com.jalroro.kakaowork.extension.error

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.existDlg
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.data.source.remote.model.ErrorDescriptionDto
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.widget.dialog.ForceUpdateDialogFragment
import com.jalroro.kakaowork.widget.dialog.InvalidConnectedDialogFragment
import com.jalroro.kakaowork.widget.dialog.IpBlockedDialogFragment
import com.jalroro.kakaowork.widget.dialog.PasswordChangedByAdminDialogFragment
import com.jalroro.kakaowork.widget.dialog.ServiceUnavailableDialogFragment
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.LinkedList

/**
 * Process-wide FIFO queue of markers written just before a relaunch; pollPendingNeroError removes
 * them from the head, oldest first.
 */
val pendingNeroError = LinkedList<NeroError>()

/**
 * A code of "revoked" selects the device-revoked message, and any other value, including the empty
 * string passed for invalid_token and token_expired, selects the generic message. Nothing happens
 * when the top activity is missing or is not an AppCompatActivity.
 */
fun handleInvalidOauthToken(errorCode: String) {
  EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java).activityTracker.topActivity?.let { topActivity ->
    if (topActivity is AppCompatActivity) {
      val fragmentManager = topActivity.supportFragmentManager
      // One tag both names the dialog and gates it, so a burst of token errors shows at most one
      // dialog while existDlg reports that tag.
      if (!fragmentManager.existDlg("tag_invalid_oauth_token_dlg")) {
        val textId =
            when (errorCode) {
              "revoked" -> R.string.manage_device_token_revoked
              else -> R.string.error_invalid_oauth_token
            }
        // The string resource id, not resolved text, goes under "message", so the dialog has to
        // read it as an Int.
        InvalidConnectedDialogFragment()
            .apply { arguments = bundleOf("message" to textId) }
            .show(
                fragmentManager,
                "tag_invalid_oauth_token_dlg"
            )
      }
    }
  }
}

fun handleNeroError(neroError: Throwable) {
  when (neroError) {
    is NeroError -> {
      // Work runs in a new MainScope on the main dispatcher, so the function returns at once, may
      // be called from any thread, and the UI is touched safely.
      MainScope().launch {
        // Codes not listed here reach the empty else branch and are ignored.
        when (neroError.code) {
          "invalid_token" -> handleInvalidOauthToken("")
          "token_expired" -> handleInvalidOauthToken("")
          "revoked" -> handleInvalidOauthToken("revoked")
          "unsupported_version" -> handleUnsupportedVersion()
          "service_unavailable" -> handleServiceUnavailable(neroError.description)
          "not_accessible_users" -> {
            EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java).activityTracker.topActivity?.let { topActivity ->
              if (topActivity is AppCompatActivity) {
                topActivity.showToast(R.string.alert_msg_dm_unauthorized, Toast.LENGTH_SHORT)
              }
            }
          }
          "ip_blocked" -> {
            MainScope().launch {
              // tryLock never waits: if another ip_blocked pass holds the lock, this one is
              // dropped rather than queued.
              if (handlingIpBlocked.tryLock()) {
                try {
                  val injector = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java)
                  injector.activityTracker.topActivity?.let { topActivity ->
                    if (injector.accountRepository.isLoggedIn()) {
                      injector.switchSpaceUseCase.logoutAccount()
                      // The marker is queued before the restart so that the new task can poll it
                      // and explain why the user was logged out.
                      pendingNeroError.add(NeroError("handleIpBlocked", code = "ip_blocked"))
                      // relaunch the app as a fresh task
                      val appCapContext = topActivity.applicationContext
                      val appCapContextManager = appCapContext.packageManager
                      val startupIntent =
                          appCapContext.packageName.let { appName ->
                            appCapContextManager.getLaunchIntentForPackage(appName)
                          }
                              ?: throw IllegalStateException("empty launch intent")
                      // With NEW_TASK and CLEAR_TASK together, every activity in the existing task
                      // is finished and the launch activity starts as the root of a new task.
                      startupIntent
                          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                      topActivity.startActivity(startupIntent)
                    } else if (topActivity is FragmentActivity) {
                      // showNow commits the fragment at once and uses the class name as its tag.
                      IpBlockedDialogFragment().showNow(
                          topActivity.supportFragmentManager,
                          IpBlockedDialogFragment::class.java.name
                      )
                    }
                  }
                } finally {
                  // Releasing in finally keeps a thrown exception from leaving the mutex locked,
                  // which would silently swallow every later ip_blocked.
                  handlingIpBlocked.unlock()
                }
              }
            }
          }

          "password_changed_by_admin" -> {
            MainScope().launch {
              // A separate mutex from ip_blocked, so the two cases are throttled independently of
              // each other.
              if (handlingPasswordChangedByAdmin.tryLock()) {
                try {
                  val injector = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java)
                  injector.activityTracker.topActivity?.let { topActivity ->
                    if (injector.accountRepository.isLoggedIn()) {
                      // This path calls accountRepository.signOut, whereas ip_blocked logs out
                      // through switchSpaceUseCase.logoutAccount.
                      injector.accountRepository.signOut()
                      pendingNeroError.add(NeroError("handlePasswordChangedByAdmin", code = "password_changed_by_admin"))
                      // relaunch the app as a fresh task
                      val appCapContext = topActivity.applicationContext
                      val appCapContextManager = appCapContext.packageManager
                      val startupIntent =
                          appCapContext.packageName.let { appName ->
                            appCapContextManager.getLaunchIntentForPackage(appName)
                          }
                              ?: throw IllegalStateException("empty launch intent")
                      startupIntent
                          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                      topActivity.startActivity(startupIntent)
                    } else if (topActivity is FragmentActivity) {
                      PasswordChangedByAdminDialogFragment().showNow(
                          topActivity.supportFragmentManager,
                          PasswordChangedByAdminDialogFragment::class.java.name
                      )
                    }
                  }
                } finally {
                  // Released in finally for the same reason as handlingIpBlocked.
                  handlingPasswordChangedByAdmin.unlock()
                }
              }
            }
          }

          "frozen_conversation" -> {
            EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java).activityTracker.topActivity?.let { topActivity ->
              if (topActivity is AppCompatActivity) {
                topActivity.showToast(R.string.convo_access_not_allowed, Toast.LENGTH_SHORT)
              }
            }
          }
          else -> {
          }
        }
      }
    }
  }
}

fun handleUnsupportedVersion() {
  EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java).activityTracker.topActivity?.let { topActivity ->
    if (topActivity is AppCompatActivity) {
      val fragmentManager = topActivity.supportFragmentManager
      if (!fragmentManager.existDlg("tag_force_update_dlg")) {
        ForceUpdateDialogFragment().show(fragmentManager, "tag_force_update_dlg")
      }
    }
  }
}

/**
 * A null description puts null under both message keys.
 */
fun handleServiceUnavailable(description: ErrorDescriptionDto?) {
  EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, Injector::class.java).activityTracker.topActivity?.let { topActivity ->
    if (topActivity is AppCompatActivity) {
      val fragmentManager = topActivity.supportFragmentManager
      if (!fragmentManager.existDlg("tag_service_unavailable_dlg")) {
        ServiceUnavailableDialogFragment()
            .apply {
              // Korean and English texts are passed separately, so
              // ServiceUnavailableDialogFragment must pick between them.
              arguments =
                  bundleOf(
                      "error_msg_ko" to description?.ko,
                      "error_msg_en" to description?.en
                  )
            }
            .show(fragmentManager, "tag_service_unavailable_dlg")
      }
    }
  }
}

/**
 * Shared by every handleNeroError call and held only for the length of one handling pass.
 */
val handlingIpBlocked = Mutex()
val handlingPasswordChangedByAdmin = Mutex()
