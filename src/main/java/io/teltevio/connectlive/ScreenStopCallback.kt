/*
 * Runs the given action when the media projection reports that it stopped.
 */
package io.teltevio.connectlive

import android.media.projection.MediaProjection

internal class ScreenStopCallback(private val stopAction: () -> Unit) :
    MediaProjection.Callback() {
    override fun onStop() = stopAction()
}
