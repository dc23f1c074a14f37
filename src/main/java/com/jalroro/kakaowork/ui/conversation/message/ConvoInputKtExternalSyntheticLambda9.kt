/*
 * Holds the inputs of one InputLock call; the Int given to invoke is ignored and the captured mask
 * decides recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager

// Recomposes InputLock with the arguments it was first called with.
class ConvoInputKtExternalSyntheticLambda9(
    @JvmField val locked: Boolean,
    @JvmField val keyboardDetectorManager: KeyboardDetectorManager?,
    @JvmField val action: () -> Unit,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignored: Int) {
        // Setting the lowest bit keeps InputLock from skipping this rerun.
        val flags = updateChangedFlags(changed or 1)
        InputLock(locked, keyboardDetectorManager, action, composer, flags)
    }
}
