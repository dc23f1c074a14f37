/*
 * Wraps composable content in a Material 3 theme whose color scheme takes its primary, secondary,
 * background and error roles from color resources and keeps every other role from the enclosing
 * MaterialTheme. Inside that theme it provides several composition locals: accent-colored text
 * selection, a ripple indication, a centered and trimmed line-height text style, and, outside
 * previews, the foreground account id fetched through a Hilt entry point. The content lambda runs
 * last, inside both the theme and the provider, so any composable in it can read these values.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.internal.InternalEntryPoint

import dagger.hilt.android.EntryPointAccessors

/**
 * Defaults to 0 when no provider is in scope, which is what previews get; KwTheme also falls back
 * to 0 when the repository has no foreground account.
 */
val LocalAccountId = compositionLocalOf { 0L }
/**
 * KwTheme never provides this local, so readers under it see the default unless an inner provider
 * sets it.
 */
val LocalPageView = compositionLocalOf { "" }

@Composable
fun KwTheme(
    scheme: ColorScheme = MaterialTheme.colorScheme.let {
        // The default is evaluated during composition, so `it` is the scheme of any outer
        // MaterialTheme, or the library defaults at the top level; roles not mapped to resources
        // are inherited from it unchanged.
        ColorScheme(
            primary = colorResource(id = R.color.primary),
            onPrimary = colorResource(id = R.color.onPrimary),
            primaryContainer = it.primaryContainer,
            onPrimaryContainer = it.onPrimaryContainer,
            inversePrimary = it.inversePrimary,
            secondary = colorResource(id = R.color.secondary),
            onSecondary = colorResource(id = R.color.onSecondary),
            secondaryContainer = it.secondaryContainer,
            onSecondaryContainer = it.onSecondaryContainer,
            tertiary = it.tertiary,
            onTertiary = it.onTertiary,
            tertiaryContainer = it.tertiaryContainer,
            onTertiaryContainer = it.onTertiaryContainer,
            background = colorResource(id = R.color.white),
            onBackground = colorResource(id = R.color.onBackground),
            surface = it.surface,
            onSurface = it.onSurface,
            surfaceVariant = it.surfaceVariant,
            onSurfaceVariant = it.onSurfaceVariant,
            surfaceTint = it.surfaceTint,
            inverseSurface = it.inverseSurface,
            inverseOnSurface = it.inverseOnSurface,
            error = colorResource(id = R.color.error),
            onError = colorResource(id = R.color.onError),
            errorContainer = it.errorContainer,
            onErrorContainer = it.onErrorContainer,
            outline = it.outline,
            outlineVariant = it.outlineVariant,
            scrim = it.scrim,
            surfaceBright = it.surfaceBright,
            surfaceDim = it.surfaceDim,
            surfaceContainer = it.surfaceContainer,
            surfaceContainerHigh = it.surfaceContainerHigh,
            surfaceContainerHighest = it.surfaceContainerHighest,
            surfaceContainerLow = it.surfaceContainerLow,
            surfaceContainerLowest = it.surfaceContainerLowest,
        )
    },
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = scheme
    ) {
        // All locals go in one provider call, so they are visible together to content. The
        // LocalTextStyle given here replaces, rather than merges with, any outer value, so only
        // lineHeightStyle is set on it.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = colorResource(id = R.color.accent),
                backgroundColor = colorResource(id = R.color.accent).copy(alpha = 0.4f)
            ),
            LocalIndication provides rememberDefaultRipple(),
            // The account id is only provided outside of previews
            *if (LocalInspectionMode.current) {
                // An empty spread adds no values, so in previews the entry-point lookup is skipped
                // and LocalAccountId keeps its default of 0.
                arrayOf<ProvidedValue<*>>()
            } else {
                // The id is read once when this block runs and is not observed. A change of
                // foreground account only shows after KwTheme recomposes; a null result becomes 0.
                arrayOf<ProvidedValue<*>>(
                    LocalAccountId provides (EntryPointAccessors
                        .fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java)
                        .accountRepository
                        .getForegroundAccountId()
                        ?.value ?: 0L)
                )
            },
            LocalTextStyle provides TextStyle(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both
                )
            )
        ) {
            content()
        }
    }
}
