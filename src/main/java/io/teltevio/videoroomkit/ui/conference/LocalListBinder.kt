package io.teltevio.videoroomkit.ui.conference

import io.teltevio.connectlive.media.LocalContents

/** local 콘텐츠 목록 변경 시 recycler를 동기화합니다. */
internal class LocalListBinder(private val fragment: ConferenceFragment) {
    suspend operator fun invoke(contents: List<LocalContents>) {
        fragment.binding.videoroomkitConferenceRecycler.bindLocal(contents)
    }
}
