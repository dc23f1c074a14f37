package com.jalroro.kakaowork.ui.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.security.Gatekeeper
import dagger.hilt.android.AndroidEntryPoint
import io.teltevio.videoroomkit.VideoRoomKitInitializerLambda
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class InvitationActivity : Hilt_InvitationActivity() {
    val viewModel: InvitationViewModel by viewModels()

    @Inject lateinit var gatekeeper: Gatekeeper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                InvitationScreen(
                    viewModel = viewModel,
                    onEvent = remember(this@InvitationActivity) {
                        VideoRoomKitInitializerLambda(this@InvitationActivity, 2)
                    },
                    onBack = ::onBackPressed,
                )
            }
        }

        // Toasts are collected only while the activity is at least created, and the collection
        // stops when lifecycleScope is cancelled on destroy.
        lifecycleScope.launchWhenCreated {
            viewModel.toast.collectLatest { showToast(it!!) }
        }
    }

    companion object {
        /**
         * The intent from this factory always carries make_link set to false.
         */
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, InvitationActivity::class.java)
            intent.putExtra("make_link", false)
            return intent
        }
    }
}
