/*
 * Shows the hands-up indicator only while at least one participant has a raised hand, with the
 * number of those participants beside it.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View

import io.teltevio.videoroomkit.entity.Participant

suspend fun ScreenShareFragment.collectHandsUp(handsUps: List<Participant>) {
    binding.videoroomkitScreenShare.screenSharePanelTop.run {
        videoroomkitHandsUp.visibility = if(handsUps.isNotEmpty()) View.VISIBLE else View.GONE
        videoroomkitHandsUpCount.text = handsUps.size.toString()
    }
}
