/*
 * Shows a guide as a Compose screen, choosing one of two screens from the view model's e3Level.
 * Events from either screen go to eventHandler, which finishes the activity on Back. getIntent
 * builds the launching intent with three extras.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects through the generated Hilt_E3V2GuideDialogActivity base class, so the viewModels()
 * delegate can supply a Hilt-built view model.
 */
@AndroidEntryPoint
class E3V2GuideDialogActivity : Hilt_E3V2GuideDialogActivity() {
    /**
     * Created lazily on first access, which here is the e3Level read during composition.
     */
    private val viewModel: E3V2GuideDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars, so the Column adds status and navigation bar
        // padding to stay clear of them.
        enableEdgeToEdge()

        setContent {
            KwTheme {
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .background(
                            color = colorResource(R.color.transparent),
                            shape = RectangleShape,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Level 1 shows the free-plan screen and 2 the paid screen, which also gets
                    // the view model; any other level leaves the Column empty.
                    when (viewModel.e3Level) {
                        1 -> FreePlanGuideScreen(eventHandler)
                        2 -> PayPlanGuideScreen(viewModel, eventHandler)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Set when the instance is built, before onCreate, so setContent can pass it. Only Back is
     * handled, closing the dialog; other events are ignored.
     */
    private val eventHandler = { event: E3V2GuideEvent ->
        when (event) {
            is E3V2GuideEvent.Back -> finish()
            else -> {}
        }
    }

    companion object {
        /**
         * These keys are private, so in this class only getIntent writes them.
         */
        private const val E3_LEVEL_PARAM_KEY = "e3_level"
        private const val SMSB_PASSWORD_PARAM_KEY = "smsb_password"
        private const val SMSB_CREATED_AT_PARAM_KEY = "smsb_created_at"

        /**
         * The context parameter is typed as MainActivity, so only that activity can call this.
         */
        fun getIntent(
            context: MainActivity,
            e3Level: Int,
            smsbPassword: String,
            createdAt: Long
        ) = Intent(context, E3V2GuideDialogActivity::class.java).apply {
            this.putExtra(E3_LEVEL_PARAM_KEY, e3Level)
            this.putExtra(SMSB_PASSWORD_PARAM_KEY, smsbPassword)
            this.putExtra(SMSB_CREATED_AT_PARAM_KEY, createdAt)
        }
    }
}
