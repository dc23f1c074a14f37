/*
 * Shows a fixed page of company details. The activity hosts a themed Compose tree whose back
 * action finishes it. The screen lists six label and value pairs, read from string resources, in
 * one scrolling column. Each pair is drawn by the shared item composable.
 */
package com.jalroro.kakaowork.ui.setting.company

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.BaseActivity

class AboutCompanyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                // Keyed on the activity, remember keeps the same lambda across recompositions, so
                // the screen is handed an unchanged callback each time.
                val onBack = remember(this) { { finish() } }

                AboutCompanyScreen(
                    onBack = onBack,
                )
            }
        }
    }
}

/**
 * The empty default lets the screen be called without a back handler, in which case tapping the
 * back icon does nothing.
 */
@Composable
fun AboutCompanyScreen(onBack: () -> Unit = {}) {
    // The scroll state that KwScaffold supplies drives the column's vertical scrolling, so the
    // list can still be reached when the six items are taller than the screen.
    KwScaffold(titleRes = R.string.about_company, navigationIcon = Icons.Filled.ArrowBack, onClickBack = onBack) { scrollState ->
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            // Items appear in call order, and stringResource resolves each text for the current
            // locale.
            AboutCompanyItem(
                stringResource(R.string.about_company_name_title),
                stringResource(R.string.about_company_name)
            )

            AboutCompanyItem(
                stringResource(R.string.about_company_ceo_title),
                stringResource(R.string.about_company_ceo)
            )

            AboutCompanyItem(
                stringResource(R.string.about_company_location_title),
                stringResource(R.string.about_company_location)
            )

            AboutCompanyItem(
                stringResource(R.string.about_company_homepage_title),
                stringResource(R.string.about_company_homepage)
            )

            AboutCompanyItem(
                stringResource(R.string.about_company_number_title),
                stringResource(R.string.about_company_number)
            )

            AboutCompanyItem(
                stringResource(R.string.about_company_comm_number_title),
                stringResource(R.string.about_company_comm_number)
            )
        }
    }
}

@Composable
fun AboutCompanyItem(label: String, value: String) {
    // The top padding is 13dp and the bottom padding is 24dp, so each item ends with extra space
    // below its divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 13.dp, end = 24.dp, bottom = 24.dp)
    ) {
        Text(
            text = label,
            fontSize = 13.sp,
            color = colorResource(R.color.black_sub)
        )

        // The 12dp vertical padding separates the value from both the label above and the divider
        // below.
        Text(
            text = value,
            fontSize = 16.sp,
            color = colorResource(R.color.text_on_primary),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
        )

        // A 1dp filled spacer serves as a divider, so every item, including the last, ends with a
        // line.
        Spacer(
            modifier = Modifier
                .background(colorResource(R.color.line01), RectangleShape)
                .height(1.dp)
                .fillMaxWidth(),
        )
    }
}
