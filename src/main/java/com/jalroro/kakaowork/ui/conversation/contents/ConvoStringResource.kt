/*
 * Composable wrapper that resolves a string resource through stringResource, so it must run during
 * composition.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun convoStringResource(@StringRes id: Int): String = stringResource(id = id)
