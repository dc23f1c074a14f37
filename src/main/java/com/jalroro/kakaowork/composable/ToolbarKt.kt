/*
 * Provides the screen chrome for Compose screens: a centered-title Material 3 top bar, a Row-based
 * toolbar, and three scaffold wrappers that stack that toolbar above caller content. Each scaffold
 * creates a scroll state and passes it to its content lambda. The resource-id Toolbar resolves its
 * string and hands off to the Color-based Toolbar, which draws a back button, a one-line title, an
 * optional subtitle and an action slot. The title text is rendered by a platform TextView so font
 * padding can be switched. The getElevation extensions turn a scroll position into a shadow value,
 * using the same tempTopAppBarElevation constant as CenterTextTopBar's default.
 */
package com.jalroro.kakaowork.composable

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalroro.kakaowork.R

/**
 * Builds a TopAppBar whose title is centered across the full title slot, and whose navigation and
 * action slots are each a centered square of appBarHeight.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("ConflictingOnColor")
@Composable
fun CenterTextTopBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: @Composable BoxScope.() -> Unit = {},
    actions: @Composable BoxScope.() -> Unit = {},
    containerColor: Color = colorResource(R.color.primary),
    titleContentColor: Color = contentColorFor(containerColor),
    elevation: Float = tempTopAppBarElevation,
) {
    // The navigation and action boxes share this modifier, so both slots are 56dp squares with the
    // content centered.
    val boxModifier = Modifier
        .size(appBarHeight)
        .background(Color.Transparent, RectangleShape)
    val defaultColors = TopAppBarDefaults.topAppBarColors()

    // The container and title colors fall back to the Material defaults only when the caller
    // passes Color.Unspecified. The scrolled, navigation-icon and action-icon colors always come
    // from the defaults.
    val colors = TopAppBarColors(
        containerColor = if (containerColor != Color.Unspecified) containerColor else defaultColors.containerColor,
        scrolledContainerColor = defaultColors.scrolledContainerColor,
        navigationIconContentColor = defaultColors.navigationIconContentColor,
        titleContentColor = if (titleContentColor != Color.Unspecified) titleContentColor else defaultColors.titleContentColor,
        actionIconContentColor = defaultColors.actionIconContentColor,
    )

    TopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                title()
            }
        },
        modifier = modifier,
        navigationIcon = {
            Box(
                modifier = boxModifier,
                contentAlignment = Alignment.Center,
            ) {
                navigationIcon()
            }
        },
        actions = {
            Box(
                modifier = boxModifier,
                contentAlignment = Alignment.Center,
            ) {
                actions()
            }
        },
        colors = colors,
    )
}


@Composable
fun ExcludeFontPaddingToolbarText(
    text: String,
    textColor: Color,
    includeFontPadding: Boolean,
    maxLines: Int = Integer.MAX_VALUE,
) {
    // AndroidView calls the factory when it creates the view, so maxLines takes effect only at
    // that point. Keying remember on the inputs stops a new lambda from being allocated on every
    // recomposition.
    val factory = remember(text, textColor, includeFontPadding, maxLines) {
        { context: Context ->
            TextView(context).apply {
                this.text = text
                setTextColor(textColor.toArgb())
                // Setting this to false removes the extra space TextView reserves above and below
                // the glyphs, so the text sits tighter in the toolbar height.
                this.includeFontPadding = includeFontPadding
                this.maxLines = maxLines
            }
        }
    }
    // The update lambda runs after creation and again when it changes. Because it is keyed on
    // text, color and the padding flag, those three values are re-applied to the existing
    // TextView.
    val update = remember(text, textColor, includeFontPadding) {
        { textView: TextView ->
            textView.text = text
            textView.setTextColor(textColor.toArgb())
            textView.includeFontPadding = includeFontPadding
        }
    }
    AndroidView(
        factory = factory,
        update = update,
    )
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KwScaffold(
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack,
    onClickBack: () -> Unit,
    actionMenu: @Composable () -> Unit = {},
    content: @Composable ColumnScope.(ScrollState) -> Unit,
) {
    // The caller's content must attach this state, for example with verticalScroll, or it will not
    // track scrolling.
    val scrollState = rememberScrollState()
    // The pinned behavior's nested-scroll connection sits on the outer Column, so scroll events
    // from the content pass through its top-app-bar state.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    Column(
        Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        Arrangement.Top,
        Alignment.Start,
    ) {
        // The caller's modifier is applied to the toolbar, not to the Column that holds the
        // content.
        Toolbar(
            titleRes = titleRes,
            onClickBack = onClickBack,
            modifier = modifier.fillMaxWidth(),
            navigationIcon = navigationIcon,
            actionMenu = actionMenu
        )
        content(scrollState)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KwScaffold2(
    titleRes: Int,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
    actionMenu: @Composable () -> Unit = {},
    content: @Composable (LazyListState) -> Unit,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack
) {
    // A LazyListState is created here, so the content is expected to be a lazy list. Unlike
    // KwScaffold, titleRes is non-null in this variant.
    val scrollState = rememberLazyListState()
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    Column(
        Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        Arrangement.Top,
        Alignment.Start,
    ) {
        Toolbar(
            titleRes = titleRes,
            onClickBack = onClickBack,
            modifier = modifier.fillMaxWidth(),
            navigationIcon = navigationIcon,
            actionMenu = actionMenu,
        )
        content(scrollState)
    }
}


@Composable
fun KwScaffoldWithBottomBar(
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack,
    onClickBack: () -> Unit,
    actionMenu: @Composable () -> Unit = {},
    content: @Composable ColumnScope.(ScrollState) -> Unit,
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // Material Scaffold measures the top and bottom bars and reports their space as innerPadding.
    // Applying that padding to the content Column keeps the content from being drawn under either
    // bar.
    Scaffold(
        topBar = {
            Toolbar(
                titleRes = titleRes,
                onClickBack = onClickBack,
                modifier = modifier.fillMaxWidth(),
                navigationIcon = navigationIcon,
                actionMenu = actionMenu
            )
        },
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                bottomBar()
            }
        }
    ) { innerPadding: PaddingValues ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content(scrollState)
        }
    }
}

@Composable
fun Toolbar(
    titleRes: Int?,
    subtitle: String? = null,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack,
    actionMenu: @Composable () -> Unit = {},
) {
    // A null titleRes produces an empty title instead of an error, so the toolbar still draws the
    // back button and actions.
    val title = titleRes?.let { stringResource(id = it) } ?: ""
    // Hands off to the Color-based overload, which then uses its default container, content and
    // subtitle colors.
    Toolbar(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        navigationIcon = navigationIcon,
        onClickBack = onClickBack,
        actionMenu = actionMenu,
    )
}


@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String,
    containerColor: Color = colorResource(id = R.color.primary),
    contentColor: Color = colorResource(id = R.color.text_on_primary),
    subtitle: String? = null,
    subtitleColorRes: Int = R.color.accent,
    titleColor: Color = contentColor,
    includeFontPadding: Boolean = true,
    navigationIcon: ImageVector = Icons.Filled.ArrowBack,
    onClickBack: () -> Unit,
    actionMenu: @Composable () -> Unit = {},
) {
    // Lays out the back button, then a weighted title area, then the action menu, in a full-width
    // row 56dp tall with 4dp start and 16dp end padding.
    Row(
        modifier = modifier
            .background(containerColor, RectangleShape)
            .padding(start = 4.dp, end = 16.dp)
            .fillMaxWidth()
            .height(appBarHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Surface provides contentColor to the IconButton's content, while the Icon tint below
        // sets the same color explicitly.
        Surface(
            color = containerColor,
            contentColor = contentColor
        ) {
            IconButton(
                onClick = onClickBack,
                modifier = Modifier.background(containerColor, RectangleShape)
            ) {
                Icon(
                    imageVector = navigationIcon,
                    contentDescription = null,
                    tint = contentColor
                )
            }
        }
        // With weight(1F), the title area takes all the width the button and action menu leave
        // over, which pushes actionMenu to the end edge.
        Row(
            modifier = Modifier.weight(1F),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The positional argument 1 is maxLines, so a long title is kept to a single line.
            ExcludeFontPaddingToolbarText(
                text = title,
                textColor = titleColor,
                includeFontPadding = includeFontPadding,
                1
            )
            // The subtitle is drawn only when it is non-null. It follows the title after a 5dp gap
            // and takes its color from a resource id rather than a Color.
            if (subtitle != null) {
                Spacer(modifier = Modifier.width(5.dp))
                ExcludeFontPaddingToolbarText(
                    text = subtitle,
                    textColor = colorResource(subtitleColorRes),
                    includeFontPadding = includeFontPadding,
                    1
                )
            }
        }
        // Because the title Row is weighted, the action menu lands at the end of the row.
        actionMenu()
    }
}

/**
 * Returns 0F when the content is at the very top (value 0 px) and 1F at any other scroll position.
 */
fun ScrollState.getElevation(): Float {
    return if (value == 0) 0F else tempTopAppBarElevation
}

/**
 * For example, index 0 with offset 0 gives 0F, index 0 with offset 20 is capped to 1F, and index 3
 * gives 1F.
 */
fun LazyListState.getElevation(): Float {
    var elevation = 0F
    if (firstVisibleItemIndex == 0) {
        // Grows with the scroll offset of the first item, capped at the app bar elevation
        val offset = firstVisibleItemScrollOffset.dp
        val maxElevation = tempTopAppBarElevation.dp
        elevation = if (offset > maxElevation) maxElevation.value else offset.value
        return elevation
    }
    elevation = tempTopAppBarElevation
    return elevation
}

/**
 * Shared by CenterTextTopBar's default elevation parameter and by both getElevation extensions.
 */
internal val tempTopAppBarElevation = 1f
/**
 * Sets both the height of the Toolbar row and the size of CenterTextTopBar's icon boxes.
 */
private val appBarHeight = 56.dp
