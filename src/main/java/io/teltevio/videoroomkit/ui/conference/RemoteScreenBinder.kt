package io.teltevio.videoroomkit.ui.conference

import io.teltevio.connectlive.media.RemoteVideo

/** 원격 화면 공유 변경 시 recycler 동기화. */
internal class RemoteScreenBinder(private val fragment: ConferenceFragment) {
    suspend operator fun invoke(screen: RemoteVideo?) {
        fragment.binding.videoroomkitConferenceRecycler.bindRemoteScreen(screen)
    }
}
