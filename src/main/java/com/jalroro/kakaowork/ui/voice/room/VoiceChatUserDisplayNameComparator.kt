/*
 * Orders voice chat user UI models by their user's display name, with a null name sorting first.
 */
package com.jalroro.kakaowork.ui.voice.room

class VoiceChatUserDisplayNameComparator : Comparator<VoiceChatViewModel.VoiceChatUserUiModel> {
    override fun compare(o1: VoiceChatViewModel.VoiceChatUserUiModel, o2: VoiceChatViewModel.VoiceChatUserUiModel): Int {
        return compareValues(o1.user.displayName, o2.user.displayName)
    }
}
