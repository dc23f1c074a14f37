package com.jalroro.kakaowork.ui.main.workboard.board_grid

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.BoardGridListActivityBinding
import com.jalroro.kakaowork.ui.KwToolBarActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BoardGridListActivity : Hilt_BoardGridListActivity(){
    private val viewModel: BoardGridListViewModel by viewModels()
    private val binding: BoardGridListActivityBinding by lazy { BoardGridListActivityBinding.inflate(layoutInflater) }
    /**
     * board_id and master_id are read from this activity's intent at click time and default to 0
     * when absent. The local intent declared below shadows it only from that line on.
     */
    val actions = BoardGridListActions(onClickGrid = { spaceId, spaceName ->
        val boardId = intent.getLongExtra("board_id", 0)
        val masterId = intent.getLongExtra("master_id", 0)
        val intent = Intent(this, BoardGridMemberListActivity::class.java)
        intent.putExtra("board_id", boardId)
        intent.putExtra("master_id", masterId)
        intent.putExtra("space_id", spaceId)
        intent.putExtra("space_name", spaceName)
        startActivityExt(this, intent)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every change searches the workspaces with the whole current text; clearing the field
        // brings the full list back.
        binding.searchView.addTextChangedListener {
            viewModel.onQueryChanged(it.toString())
        }
        setContentView(binding.rootView)
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Collected only while at least STARTED, and null states are skipped, so the count updates
        // only once data exists.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filterNotNull()
            .onEach { data ->
                binding.tvCount.text = "${data.gridCount}"
            }.launchIn(lifecycleScope)

        binding.composeView.apply {
            // Dispose of the Composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                KwTheme {
                    // The Compose screen shares this viewModel and the click actions.
                    BoardGridListScreen(viewModel, actions)
                }
            }
        }
    }
}
