/*
 * Renders the compact picture-in-picture view of a voice chat: either a network error notice or a
 * single participant's avatar and name with a mic indicator. VoiceChatPipScreen collects the view
 * model's participant list to read the shown user's current mic state. It then chooses
 * ErrorContent when the service state is ERROR, or otherwise passes the model and mic flag to
 * PipScreen. PipScreen collects that user's audio level and draws a mute icon or a sound level
 * indicator above UserContent.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.voice.ui.SoundLevelIndicator

@Composable
fun VoiceChatPipScreen(
    viewModel: VoiceChatViewModel,
    model: VoiceChatViewModel.VoiceChatUserUiModel?,
    serviceState: VoiceChatRepositoryImpl.State
) {
    // The list starts empty and is collected only while the lifecycle is at least STARTED, so the
    // screen recomposes on each emission.
    val voiceChatUsers by viewModel.voiceChatUserFlow.collectAsStateWithLifecycle(emptyList())
    // Look up the current state of the shown user to get its mic status
    val findVoiceChatUser = voiceChatUsers.firstOrNull { it.voiceChatUser.voiceChatUserId == model?.voiceChatUser?.voiceChatUserId }
    // When no listed user matches the shown one, for example before the first emission, the mic
    // counts as off and the mute icon is shown.
    val isMicOn = findVoiceChatUser?.voiceChatUser?.isMicOn ?: false
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.voice_chat_background),
                shape = RectangleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The error view replaces the whole user view rather than overlaying it.
        if (serviceState is VoiceChatRepositoryImpl.State.ERROR) {
            ErrorContent(modifier = Modifier.align(Alignment.Center))
        } else {
            PipScreen(model = model, isMicOn = isMicOn)
        }
    }
}

@Composable
fun PipScreen(modifier: Modifier = Modifier, model: VoiceChatViewModel.VoiceChatUserUiModel? = null, isMicOn: Boolean = false) {
    // With a null model nothing is emitted, so only the background of the parent Box remains.
    model?.run {

        // The level reads 0 until audioLevel first emits.
        val soundLevel by audioLevel.collectAsStateWithLifecycle(
            initialValue = 0
        )

        Box(
            modifier = modifier
                .fillMaxSize()
                .then(Modifier.padding(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The mic flag comes from the live participant list rather than from the model, so
            // mute changes show even if the model itself is stale.
            if (!isMicOn) {
                Image(
                    painter = painterResource(id = R.drawable.ic_voice_chat_mute),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            } else {
                SoundLevelIndicator(
                    modifier = Modifier.align(Alignment.TopEnd),
                    level = soundLevel,
                    backgroundColor = colorResource(R.color.transparent),
                    color = colorResource(R.color.yellow)
                )
            }

            // Box draws later children on top, so the user content is drawn over the corner icon
            // where they overlap.
            UserContent(modifier = Modifier.align(Alignment.Center), user = user)
        }
    }
}

@Composable
fun ErrorContent(modifier: Modifier) {
    // Padding is chained onto the caller's modifier, keeping its centre alignment.
    Column(modifier = modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(id = R.drawable.ic_voice_chat_error), contentDescription = stringResource(R.string.voice_chat_error))
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = stringResource(id = R.string.voice_chat_network_error), color = colorResource(id = R.color.white), fontSize = 10.sp)
    }
}

@Composable
fun UserContent(modifier: Modifier, user: User) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // This leading spacer makes the centred column taller, so the avatar sits lower than it
        // would on its own.
        Spacer(modifier = Modifier.height(20.dp))
        UserProfile(size = 50.dp, user = user)
        Spacer(modifier = Modifier.height(5.dp))
        Text(text = user.displayName, modifier = Modifier.padding(horizontal = 12.dp), color = colorResource(id = R.color.white), fontSize = 10.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis)
    }
}
