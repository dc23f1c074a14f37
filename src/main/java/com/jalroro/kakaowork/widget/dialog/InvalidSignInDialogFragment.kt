/*
 * Modal alert for an invalid sign-in that the user can leave only through its confirm button. The
 * click runs SignInOutUseCaseHelper.unauthorized() and switches its result to the main thread. It
 * then passes the result through showErrorToast and logs any error with Timber. On completion it
 * starts the app-restart intent from whichever activity ActivityTracker reports as on top.
 */
package com.jalroro.kakaowork.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.SignInOutUseCaseHelper
import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.util.IntentUtil
import com.jalroro.kakaowork.util.showErrorToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.context.KoinContextHandler
import timber.log.Timber

class InvalidSignInDialogFragment : AppCompatDialogFragment() {

    companion object {
        val initialValue: Int = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(activity)
                    .setTitle(R.string.alert_title)
                    .setMessage(R.string.error_invalid_sign_in)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btn_confirm) { _, _ ->
                        SignInOutUseCaseHelper.unauthorized()
                                .observeOn(AndroidSchedulers.mainThread())
                                .showErrorToast()
                                .subscribeBy(Timber::e) {
                                    // The dialog is already dismissed after a positive click, so restart from the top activity
                                    KoinContextHandler.get().get<ActivityTracker>().topActivity?.run {
                                        // If ActivityTracker has no top activity, nothing is
                                        // started.
                                        startActivity(IntentUtil.restartApp(this))
                                    }
                                }
                    }
                    .create()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // DialogFragment applies its own cancelable flag to the dialog it shows, which would
        // override the builder's setCancelable(false), so the fragment flag must be false too.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
