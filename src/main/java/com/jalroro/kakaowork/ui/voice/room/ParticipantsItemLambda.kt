/*
 * Maps a grid index to its participant, then asks itemContentType for that participant's content
 * type.
 */
package com.jalroro.kakaowork.ui.voice.room

internal class ParticipantsItemLambda(
    private val participants: List<VoiceChatViewModel.VoiceChatUserUiModel>,
    private val itemContentType: (Any?) -> Any?
) : (Any?) -> Any? {
    /**
     * Throws if p1 is not a Number.
     */
    override fun invoke(p1: Any?): Any? = itemContentType(participants[(p1 as Number).toInt()])
}
