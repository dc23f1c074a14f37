/*
 * @Immutable lets Compose treat each item as stable when recomposing.
 */
package com.jalroro.kakaowork.internal

import androidx.compose.runtime.Immutable

@Immutable
class AlertDialogItem(val titleRes: Int, val action: () -> Unit)
