/*
 * Hosts the space-key registration screen by inflating register_space_key_activity on creation.
 * Callers build the launch intent with the companion's getIntent.
 */
package com.jalroro.kakaowork.ui.setting.admin.register

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jalroro.kakaowork.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterSpaceKeyActivity : Hilt_RegisterSpaceKeyActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register_space_key_activity)
    }

    companion object {
        fun getIntent(context: FragmentActivity): Intent {
            return Intent(
                context,
                RegisterSpaceKeyActivity::class.java
            ).also {
                // Single-top stops a repeat launch from stacking a second copy when this screen is
                // already on top of the task.
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }
}
