/*
 * Hosts the fixed-board selection screen. It collects the view model's UI state and search text,
 * reads its selected-board list, and passes them to FixedBoardScreen inside KwTheme. Screen events
 * go to a handler that edits that same list. Back press closes with RESULT_CANCELED.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import android.app.Activity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * 즐겨 찾기 설정 화면
 */
@AndroidEntryPoint
public class FixedBoardActivity : Hilt_FixedBoardActivity() {
  public val viewModel: FixedBoardViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      KwTheme {
        // Loading is shown until the first emission, and collection pauses while the lifecycle is
        // below STARTED.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle(FixedBoardUiState.Loading)
        // This is read directly, not collected: the handler edits this same state list, so those
        // edits drive recomposition.
        val selectedBoard = viewModel.selectedBoards
        val searchText by viewModel.searchText.collectAsStateWithLifecycle()

        FixedBoardScreen(
            uiState = uiState,
            selectedBoards = selectedBoard,
            searchText = searchText,
            enableConfirmButton = viewModel.prevFixedBoard != viewModel.selectedBoards,
            event = remember(this, selectedBoard) {
              FixedBoardEventHandler(
                  this,
                  selectedBoard,
              )
            }
        )
      }
    }

    // Replaces the default back behaviour; the handler's Back event reaches this through
    // onBackPressed as well.
    onBackPressedDispatcher.addCallback {
      setResult(Activity.RESULT_CANCELED)
      finish()
    }
  }
}
