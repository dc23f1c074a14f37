/*
 * Builds a value chosen by classId: id 0 gives a new ChatPreviewAdapter and every other id gives
 * Unit.
 */
package io.teltevio.videoroomkit.ui.conference

class ConferenceFragmentLambda0(
    private val classId: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        return when (classId) {
            0 -> ChatPreviewAdapter()
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }
}
