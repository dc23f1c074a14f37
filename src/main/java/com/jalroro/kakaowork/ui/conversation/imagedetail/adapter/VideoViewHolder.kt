/*
 * Shows one video page of the image-detail list as Compose content inside a view holder: a
 * thumbnail with a play button and the video length, then an ExoPlayer with an overlay controller
 * once playback starts. Tapping play sets playThumbnailClicked, which restarts a LaunchedEffect.
 * That effect picks a data source (local file, cached stream or plain stream, depending on whether
 * the file is already downloaded and on the prevent-download rule), builds the player and stores
 * it in exoPlayerBuildState. A non-null player swaps the thumbnail for the player view, and a
 * Player.Listener plus a 300 ms polling loop copy the player's state into playerState for the
 * controller. The four state fields are assigned during composition, so releaseVideo only works
 * after VideoPlayerScreen has composed at least once; it frees the player and resets every field
 * so the thumbnail shows again.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.databinding.VideoPlayerItemBinding
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.Downloadable
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailItem
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageMeta
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Binds an ImageDetailItem to a ComposeView held in viewBinding. foregroundAccountId is passed
 * only to the prevent-download lookup, and event receives the screen-click events raised by the
 * root view.
 */
class VideoViewHolder(
    private val foregroundAccountId: AccountId,
    private val okHttpClientProvider: OkHttpClientProvider,
    private val fileDownloader: FileDownloader,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase,
    private val event: (ImageDetailEvent) -> Unit,
    private val viewBinding: VideoPlayerItemBinding
) : ItemViewHolder<ImageDetailItem>(viewBinding.root) {

    /**
     * 8dp converted to whole pixels for the current screen density, for example a density of 2.75
     * gives 22 px after toInt truncates. Both time bars use it as their left, top and right
     * padding, so the buffer bar and the position bar line up exactly.
     */
    private val padding8dp = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        viewBinding.root.context.resources.displayMetrics
    ).toInt()

    /**
     * Becomes true when the play button is tapped. That change is the key that starts building the
     * player; going back to false clears the player reference so the thumbnail shows again.
     */
    lateinit var playThumbnailClicked: MutableState<Boolean>
    /**
     * Drives the AnimatedVisibility around the controller. It is set to true on play, by the speed
     * button and in releaseVideo.
     */
    lateinit var controllerVisibility: MutableState<Boolean>
    /**
     * UI snapshot of the player that the controller reads. It is written by the Player.Listener,
     * by the polling loop and by the mute and play buttons.
     */
    lateinit var playerState: MutableState<PlayerState>
    /**
     * The current player, or null. Whether this holds a player decides if the screen shows the
     * player or the thumbnail.
     */
    lateinit var exoPlayerBuildState: MutableState<ExoPlayer?>

    init {
        // A tap on the item itself is reported as a screen click. The controls consume their own
        // clicks.
        viewBinding.root.setOnClickListener {
            event(ImageDetailEvent.ClickScreen(false))
        }
    }

    /**
     * Each bind replaces the ComposeView content. With this strategy the composition is disposed
     * only when the view tree's lifecycle is destroyed, not when the view is detached from the
     * window.
     */
    override fun onBind() {
        viewBinding.composeVideo.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        viewBinding.composeVideo.setContent {
            // The Compose context is reused for the ExoPlayer builder, the video cache and the
            // Coil image requests.
            VideoPlayerScreen(LocalContext.current)
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Composable
    fun VideoPlayerScreen(context: Context) {
        // These lines run on every recomposition, but remember returns the same MutableState
        // objects each time. The fields therefore keep pointing at the state this composition
        // reads, and code outside Compose, such as releaseVideo, can change it.
        playThumbnailClicked = remember { mutableStateOf(false) }
        controllerVisibility = remember { mutableStateOf(true) }
        playerState = remember { mutableStateOf(PlayerState()) }
        exoPlayerBuildState = remember { mutableStateOf<ExoPlayer?>(null) }

        // Keyed on the click flag, so the effect restarts whenever the flag flips. The false
        // branch drops the player so the screen falls back to the thumbnail.
        LaunchedEffect(playThumbnailClicked.value) {
            if (playThumbnailClicked.value.not()) {
                exoPlayerBuildState.value = null
                return@LaunchedEffect
            }

            // A non-null result means the video is already stored locally and can be played from
            // disk.
            val downloadedFile = fileDownloader.getDownloadedFile(_item.url)

            var mediaItem: MediaItem =
                if (downloadedFile != null) {
                    MediaItem.fromUri(Uri.fromFile(downloadedFile))
                } else {
                    MediaItem.fromUri(_item.url)
                }

            // The prevent-download rule is only looked up when streaming a Downloadable item. A
            // local file or any other item type leaves it null, which later selects the plain
            // uncached network source.
            val preventDownloadType =
                if (downloadedFile != null) {
                    null
                } else {
                    when (val item = _item) {
                        is Downloadable -> {
                            getPreventDownloadResultTypeUseCase(
                                foregroundAccountId,
                                item.conversationId,
                                item.messageId,
                                item.userId
                            )
                        }

                        else -> {
                            null
                        }
                    }
                }

            // A downloaded file plays from disk; otherwise the stream is cached only when downloading is allowed
            val dataSourceFactory =
                if (downloadedFile != null) {
                    FileDataSource.Factory()
                } else if (preventDownloadType == SpaceProperty.PreventDownloadResultType.AllowDownload) {
                    // Used only when the rule is AllowDownload. Reads are served from the on-disk
                    // cache, misses go through the app's OkHttp client, and
                    // FLAG_IGNORE_CACHE_ON_ERROR makes a cache failure fall back to the network
                    // instead of failing playback.
                    CacheDataSource.Factory().apply {
                        setCacheReadDataSourceFactory(FileDataSource.Factory())
                        setCache(SimpleVideoCache.getInstance(context))
                        setUpstreamDataSourceFactory(OkHttpDataSource.Factory(okHttpClientProvider.provide()))
                        setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    }
                } else {
                    // When downloading is not allowed, or the rule is unknown or null, the video
                    // streams through OkHttp with no cache.
                    OkHttpDataSource.Factory(okHttpClientProvider.provide())
                }

            // A progressive source reads the URI as one media file over the chosen data source; it
            // does not handle adaptive manifests.
            val mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)

            val exoPlayer = ExoPlayer.Builder(context)
                .setLoadControl(DefaultLoadControl())
                .build()

            // Setup and play are launched on viewHolderScope, while the player is published on the
            // next line right away. The UI can therefore show the player before prepare has run,
            // and the loading overlay covers that gap.
            viewHolderScope.launch {
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
            }
            // Assigning the player triggers a recomposition that replaces the thumbnail branch
            // with the player branch below.
            exoPlayerBuildState.value = exoPlayer
        }

        // This let returns Unit from its composable body, never null, so the elvis branch after it
        // runs only when there is no player.
        exoPlayerBuildState.value?.let {
            // Mirrors the player's state into playerState so the controller can render it
            val listener = object : Player.Listener {
                // onEvents fires once per batch of player changes, and each call rebuilds every
                // field. Duration is clamped at 0 because the player reports an unset negative
                // duration until it is known; bufferedPercentage ranges from 0 to 100.
                override fun onEvents(player: Player, events: Player.Events) {
                    playerState.value = playerState.value.copy(
                        totalDuration = player.duration.coerceAtLeast(0L),
                        currentTimePosition = player.currentPosition,
                        bufferPercentage = player.bufferedPercentage,
                        isPlay = player.playWhenReady,
                        playSpeed = player.playbackParameters.speed,
                        volume = player.volume,
                        loading = player.playbackState == Player.STATE_BUFFERING
                    )
                }
            }

            // The factory runs once per AndroidView, so the listener is attached to the player at
            // that point. The built-in controller is turned off because the Compose controller
            // below replaces it.
            AndroidView(
                factory = {
                    PlayerView(context).apply {
                        useController = false
                        player = exoPlayerBuildState.value?.apply { addListener(listener) }
                    }
                },
                modifier = Modifier.fillMaxSize()
            )

            // When this branch leaves composition, for example after the player is set to null,
            // the listener is detached from the player.
            DisposableEffect(Unit) {
                onDispose {
                    exoPlayerBuildState.value?.removeListener(listener)
                }
            }

            // SnapSpec(200) does not fade gradually: the controller appears or disappears all at
            // once after a 200 ms delay.
            exoPlayerBuildState.value?.let { player ->
                AnimatedVisibility(
                    visible = controllerVisibility.value,
                    enter = fadeIn(animationSpec = SnapSpec(200)),
                    exit = fadeOut(animationSpec = SnapSpec(200))
                ) {
                    VideoPlayerController(player)
                }
            }

            // PlayerState starts with loading set to true. The thumbnail and spinner therefore
            // cover the player until the first onEvents reports a state other than buffering.
            if (playerState.value.loading) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.fillMaxSize()
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(context)
                                .data(_item.thumbUrl)
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )

                    CircularProgressIndicator(color = colorResource(R.color.accent))
                }
            }
        }
            ?: Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(_item.thumbUrl)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Setting the click flag starts the player-building effect. Forcing
                    // controllerVisibility to true makes the controls visible as soon as the
                    // player appears.
                    Image(
                        painter = painterResource(R.drawable.ic_video_play_large_img),
                        contentDescription = null,
                        modifier = Modifier
                            .size(64.dp)
                            .clickable(onClick = {
                                playThumbnailClicked.value = true
                                controllerVisibility.value = true
                            })
                    )

                    // Copying _item into a local val lets the is-check smart-cast it to ImageMeta.
                    val item = _item
                    if (item is ImageMeta) {
                        // The length comes from the parent's first item, not this item, and is
                        // treated as whole seconds. For example, 3725 gives 1 h 2 m 5 s and shows
                        // "01:02:05", 65 shows "1:05", and a missing duration becomes 0 and shows
                        // "0:00".
                        val totalDuration = item.parent.items.firstOrNull()?.duration ?: 0
                        val totalHours = totalDuration / 3600
                        val totalMinutes = totalDuration % 3600 / 60
                        val totalSeonds = totalDuration % 60

                        Text(
                            text =
                                if (totalHours > 0) {
                                    String.format("%02d:%02d:%02d", totalHours, totalMinutes, totalSeonds)
                                } else {
                                    String.format("%d:%02d", totalMinutes, totalSeonds)
                                },
                            fontSize = 14.sp,
                            color = colorResource(id = R.color.white),
                            modifier = Modifier.padding(top = 6.dp)
                        )
                    }
                }
            }
    }

    /**
     * Overlay with the position and total time, a buffer bar and a position bar stacked on top of
     * each other, and mute, play/pause and speed buttons. It works on the given player directly
     * and mirrors each change into playerState.
     */
    @Composable
    fun VideoPlayerController(exoPlayer: ExoPlayer) {
        // Refreshes the playback position while playing
        LaunchedEffect(playerState.value.isPlay) {
            // onEvents does not fire just because playback advances, so this loop polls the
            // position every 300 ms while playing. It is keyed on isPlay: a pause cancels and
            // restarts the effect, which then returns at once without polling.
            if (playerState.value.isPlay.not()) return@LaunchedEffect

            while (true) {
                delay(300L)
                playerState.value = playerState.value.copy(currentTimePosition = exoPlayer.currentPosition)

                // The loop also stops on its own once it sees isPlay turn false.
                if (playerState.value.isPlay.not()) break
            }
        }

        // Keeps the controller 48dp above the bottom edge of the page.
        Box(contentAlignment = Alignment.BottomCenter, modifier = Modifier.fillMaxSize().padding(bottom = 48.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(colorResource(id = R.color.black_alpha_80), RectangleShape)
                    .padding(bottom = 12.dp)
            ) {
                // Time Indicators
                Row(
                    modifier = Modifier.wrapContentSize().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Milliseconds are truncated to whole seconds, so 75_400 ms becomes 75 s and
                    // shows "1:15". An hour part appears only from 3600 s upward.
                    val totalSeconds = (playerState.value.currentTimePosition / 1000).toInt()
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    val seconds = totalSeconds % 60

                    Text(
                        text = if (hours > 0) {
                            String.format("%02d:%02d:%02d", hours, minutes, seconds)
                        } else {
                            String.format("%d:%02d", minutes, seconds)
                        },
                        fontSize = 11.sp,
                        color = colorResource(id = R.color.white)
                    )

                    // Buffer Slider
                        Box(
                            modifier = Modifier.weight(1f).wrapContentHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Two time bars share one box. The first only draws how far the video
                            // is buffered; the second is drawn over it and shows the position and
                            // handles scrubbing.
                            Box(
                                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The buffered position is derived from the percentage, for
                                // example a 200_000 ms duration at 40 percent gives 80_000 ms. The
                                // update block runs again whenever playerState changes.
                                AndroidView(
                                    factory = {
                                        DefaultTimeBar(it).apply {
                                            setBackgroundColor(Color.TRANSPARENT)
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                                    update = { timeBar ->
                                        timeBar.setPadding(padding8dp, padding8dp, padding8dp, 0)
                                        timeBar.setDuration(playerState.value.totalDuration)
                                        timeBar.setBufferedPosition(
                                            playerState.value.totalDuration * playerState.value.bufferPercentage / 100
                                        )
                                    }
                                )

                                // The factory runs once, so the scrub listener is registered a
                                // single time and keeps the player passed in when the view was
                                // created.
                                AndroidView(
                                    factory = {
                                        DefaultTimeBar(it).apply {
                                            setBackgroundColor(Color.TRANSPARENT)
                                            setScrubberColor(ContextCompat.getColor(context, R.color.accent))

                                            addListener(
                                                object : TimeBar.OnScrubListener {
                                                    // Pausing sets playWhenReady to false. The listener
                                                    // then records isPlay as false, which also stops the
                                                    // polling loop while the user drags.
                                                    override fun onScrubStart(timeBar: TimeBar, position: Long) {
                                                        exoPlayer.pause()
                                                    }

                                                    override fun onScrubMove(timeBar: TimeBar, position: Long) {
                                                    }

                                                    // Playback resumes only when the scrub was not
                                                    // canceled; the seek to the released position
                                                    // happens in either case.
                                                    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                                                        exoPlayer.playWhenReady = canceled.not()
                                                        exoPlayer.seekTo(position)
                                                    }
                                                }
                                            )
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                                    update = { timeBar ->
                                        timeBar.setPadding(padding8dp, padding8dp, padding8dp, 0)
                                        timeBar.setDuration(playerState.value.totalDuration)
                                        timeBar.setPosition(playerState.value.currentTimePosition)
                                    }
                                )
                            }
                        }

                    // Total duration
                    val totalTotalSeconds = (playerState.value.totalDuration / 1000).toInt()
                    // Uses the same formatting as the current time. Before the duration is known,
                    // totalDuration is 0 and this shows "0:00".
                    val totalHours = totalTotalSeconds / 3600
                    val totalMinutes = (totalTotalSeconds % 3600) / 60
                    val totalRestSeconds = totalTotalSeconds % 60
                    Text(
                        text =
                            if (totalHours > 0) {
                                String.format("%02d:%02d:%02d", totalHours, totalMinutes, totalRestSeconds)
                            } else {
                                String.format("%d:%02d", totalMinutes, totalRestSeconds)
                            },
                        fontSize = 11.sp,
                        color = colorResource(id = R.color.white)
                    )
                }

                // Control Buttons
                Row(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 6.dp, vertical = 6.dp).padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Volume switches between 0 and 1 and is written straight into playerState so
                    // the icon changes without waiting for onEvents. PlayerState defaults volume
                    // to 0f, so the muted icon shows until the first player event arrives.
                    Image(
                        painter =
                            if (playerState.value.volume == 0f) {
                                painterResource(R.drawable.ic_video_player_mute_on)
                            } else {
                                painterResource(R.drawable.ic_video_player_mute_off)
                            },
                        contentDescription = stringResource(if (playerState.value.volume == 0f) R.string.videoroomkit_sound_on else R.string.videoroomkit_sound_off),
                        modifier = Modifier
                            .clickable(onClick = {
                                exoPlayer.volume = if (exoPlayer.volume > 0) 0f else 1f
                                playerState.value = playerState.value.copy(volume = exoPlayer.volume)
                            })
                            .padding(10.dp)
                    )

                    // Flips playWhenReady and copies it into isPlay. That change restarts the
                    // polling effect, which starts or stops the position updates.
                    Image(
                        painter =
                            if (playerState.value.isPlay) {
                                painterResource(R.drawable.ic_video_player_pause)
                            } else {
                                painterResource(R.drawable.ic_video_player_play)
                            },
                        contentDescription = stringResource(if (playerState.value.isPlay) R.string.video_player_pause else R.string.video_player_play),
                        modifier = Modifier
                            .clickable(onClick = {
                                exoPlayer.playWhenReady = exoPlayer.playWhenReady.not()
                                playerState.value = playerState.value.copy(isPlay = exoPlayer.playWhenReady)
                            })
                            .padding(10.dp)
                    )

                    // The speed button only sets controllerVisibility to true; it does not change
                    // playSpeed or the player's speed.
                    Image(
                        painter = painterResource(R.drawable.ic_video_player_play_speed),
                        contentDescription = stringResource(R.string.video_player_speed),
                        modifier = Modifier
                            .clickable(onClick = {
                                controllerVisibility.value = true
                            })
                            .padding(10.dp)
                    )
                }
            }
        }
    }

    /**
     * Frees the player and resets all four states, which brings back the thumbnail. Setting the
     * click flag to false also reruns the build effect's null branch. Calling this before the
     * first composition throws, because the lateinit fields are still unassigned.
     */
    fun releaseVideo() {
        exoPlayerBuildState.value?.release()
        exoPlayerBuildState.value = null
        playThumbnailClicked.value = false
        controllerVisibility.value = true
        playerState.value = PlayerState()
    }

    /**
     * Times are in milliseconds and bufferPercentage runs from 0 to 100. isPlay and loading
     * default to true, so a freshly built player shows as playing, with the spinner, until the
     * first player event replaces these values.
     */
    data class PlayerState(
        val totalDuration: Long = 0,
        val currentTimePosition: Long = 0,
        val bufferPercentage: Int = 0,

        val isPlay: Boolean = true,
        val playSpeed: Float = 1f,
        val volume: Float = 0f,

        val loading: Boolean = true,
    )
}
