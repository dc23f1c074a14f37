/*
 * Lets a caller hide the given sheet by invoking this object, which must happen inside a coroutine
 * because hide suspends.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SheetHideAction(
	private val sheetState: SheetState,
) {

	suspend operator fun invoke()  {
		sheetState.hide()
	}

}
