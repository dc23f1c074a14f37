/*
 * Shows a tab screen that sends the user to another app through a deep link, and adds a search
 * action to the toolbar. The fragment turns on its options menu, inflates the workboard menu and
 * hosts AgitTabScreen inside a ComposeView wrapped in KwTheme. Picking the search item opens
 * SearchActivity with the TAB_MORE entry point. The screen's button logs an analytics event, then
 * tries the deep link; if that launch throws, it opens a web page instead.
 */
package com.jalroro.kakaowork.ui.main.workboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injection is enabled here, so the class extends the matching Hilt_ base class instead of
 * Fragment directly.
 */
@AndroidEntryPoint
class AgitRedirectFragment : Hilt_AgitRedirectFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment, so the search icon would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached. This keeps the UI alive across detach and reattach of the
            // same view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    AgitTabScreen()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is handled; any other id falls through to the superclass call
        // below.
        when (item.itemId) {
            R.id.menu_top_search -> {
                startActivity(
                    SearchActivity.getIntent(
                        requireContext(),
                        entryPoint = SearchEntryPointType.TAB_MORE,
                    )
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // The menu is inflated before calling super, so these items are added to the host's menu
        // together with any others.
        inflater.inflate(R.menu.workboard_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}

/**
 * The screen has no state or parameters. It reads strings, colors and the drawable from resources,
 * and only the button has side effects.
 */
@Composable
fun AgitTabScreen() {
    // The outer column fills the screen and centers its content on both axes, with 30dp of
    // horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner column stacks the image, title, description and button from the top, so the
        // outer column centers them as a single block.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The context is captured here so the click lambda below can launch intents from
            // outside composition.
            val context = LocalContext.current
            Image(
                painter = painterResource(id = R.drawable.ic_img_workboard_agit),
                contentDescription = null,
            )
            Text(
                text = stringResource(id = R.string.workboard_title_agit_tab),
                modifier = Modifier.padding(
                    start = 50.dp,
                    top = 16.dp,
                    end = 50.dp
                ),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(id = R.string.workboard_desc_agit_tab),
                modifier = Modifier.padding(
                    start = 19.5.dp,
                    top = 8.dp,
                    end = 19.5.dp
                ),
                color = colorResource(id = R.color.text_on_quaternary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // Keyed on context, so the same lambda instance is reused across recompositions and
            // rebuilt only if the context changes.
            val onClick: () -> Unit = remember(context) {
                {
                    Analytics.event("워크보드", "아지트로 이동 버튼 클릭", null)
                    // Context.startActivity throws ActivityNotFoundException when no installed app
                    // handles the deep-link scheme. runCatching turns that into a failure, which
                    // the onFailure branch handles. The analytics event above is logged in both
                    // cases.
                    runCatching {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("kakaoYOUR_APP_KEY://agit"),
                            ),
                        )
                    }.onFailure {
                        // The app could not be opened, so show the download page instead
                        startActivity(
                            context,
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://app.example/app_downloads"),
                            ),
                        )
                    }
                }
            }
            // The button's colors, border and 16dp corner radius come from resources, and its
            // bottom padding of 48dp leaves space below the block.
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier
                    .padding(top = 24.dp,
                        bottom = 48.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.textButtonColors(containerColor = colorResource(id = R.color.btn_round)),
                border = BorderStroke(1.dp, colorResource(id = R.color.btn_round_border)),
                contentPadding = PaddingValues(horizontal = 16.dp,vertical = 6.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.workboard_button_agit_tab),
                    color = colorResource(id = R.color.black_sub),
                    fontSize = 13.sp,
                )
            }
        }
    }
}
