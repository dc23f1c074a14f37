/*
 * Chooses the fragment the activity shows: screen sharing wins over picture-in-picture, which wins
 * over ConferenceFragment.
 */
package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.ui.conference.ConferenceFragment
import io.teltevio.videoroomkit.ui.conference.PictureInPictureFragment
import io.teltevio.videoroomkit.ui.conference.ScreenShareFragment

internal fun ConferenceActivity.swapFragment(screenShare: Boolean) =
    when {
        // For example, sharing while in picture-in-picture still shows ScreenShareFragment,
        // because this branch is checked first.
        screenShare ->
            replaceFragment(ScreenShareFragment::class.java, false)

        isInPictureInPictureMode ->
            replaceFragment(PictureInPictureFragment::class.java, false)

        else ->
            replaceFragment(ConferenceFragment::class.java, false)
    }
