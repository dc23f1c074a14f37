/*
 * Builds alert dialogs, snackbars and a loading indicator on top of activities. The alert helpers
 * wrap MaterialAlertDialogBuilder so that buttons and list items take plain lambdas. The loading
 * helpers find the current top activity through a Hilt entry point and show or remove a
 * LoadingDialogFragment under one shared tag. withLoading shows the dialog before its block runs
 * and dismisses it when the surrounding job completes. Showing runs on the UI thread, and
 * dismissal is launched in the activity's lifecycleScope after a short delay.
 */
package com.jalroro.kakaowork.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.weakOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.widget.dialog.LoadingDialogFragment
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.collection.dismissDlgIfExist

/**
 * Every show and dismiss path uses this tag, so each path finds the dialog the others added.
 */
private const val FRAGMENT_TAG_LOADING = "tag_dlg"

fun BaseActivity.showBigDataUsageAlert(onClickOkListener: () -> Unit) {
    MaterialAlertDialogBuilder(this).apply {
        setMessage(getString(R.string.alert_setting_big_data_usage_waring))
        setOkButton(R.string.btn_confirm, onClickOkListener)
        // Cancel only closes the dialog, so onClickOkListener runs only on confirm.
        setCancelButton {  }
    }.show()
}

fun Activity.showErrorAlert(msg: String) {
    if (isFinishing) return
    MaterialAlertDialogBuilder(this).apply {
        setTitle(R.string.alert)
        setMessage(msg)
        // Because the dialog cannot be cancelled, the close button is the only way out, and it
        // finishes the activity.
        setCancelable(false)
        setOkButton(R.string.btn_close) { finish() }
    }.show()
}

fun MaterialAlertDialogBuilder.setOkButton(text: Int, handler: () -> Unit) {
    setPositiveButton(text) { _, _ -> handler() }
}

fun MaterialAlertDialogBuilder.setCancelButton(handler: () -> Unit) {
    setNegativeButton(android.R.string.cancel) { _, _ -> handler() }
}

/**
 * The collected items keep their order, so the click index matches a title; tapping the second
 * title gives which = 1, which runs items[1].action(). The dialog then closes unless
 * dismissOnClick is false.
 */
fun MaterialAlertDialogBuilder.setItems(dismissOnClick: Boolean = true, builderAction: AlertDialogBuilderScope.() -> Unit) {
    val items = AlertDialogBuilderScope().apply(builderAction).items
    val titles = items.map { context.getString(it.titleRes) }.toTypedArray()
    setItems(titles) { dialog, which ->
        items[which].action()
        if (dismissOnClick) dialog.dismiss()
    }
}

fun MaterialAlertDialogBuilder.setOkButton(handler: () -> Unit) {
    setOkButton(android.R.string.ok, handler)
}

fun Activity.showPermissionAlert(permissionName: Int) {
    showPermissionAlert(this, getString(permissionName))
}

fun showPermissionAlert(context: Context, permissionName: String?) = MaterialAlertDialogBuilder(context).apply {
    setMessage(context.getString(R.string.alert_msg_no_permission, permissionName))
    // Opens this app's page in the system settings through a URI of the form
    // package:<packageName>, where the user can grant the missing permission.
    setPositiveButton(R.string.setting) { _, _ ->
        val packageUri = Uri.fromParts("package", context.packageName, null)
        context.startActivity(Intent().apply {
            action = ACTION_APPLICATION_DETAILS_SETTINGS
            data = packageUri
        })
    }
    setNegativeButton(android.R.string.cancel) { _, _ -> }
}.show()

suspend fun <T> withLoading(block: suspend CoroutineScope.() -> T): T = coroutineScope {
    // The activity is captured once, so showing and dismissing target the same activity even if
    // another one comes to the top while block runs.
    val lambda = findTopActivity()
    showLoading(lambda)
    // The completion handler fires whether block returns, throws or is cancelled, so the dialog is
    // dismissed in every case.
    coroutineContext[Job]?.invokeOnCompletion { dismissLoading(lambda) }
    block()
}

fun showSnackBar(view: View, msg: String, listener: View.OnClickListener) {
    Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).also {
        it.view.setOnClickListener(listener)
        it.show()
    }
}

fun findTopActivity(): () -> Activity? {
    val activityTracker = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java).activityTracker
    // Falls back to the last created activity when the tracker has no top activity; the lambda can
    // still return null.
    val topActivity = activityTracker.topActivity ?: activityTracker.lastCreatedActivity
    // Held weakly so the returned lambda does not keep the activity alive.
    val ref by weakOf(topActivity)
    return { ref }
}

/**
 * Shows synchronously with showNow. Unlike showLoading(topActivity), it neither removes an
 * existing dialog nor checks for saved state.
 */
fun Activity.showLoading() {
    if (this !is AppCompatActivity) return
    if (isFinishing || isDestroyed) return
    val fragment: DialogFragment = LoadingDialogFragment()
    fragment.isCancelable = false
    fragment.showNow(supportFragmentManager, FRAGMENT_TAG_LOADING)
}

fun AppCompatActivity.dismissLoading() {
    if (isFinishing || isDestroyed) return
    (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_LOADING) as? DialogFragment)?.dismissAllowingStateLoss()
}

fun showLoading(topActivity: () -> Activity?) {
    val activity = topActivity()
    if (activity !is AppCompatActivity) return
    if (activity.isFinishing || activity.isDestroyed) return
    // The fragment work is posted to the UI thread, so callers on any thread can use this.
    activity.runOnUiThread {
        activity.supportFragmentManager.dismissDlgIfExist(FRAGMENT_TAG_LOADING)
        LoadingDialogFragment().apply {
            isCancelable = false
            // Showing a fragment after state is saved throws IllegalStateException, so the dialog
            // is skipped in that case.
            if (activity.supportFragmentManager.isStateSaved.not()) show(activity.supportFragmentManager, FRAGMENT_TAG_LOADING)
        }
    }
}

fun dismissLoading(topActivity: () -> Activity?) {
    val activity: AppCompatActivity = topActivity() as? AppCompatActivity ?: return
    // Nothing is launched once the lifecycle scope is inactive. After the 300 ms wait the activity
    // may have finished, so its state is checked again.
    activity.lifecycleScope.takeIf { it.isActive }?.launch {
        delay(300)
        if (activity.isFinishing || activity.isDestroyed) return@launch
        activity.supportFragmentManager.dismissDlgIfExist(FRAGMENT_TAG_LOADING)
    }
}
