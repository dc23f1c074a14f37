/*
 * Registers activity-result launchers whose input is a lambda. Launching one checks one or more
 * permissions, then runs the lambda when they are granted, or shows a permission alert or runs a
 * denial callback otherwise. Each launcher wraps an AndroidX permission contract in a custom
 * contract. createIntent stores the lambda and parseResult pairs it with the grant result, because
 * parseResult receives no input. When the permission is already held, getSynchronousResult pairs
 * the lambda with the result at once and no system dialog opens. withPermission is the call-site
 * helper that checks the permission first.
 */
package com.jalroro.kakaowork.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.jalroro.kakaowork.internal.showPermissionAlert

/**
 * Like any result launcher, this must be registered before the host reaches STARTED;
 * activityProvider is read only when a denial needs an activity for the alert.
 */
fun ActivityResultCaller.registerPermissionLauncher(
    permission: String,
    @StringRes messageId: Int,
    leaveUnlocked: (() -> Unit)?,
    activityProvider: () -> Activity
): ActivityResultLauncher<() -> Unit> {
    val fallback: () -> Unit = { activityProvider().showPermissionAlert(messageId) }
    return registerForActivityResult(object :
        ActivityResultContract<() -> Unit, Pair<Boolean, () -> Unit>>() {
        // Written by createIntent and read back in parseResult; one contract instance serves every
        // launch, so a second launch before the first result replaces the stored lambda.
        private var doIfHasGranted: (() -> Unit)? = null
        private val wrapper = ActivityResultContracts.RequestPermission()
        override fun createIntent(context: Context, input: () -> Unit): Intent {
            doIfHasGranted = input
            return wrapper.createIntent(context, permission)
        }

        override fun getSynchronousResult(
            context: Context,
            input: () -> Unit
        ): SynchronousResult<Pair<Boolean, () -> Unit>>? {
            // RequestPermission returns a synchronous result only when the permission is already
            // held; null means the system dialog is about to be launched.
            val synchronousResult = wrapper.getSynchronousResult(context, permission)
            return if(synchronousResult != null) {
                SynchronousResult(Pair(synchronousResult.value, input))
            } else {
                // Runs on each launch that goes on to show the system dialog, before it appears.
                leaveUnlocked?.invoke()
                null
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, () -> Unit> {
            // With no prior createIntent on this contract, an empty lambda is used, so a grant
            // then does nothing.
            return Pair(wrapper.parseResult(resultCode, intent), doIfHasGranted ?: {})
        }

    }, ActivityResultCallback {
        val hasGranted = it.first

        if (hasGranted) {
            it.second.invoke()
        } else {
            fallback()
        }
    })
}

/**
 * Same scheme for several permissions; on denial the strings named in messageId are joined into a
 * single alert text.
 */
fun ActivityResultCaller.registerMultiPermissionLauncher(
    permissions: Array<String>,
    @StringRes messageId: Array<Int>,
    leaveUnlocked: () -> Unit,
    activityProvider: () -> Activity
): ActivityResultLauncher<() -> Unit> {
    return registerForActivityResult(object :
        ActivityResultContract<() -> Unit, Pair<Map<String, Boolean>, () -> Unit>>() {
        private var doIfHasGranted: (() -> Unit)? = null
        private val wrapper = ActivityResultContracts.RequestMultiplePermissions()
        override fun createIntent(context: Context, input: () -> Unit): Intent {
            doIfHasGranted = input
            return wrapper.createIntent(context, permissions)
        }

        override fun getSynchronousResult(
            context: Context,
            input: () -> Unit
        ): SynchronousResult<Pair<Map<String, Boolean>, () -> Unit>>? {
            // The multiple-permissions contract returns a synchronous result only when every
            // requested permission is already held, so the callback then runs the lambda.
            val synchronousResult = wrapper.getSynchronousResult(context, permissions)
            return if(synchronousResult != null) {
                SynchronousResult(Pair(synchronousResult.value, input))
            } else {
                leaveUnlocked()
                null
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Map<String, Boolean>, () -> Unit> {
            return Pair(wrapper.parseResult(resultCode, intent), doIfHasGranted ?: {})
        }

    }, ActivityResultCallback {
        val permissionResultMap = it.first

        var hasNotGranted = false
        // A grant of READ_MEDIA_VISUAL_USER_SELECTED is enough on its own; otherwise every other
        // entry must be true. For example, {READ_MEDIA_IMAGES=false, USER_SELECTED=true} runs the
        // lambda, while {READ_MEDIA_IMAGES=true, USER_SELECTED=false} also runs it.
        // {READ_MEDIA_IMAGES=false, USER_SELECTED=false} shows the alert. An empty map passes,
        // since all() over no entries is true.
        if (permissionResultMap[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] != true) {
            // READ_MEDIA_VISUAL_USER_SELECTED가 제외된 나머지 권한
            val remainPermissionMap = permissionResultMap - Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            hasNotGranted = !remainPermissionMap.map { entry -> entry.value }.all { granted -> granted }
        }

        if (!hasNotGranted) {
            it.second()
        } else {
            val activity = activityProvider()
            // Resolves each string resource against the activity; two ids give "first, second".
            val messageIds = messageId.joinToString(", ") { id: Int -> activity.getString(id) }
            showPermissionAlert(activity, messageIds)
        }
    })
}

/**
 * Launching with a lambda runs it once the permission is granted (at once when it already is);
 * on denial onDenied runs instead.
 */
fun ActivityResultCaller.registerForActivityResult(
    permission: String,
    onDenied: () -> Unit
): ActivityResultLauncher<() -> Unit> =
    registerForActivityResult(object : ActivityResultContract<() -> Unit, Pair<Boolean, () -> Unit>>() {
        // Starts as an empty lambda rather than null, so parseResult needs no fallback.
        private var doIfHasGranted: () -> Unit = {}
        private val wrapper = ActivityResultContracts.RequestPermission()
        override fun createIntent(context: Context, input: () -> Unit): Intent {
            doIfHasGranted = input
            return wrapper.createIntent(context, permission)
        }

        override fun getSynchronousResult(context: Context, input: () -> Unit) =
            wrapper.getSynchronousResult(context, permission)?.let { SynchronousResult(Pair(it.value, input)) }

        override fun parseResult(resultCode: Int, intent: Intent?) =
            Pair(wrapper.parseResult(resultCode, intent), doIfHasGranted)
    }) { (hasGranted, doIfHasGranted) -> if (hasGranted) doIfHasGranted() else onDenied() }

/**
 * Runs action at once when the permission is held; otherwise asks for it through
 * requestPermissionLauncher, which runs action once granted. Without a launcher (registered too
 * late in the host's life) the permission alert with requestRationale is shown instead.
 */
fun Context.withPermission(
    requestPermissionLauncher: ActivityResultLauncher<() -> Unit>?,
    permissionRationaleFragment: FragmentManager,
    permission: String,
    @StringRes requestRationale: Int,
    action: () -> Unit
) {
    when {
        // Checked first so that a held permission runs action directly, without the launcher.
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED -> action()
        requestPermissionLauncher != null -> requestPermissionLauncher.launch(action)
        else -> showPermissionAlert(this, getString(requestRationale))
    }
}
