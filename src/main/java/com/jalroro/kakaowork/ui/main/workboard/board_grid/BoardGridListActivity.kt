/*
 * Shows the sharing spaces of a board as a scrollable Compose list inside a view-based toolbar
 * screen, and opens a member list for the tapped space. The activity forwards each search-box
 * change to BoardGridListViewModel. Its uiState feeds two readers: a lifecycle-bound collector
 * that writes gridCount into tvCount, and the Compose tree that lists sharingSpaces. A tap travels
 * from GridSpaceItem through the onClickGrid callback in actions, which carries board_id and
 * master_id over from this activity's own intent.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.workboard.SharingSpaceDto
import com.jalroro.kakaowork.databinding.BoardGridListActivityBinding
import com.jalroro.kakaowork.ui.KwToolBarActivity
import com.jalroro.kakaowork.ui.main.workboard.components.grid.GridSpaceItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BoardGridListActivity : Hilt_BoardGridListActivity(){
    private val viewModel: BoardGridListViewModel by viewModels()
    private val binding: BoardGridListActivityBinding by lazy { BoardGridListActivityBinding.inflate(layoutInflater) }
    /**
     * Both ids are read from the activity's intent before the local intent is declared, because
     * after that line the name refers to the new Intent; missing extras become 0.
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

        // Collects only while the activity is at least STARTED, and null states are skipped, so
        // the count keeps its last value until a non-null state arrives.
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
                    BoardGridListScreen(viewModel, actions)
                }
            }
        }
    }
}

@Composable
fun BoardGridListScreen(
    model: BoardGridListViewModel,
    actions: BoardGridListActions
) {
    // Until the view model emits a non-null state nothing is drawn; each new state recomposes the
    // list below.
    val uiState = model.uiState.collectAsStateWithLifecycle().value
    uiState?.let { BoardGridListScreen(it.sharingSpaces, actions.onClickGrid) }
}

@Composable
fun BoardGridListScreen(
    sharingSpaces: List<SharingSpaceDto>,
    onClickGrid: (Long, String) -> Unit
) {
    // The list position is remembered across recompositions so the effect below can reset it when
    // a new list arrives.
    val listState = rememberLazyListState()
    // Scroll back to the top whenever the list changes.
    LaunchedEffect(sharingSpaces) {
        listState.scrollToItem(0)
    }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState
    ) {
        // Keys are the space ids, so LazyColumn needs them to be unique within the list; a
        // duplicate id fails at runtime.
        items(items = sharingSpaces, key = { sharingSpace -> sharingSpace.spaceInfo.id }) {
            val name = it.spaceInfo.name
            val spaceId = it.spaceInfo.id
            val memberCount = it.membersCount
            // colorSet.b must be a string parseColor accepts, such as "#RRGGBB"; the resulting
            // ARGB int is wrapped as a Compose Color.
            val bgColor = Color(android.graphics.Color.parseColor(it.spaceInfo.colorSet.b))
            GridSpaceItem(
                name = name,
                gridId = spaceId,
                count = memberCount,
                color = bgColor,
                onClickGrid = onClickGrid
            )
        }
    }
}
