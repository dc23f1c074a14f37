/*
 * Computes the membership difference between two consecutive user lists, matching only by userId,
 * so a user whose other fields change counts as neither joined nor left.
 */
package com.jalroro.kakaowork.ui.voice.room

import kotlinx.coroutines.flow.FlowCollector

class FilterNotSameCollector(
    private val downstream: FlowCollector<Pair<List<VoiceChatViewModel.VoiceChatUserUiModel>, List<VoiceChatViewModel.VoiceChatUserUiModel>>>,
    private val viewModel: VoiceChatViewModel,
) : FlowCollector<Pair<List<VoiceChatViewModel.VoiceChatUserUiModel>, List<VoiceChatViewModel.VoiceChatUserUiModel>>> {

    override suspend fun emit(value: Pair<List<VoiceChatViewModel.VoiceChatUserUiModel>, List<VoiceChatViewModel.VoiceChatUserUiModel>>) {
        val (prevList, currList) = value
        // First: users that joined since the previous list; second: users that left.
        downstream.emit(
            Pair(
                currList.filterNot {
                    // Example: prev=[A,B], curr=[B,C] emits ([C],[A]); duplicate userIds in curr
                    // that are absent from prev all appear in the first list.
                    prevList.any { prev -> prev.voiceChatUser.userId == it.voiceChatUser.userId }
                },
                prevList.filterNot {
                    currList.any { curr -> curr.voiceChatUser.userId == it.voiceChatUser.userId }
                }
            )
        )
    }
}
