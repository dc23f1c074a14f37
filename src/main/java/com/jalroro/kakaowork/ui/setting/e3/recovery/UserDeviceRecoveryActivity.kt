/*
 * Hosts the device recovery screen and binds its layout to a view model supplied by Koin. The
 * activity becomes the binding's lifecycle owner, so LiveData used in the layout updates while it
 * is active. The view model is also added as an observer of the activity lifecycle.
 */
package com.jalroro.kakaowork.ui.setting.e3.recovery

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalroro.kakaowork.databinding.UserDeviceRecoveryActivityBinding
import app.client.core.ui.BaseActivity
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.setting.e3.recovery.viewmodel.UserDeviceRecoveryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserDeviceRecoveryActivity : BaseActivity() {
    lateinit var dataBinding: UserDeviceRecoveryActivityBinding

    private val viewModel: UserDeviceRecoveryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The parent is null and not attached, since setContentView attaches the root next.
        dataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.user_device_recovery_activity,
            null,
            false
        )

        setContentView(dataBinding.root)

        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        lifecycle.addObserver(viewModel)
    }
}
