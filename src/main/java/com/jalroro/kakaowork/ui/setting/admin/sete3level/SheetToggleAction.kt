/*
 * Toggles a bottom sheet. A hidden sheet is opened by setting the shared flag. A visible one is
 * first animated shut in the given scope.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class SheetToggleAction(
	private val sheetState: SheetState,
	private val visibleState: MutableState<Boolean>,
	private val scope: CoroutineScope,
): () -> Unit {

	override operator fun invoke() {
		if (sheetState.isVisible) {
			scope.launch {
				sheetState.hide()
			}.invokeOnCompletion {
				// Checked again because the job can end by cancellation while the sheet is still
				// showing.
				if (!sheetState.isVisible) {
					visibleState.value = false
				}
			}
		} else {
			visibleState.value = true
		}
	}
}
