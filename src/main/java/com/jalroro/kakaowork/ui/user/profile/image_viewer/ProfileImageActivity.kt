/*
 * Shows a profile image on a Compose screen inside a Hilt-injected activity. The view model's
 * profileUiState flow is collected only while the lifecycle is at least started. Each emission
 * recomposes ProfileImageScreen with the state's fields, and the back action closes the activity.
 */
package com.jalroro.kakaowork.ui.user.profile.image_viewer

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileImageActivity : Hilt_ProfileImageActivity() {

    /**
     * Created lazily and scoped to this activity, so the same instance survives configuration
     * changes such as rotation.
     */
    val viewModel: ProfileImageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContent {

            KwTheme {

                val profileUiState by viewModel.profileUiState.collectAsStateWithLifecycle()

                ProfileImageScreen(
                    profileId = profileUiState.userId,
                    name = profileUiState.userName,
                    imageUrl = profileUiState.profileUrl,
                    isDefaultRegistered = profileUiState.isDeActivate,
                    iconDrawable = profileUiState.waterMark,
                    onBackClick = remember {
                        {
                            // The enclosing remember passes the same lambda on every
                            // recomposition, so it never counts as a changed argument on its own.
                            finish()
                        }
                    }
                )

            }
        }
    }
}
