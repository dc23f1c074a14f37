/*
 * Nests any pair with an intent as ((a, b), intent).
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.content.Intent

internal suspend fun pairWithIntent(pair: Pair<*, *>, intent: Intent) = pair to intent
