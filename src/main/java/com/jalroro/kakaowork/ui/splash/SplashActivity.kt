/*
 * Holds the system splash screen until the view model reports completion, then decides where the
 * launch goes. A rooted device gets a non-cancelable dialog that ends the process. Otherwise a
 * launch without intent data opens StartActivity, a URI whose scheme starts with "kakaowork" goes
 * straight to DeepLinks, and any other URI is first resolved as a dynamic link. Each routing
 * branch finishes this activity. Any popupError emission releases the splash on its own.
 */
package com.jalroro.kakaowork.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.RootUtil
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.internal.getDynamicLinks
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.start.StartActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes.
     */
    private val viewModel: SplashViewModel by viewModels()
    @Inject
    lateinit var deepLinks: DeepLinks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the splash visible until loading finishes or an error popup is shown
        val splashScreen = installSplashScreen()
        // The condition is checked repeatedly while it returns true, so the splash stays until a
        // later call replaces this lambda.
        splashScreen.setKeepOnScreenCondition { true }

        // The emitted value is unused, and each emission only releases the splash.
        lifecycleScope.launch {
            viewModel.popupError
                .onEach {
                    splashScreen.setKeepOnScreenCondition { false }
                }
                .collect()
        }
        // completeEvent triggers all routing below, and a coroutine is launched so the branches
        // can call suspending functions such as await.
        viewModel.completeEvent.observe(this) {
            lifecycleScope.launch {
                if (RootUtil.isDeviceRooted(application.packageManager)) {
                    // The splash is released before the dialog so the dialog is visible.
                    splashScreen.setKeepOnScreenCondition { false }

                    // The dialog is not cancelable, so the OK button is the only way out, and it
                    // ends the process with status 0.
                    MaterialAlertDialogBuilder(this@SplashActivity)
                        .setTitle(getString(R.string.root_warn_title))
                        .setMessage(getString(R.string.root_warn_message))
                        .setCancelable(false)
                        .apply {
                            setOkButton(android.R.string.ok) {
                                exitProcess(0)
                            }
                        }
                        .show()
                } else {
                    // A plain launcher start carries no data and goes straight to StartActivity.
                    val uri = intent.data
                    if (uri == null) {
                        startActivity(
                            Intent(this@SplashActivity, StartActivity::class.java)
                        )
                        finish()
                    } else {
                        // The safe call plus == true treats a missing scheme as false, so a
                        // scheme-less URI, or one with scheme "https", takes the dynamic-link
                        // branch.
                        if (uri.scheme?.startsWith("kakaowork") == true) {
                            Timber.i("hit kakaowork scheme : $uri")
                            withLoading {
                                // A false result means no route matched; that is only logged, and
                                // the activity still finishes.
                                deepLinks(this@SplashActivity, uri).run {
                                    if (not()) {
                                        Timber.w("uri ($uri) not matching any scheme")
                                    }
                                }
                                finish()
                            }
                        } else {
                            Timber.i("hit dynamic link : $uri")
                            withLoading {
                                // runCatching sends any failure, including a null link turned into
                                // NullPointerException, to onFailure.
                                runCatching {
                                    getDynamicLinks().getDynamicLink(intent)
                                        .await()
                                        .link
                                        ?: throw NullPointerException("link is null")
                                }.onSuccess {
                                    // Unlike the custom-scheme branch, an unmatched result is not
                                    // logged here.
                                    deepLinks(this@SplashActivity, it)
                                }.onFailure {
                                    // runOnUiThread posts the toast to the main thread, or runs it
                                    // at once if already there.
                                    runOnUiThread {
                                        Toast.makeText(
                                            this@SplashActivity,
                                            getString(R.string.failed_opening_dynamic_link),
                                            Toast.LENGTH_SHORT,
                                        ).show()
                                    }
                                }
                                // The activity finishes on success and on failure, so a failed
                                // link leaves only the toast.
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
