package io.teltevio.videoroomkit.ui.conference

import io.teltevio.connectlive.media.RemoteVideo

/** 원격 카메라 목록 변경 시 recycler 동기화. */
internal class RemoteListBinder(private val fragment: ConferenceFragment) {
    suspend operator fun invoke(videos: List<RemoteVideo>) {
        fragment.binding.videoroomkitConferenceRecycler.bindRemote(videos)
    }
}
